/*
 * When the keyboard's done action fires, submits the custom reset on the motion screen and clears
 * focus from the et_shield_reset_custom_m field.
 */
package app.shield.motion.listeners;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding.ViewIds;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

public final class ResetEditorActionListener implements TextView.OnEditorActionListener {
    public final ViewMotionMain main;

    public ResetEditorActionListener(ViewMotionMain viewMotionMain) {
        this.main = viewMotionMain;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is the "done" IME action
        if (i == 6) {
            ViewMotionMain.onSubmitCustomReset(this.main);
            ((EditText) this.main.findCachedView(ViewIds.et_shield_reset_custom_m)).clearFocus();
        }
        // Returning false leaves the event unconsumed, so the framework's default handling of the
        // done action still runs.
        return false;
    }
}
