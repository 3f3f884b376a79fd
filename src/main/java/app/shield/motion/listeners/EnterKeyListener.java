package app.shield.motion.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

import kotlin.jvm.internal.Intrinsics;

/**
 * Submits the custom reset value when Enter or Tab is pressed in the field.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    public final ViewMotionMain main;

    public EnterKeyListener(ViewMotionMain viewMotionMain) {
        this.main = viewMotionMain;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullExpressionValue(keyEvent, "keyEvent");
        // Key down of Enter (66) or Tab (61)
        if (keyEvent.getAction() == 0 && (i == 66 || i == 61)) {
            ViewMotionMain.onSubmitCustomReset(this.main);
            // Consumed, so the field's own editor action does not submit the cleared fields again.
            return true;
        }
        // Returning false leaves the key unconsumed, so the view's default handling still runs.
        return false;
    }
}
