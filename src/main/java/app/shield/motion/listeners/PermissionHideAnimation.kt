package app.shield.motion.listeners

import android.view.View
import android.widget.TextView
import com.telmenex.lordsmobileshieldreminder.R
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain

/**
 * Suspends until the permissions title is no longer VISIBLE and runs the hide transition on each
 * pass. A transition that does not finish within the await timeout ends the loop with
 * CancellationException.
 */
internal suspend fun ViewMotionMain.permissionHidePreM() {
    val permissionHidePreM = findViewById<TextView>(R.id.tv_permissions_title)
    // The title stays visible here: the hide transition below ends with it invisible.
    permissionHidePreM.run {
        text = ""
        isClickable = true
        setOnClickListener(NoOpClickListener.instance)
    }
    // Keep running the hide transition while the permissions title is visible.
    while (true) {
        // The view is looked up again on every pass.
        val permissionShowPreM = findViewById<TextView>(R.id.tv_permissions_title)
        permissionShowPreM.run {
            if (visibility == View.VISIBLE) {
                setTransition(R.id.on_scroll_start_show_permissions, R.id.on_scroll_start_hide_permissions)
                transitionToState(R.id.on_scroll_start_hide_permissions)
                awaitTransitionComplete(R.id.on_scroll_start_hide_permissions)
            } else {
                // The title is no longer visible, so there is nothing left to hide.
                return
            }
        }
    }
}
