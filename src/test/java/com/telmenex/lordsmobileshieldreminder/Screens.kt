/*
 * Launches ActivityMain on a clean slate and moves time forward for tests. startMain clears the
 * databases and the ad and consent statics, which would otherwise carry over between tests, then
 * builds the activity and keeps its controller for later lifecycle steps. settle pairs looper time
 * with real sleeps and frame draws, and click settles after each click so callers see the end
 * state.
 */
package com.telmenex.lordsmobileshieldreminder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.consent.AdManager
import app.consent.ConsentManager
import com.telmenex.lordsmobileshieldreminder.TestSupport.waitUntil
import com.telmenex.lordsmobileshieldreminder.ui.ActivityMain
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts screens as Android does and lets their animations run. */
object Screens {
    /** The controller of the last started ActivityMain, to take it through the rest of its life. */
    lateinit var controller: ActivityController<ActivityMain>

    /** ActivityMain as the launcher opens it, on fresh databases, once the first castle shows. */
    fun startMain(): ActivityMain {
        TestSupport.freshDatabases()
        AdManager.interstitialAd = null
        AdManager.adPending = false
        ConsentManager.consentInformation = null
        ConsentManager.consentForm = null
        ConsentManager.formRequested = false
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // before the wait.
        controller = Robolectric.buildActivity(ActivityMain::class.java).setup()
        val activity = controller.get()
        waitUntil { activity.findViewById<TextView>(R.id.tv_castle_name).text.isNotEmpty() }
        settle(activity)
        return activity
    }

    /**
     * Lets time pass on the screen: runs the main looper and draws frames, which is what moves
     * MotionLayout transitions on (their clock is the real one).
     */
    fun settle(activity: Activity, frames: Int = 12) {
        val canvas = Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        repeat(frames) {
            // Each frame moves looper time on 50 ms and sleeps 35 ms of real time for the
            // wall-clock transitions: the default 12 frames give 600 ms of looper time and about
            // 420 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.window.decorView.draw(canvas)
            Thread.sleep(35)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun Activity.text(id: Int): String = view<TextView>(id).text.toString()

    /** Clicks the view and lets the screen settle. */
    fun Activity.click(id: Int) {
        view<View>(id).performClick()
        settle(this)
    }
}
