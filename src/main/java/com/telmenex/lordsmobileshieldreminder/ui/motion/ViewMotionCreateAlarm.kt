/*
 * A MotionLayout that holds the create-alarm panel. It inflates its own content, sets up the tab
 * pager, and wires click listeners to the overlay, the two inner FAB images, and the cancel and
 * save buttons. The visible flag links back handling to closing: handleBack reads it, and
 * closeSettings clears it and resets the motion progress. openSettings plays the transition to
 * set2_settle and notifies its listener only once the transition finishes. Static helpers in the
 * companion object give outside listeners access to private members.
 */
package com.telmenex.lordsmobileshieldreminder.ui.motion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.telmenex.lordsmobileshieldreminder.R
import unnamed.AlarmMotionClickListener
import app.shield.motion.listeners.SaveAlarmClickListener
import app.shield.motion.listeners.AlarmViewModelProvider
import app.shield.motion.listeners.PresenterFactory
import app.shield.motion.listeners.TransparentViewProvider
import app.views.MultiListenerMotionLayout
import com.telmenex.lordsmobileshieldreminder.other.bindView
import com.telmenex.lordsmobileshieldreminder.ui.ActivityMain
import app.shield.times.PagerTabsHandler
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class ViewMotionCreateAlarm(
    context: Context, attrs: AttributeSet?
) : MultiListenerMotionLayout(context, attrs, 0) {

    private val fabOpen: ImageView by bindView(R.id.fab_open_create_shield)
    private val tabsLayout: TabLayout by bindView(R.id.tab_layout)
    private val viewPager: ViewPager2 by bindView(R.id.pager)

    /**
     * lazy takes these provider objects as its initializers, so each member is built on first
     * access; tabsHandler and transparentView are first accessed during init.
     */
    private val tabsHandler by lazy(PresenterFactory(this))
    /**
     * The cast throws if the view is inflated with a context that is not a FragmentActivity.
     */
    private val activity by lazy { context as FragmentActivity }
    private val fragmentManager by lazy(AlarmViewModelProvider(this))
    private val transparentView by lazy(TransparentViewProvider(this))

    /**
     * openSettings does not change this flag; only closeSettings and handleBack clear it.
     */
    @JvmField var visible = false

    init {
        // The layout must be inflated before setupPager and the findViewById calls below, because
        // the views they use exist only after inflation.
        inflate(context, R.layout.motion_create_shield, this)
        // attaches the pager adapter and tabs once, then sets the offscreen page limit
        tabsHandler.setupPager()
        // The same listener class is used for four views, and the integer code tells it which view
        // was clicked.
        transparentView.setOnClickListener(AlarmMotionClickListener(0, this))
        findViewById<ImageView>(R.id.iv_fab_create_alarm_inner_start)
            .setOnClickListener(AlarmMotionClickListener(1, this))
        findViewById<ImageView>(R.id.iv_fab_create_alarm_inner_end)
            .setOnClickListener(AlarmMotionClickListener(2, this))
        findViewById<FrameLayout>(R.id.btn_cancel_create_alarm)
            .setOnClickListener(AlarmMotionClickListener(3, this))
        findViewById<FrameLayout>(R.id.btn_save_create_alarm)
            .setOnClickListener(SaveAlarmClickListener(this, context))
    }

    fun closeSettings() {
        visible = false
        (context as ActivityMain).lifecycleScope.launch {
            setProgress(0f)
        }
    }

    /**
     * Returns false when it has consumed the press by closing the panel, and true when the caller
     * should run its default back handling.
     */
    fun handleBack(): Boolean {
        if (visible) {
            visible = false
            closeSettings()
            return false
        }
        return true
    }

    /**
     * awaitTransitionComplete suspends until set2_settle is reached, so the listener runs only
     * after the animation ends. If the scope is cancelled first, the listener is not called.
     */
    fun openSettings(listener: AnimationEndListener) {
        (context as ActivityMain).lifecycleScope.launch {
            setTransition(R.id.set1_base, R.id.set2_settle)
            transitionToState(R.id.set2_settle)
            awaitTransitionComplete(R.id.set2_settle)
            listener.onAnimationEnd()
        }
    }

    companion object {
        @JvmStatic
        fun tabsHandlerOf(view: ViewMotionCreateAlarm) = view.tabsHandler

        @JvmStatic
        fun viewPagerOf(view: ViewMotionCreateAlarm) = view.viewPager

        @JvmStatic
        fun tabsLayoutOf(view: ViewMotionCreateAlarm) = view.tabsLayout

        @JvmStatic
        fun handleClick(view: ViewMotionCreateAlarm) = view.closeSettings()

        @JvmStatic
        fun activityOf(view: ViewMotionCreateAlarm) = view.activity
    }

    interface AnimationEndListener {
        fun onAnimationEnd()
    }

}
