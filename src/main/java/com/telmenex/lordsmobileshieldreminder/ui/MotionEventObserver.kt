/*
 * Each instance watches one Boolean event and acts only on true, so null or false values, such as
 * an event being reset, are ignored.
 */
package com.telmenex.lordsmobileshieldreminder.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import unnamed.CastleNavClickListener

/**
 * Acts on the main view's events, by code: 0 a new castle is asked for (the castle editor opens on
 * an empty entry after the last castle), 1 hide the keyboard, 2 open the castle editor.
 */
class MotionEventObserver(private val code: Int, private val fragment: FragmentMain) : Observer<Boolean> {
    override fun onChanged(value: Boolean?) {
        if (value != true) return
        val castleEditor = FragmentMain.getCastleEditor(fragment)
        when (code) {
            0 -> {
                castleEditor.show()
                // Called directly with a null view because no click took place. show runs first so
                // the editor is already visible.
                CastleNavClickListener(0, castleEditor).onClick(null)
            }
            1 -> (fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(fragment.requireView().windowToken, 0)
            2 -> castleEditor.show()
        }
    }
}
