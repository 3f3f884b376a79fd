/*
 * On the keyboard's Done action, hides the soft keyboard and clears focus from the minutes field
 * of the shield times page. Other actions are ignored.
 */
package app.shield.times

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.telmenex.lordsmobileshieldreminder.R

class MinutesEditorActionListener(private val fragment: ShieldTimesFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.requireActivity().apply {
                val activity = this
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .apply {
                        hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
                    }
            }
            fragment.requireView().apply {

                // The id must exist in the fragment's view, or clearFocus is called on null.
                findViewById<EditText>(R.id.et_create_shield_time_mins).clearFocus()
            }
        }

        // Returning false leaves the action unconsumed, so default handling of Done still runs.
        return false
    }
}
