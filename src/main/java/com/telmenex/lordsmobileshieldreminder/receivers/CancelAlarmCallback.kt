/*
 * Stops a pending snooze wake-up and then resets the alarm's snooze count, once AlarmRepo supplies
 * the alarm's details.
 */
package com.telmenex.lordsmobileshieldreminder.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import timber.Timber

class CancelAlarmCallback(private val context: Context) : (AlarmDetails) -> Unit {
    override fun invoke(alarmDetails: AlarmDetails) {
        Timber.d("STOP ${alarmDetails.alarmExpiryTime}, trigger time: ${alarmDetails.alarmExpiryTime}, current reps :${alarmDetails.currentAlarmRepsCount}")
        //Stop alarms
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val snoozeIntent = Intent(context, SnoozeReceiver::class.java)
        snoozeIntent.action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName
        // AlarmManager.cancel removes alarms whose intent matches this one by filterEquals, which
        // ignores extras, so the SnoozeReceiver component and wake-up action here must match those
        // of the scheduled snooze.
        val snoozePendingIntent = PendingIntent.getBroadcast(
            context,
            4124,
            snoozeIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        alarmManager.cancel(snoozePendingIntent)

        //Reset current snooze count to zero
        AlarmRepo.zeroAlarmSnoozeCount(context, alarmDetails)
    }
}
