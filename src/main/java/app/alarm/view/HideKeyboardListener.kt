/*
 * Dialog button listener that hides the soft keyboard in the castle editor's activity, whichever
 * button was pressed.
 */
package app.alarm.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain

class HideKeyboardListener(private val fragment: FragmentMain.CastleEditor) : android.content.DialogInterface.OnClickListener {


    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        fragment.fragment.requireActivity().apply {
            val activity = this
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .apply {
                    // With nothing focused, a new detached View is used, and its window token is
                    // null.
                    hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                }
        }
    }

}
