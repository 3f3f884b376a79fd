/*
 * Click listener with an empty body, shared through one static instance, so a handler can be set
 * without any effect.
 */
package app.shield.motion.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final static NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
