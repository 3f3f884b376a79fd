/*
 * One listener class serves many controls. Each instance carries a code fixed at construction, and
 * onClick routes that code to ViewMotionMain helpers, the shared preferences or
 * openEditCastleEvent. Codes not listed do nothing.
 */
package com.telmenex.lordsmobileshieldreminder.ui.motion

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import app.notification.perm.PermNotifications
import java.util.concurrent.TimeUnit

/**
 * The main screen's clicks, by code: 0, 1 and 2 reset the shield for 3, 7 or 14 days and 10, 11
 * and 12 for 4, 8 or 24 hours; 3 finishes a custom reset; 4 is the purchase button; 5 and 6 are
 * the alarms and permanent-notification switches; 7 and 9 step to the previous and next castle;
 * 8 (the castle name) opens the castle editor.
 */
class ShieldClickListener(private val code: Int, private val main: ViewMotionMain) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            // Durations are passed in milliseconds: code 1 gives 604,800,000 ms, and code 10 gives
            // 14,400,000 ms.
            0 -> ViewMotionMain.startShieldReset(main, view, TimeUnit.DAYS.toMillis(3))
            1 -> ViewMotionMain.startShieldReset(main, view, TimeUnit.DAYS.toMillis(7))
            2 -> ViewMotionMain.startShieldReset(main, view, TimeUnit.DAYS.toMillis(14))
            10 -> ViewMotionMain.startShieldReset(main, view, TimeUnit.HOURS.toMillis(4))
            11 -> ViewMotionMain.startShieldReset(main, view, TimeUnit.HOURS.toMillis(8))
            12 -> ViewMotionMain.startShieldReset(main, view, TimeUnit.HOURS.toMillis(24))
            3 -> ViewMotionMain.onCustomFinishClick(main)
            4 -> main.setResetCallback(null)
            // Codes 5 and 6 cast the clicked view to SwitchCompat, so they must be attached only
            // to switches. isChecked is read after the toggle, so it gives the new state.
            5 -> PreferenceManager.getDefaultSharedPreferences(main.context).edit()
                .putBoolean("disable_alerts_pref_key", (view as SwitchCompat).isChecked).apply()
            6 -> {
                PreferenceManager.getDefaultSharedPreferences(main.context).edit()
                    .putBoolean("perm_notif_is_on_key", (view as SwitchCompat).isChecked).apply()
                // Runs after apply, which updates the in-memory preferences at once, so a read of
                // this key inside the call sees the new value.
                PermNotifications.showPermNotification(main.context)
            }
            7 -> ViewMotionMain.onCastlePreviousClick(main)
            8 -> main.openEditCastleEvent.value = true
            9 -> ViewMotionMain.onCastleNextClick(main)
        }
    }
}
