/*
 * Relaunches the alarm through LaunchAlarmService after a snooze wake-up, passing on the shield,
 * expiry and castle values and whether another snooze is allowed.
 */
package com.telmenex.lordsmobileshieldreminder.receivers

import android.content.Context
import android.content.Intent
import app.alarm.data.AlarmDetails
import com.telmenex.lordsmobileshieldreminder.services.LaunchAlarmService
import com.telmenex.lordsmobileshieldreminder.ui.ActivityAlarm
import timber.Timber

class SnoozeAlarmCallback(private val context: Context, private val shieldId: Long, private val expiryTime: Long, private val castleName: Int) : (AlarmDetails) -> Unit {
    override fun invoke(alarmDetails: AlarmDetails) {
        val startIntent = Intent(context, LaunchAlarmService::class.java)
        startIntent.action = "action_normal_shield_alarm"
        startIntent.putExtra("extra_shield_details", shieldId)

        //Check alarm snooze repetition state
        val snoozeEnabled = alarmDetails.snoozeEnabled && alarmDetails.currentAlarmRepsCount < alarmDetails.alarmReps
        Timber.i("Snooze enabled: $snoozeEnabled Current count: ${alarmDetails.currentAlarmRepsCount} Max Reps: ${alarmDetails.alarmReps}")
        startIntent.putExtra(ActivityAlarm.extraDisableSnooze, snoozeEnabled)
        startIntent.putExtra("extra_castle_expiry_time", expiryTime)
        startIntent.putExtra("extra_castle_name", castleName)

        LaunchAlarmService.start(
            context,
            startIntent
        )
    }

}
