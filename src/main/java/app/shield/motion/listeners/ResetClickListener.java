/*
 * Wraps a Kotlin function as a click listener that calls it on each click, leaving the reset logic
 * to whoever builds it.
 */
package app.shield.motion.listeners;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function0 action;

    public ResetClickListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
