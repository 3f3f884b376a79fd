/*
 * Cancels one castle alarm entry's warning broadcast and the snooze wakeup broadcast, then zeroes
 * the entry's snooze count through AlarmRepo. It is a function object: invoking it reads context,
 * castle and callback from the StopCastleAlarmsAction and calls that callback last.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver

class CancelAlarmAction(private val alarmDetails: AlarmDetails, private val request: StopCastleAlarmsAction) : () -> Unit {
    override fun invoke() {
        val context = request.context
        val alarmTime = alarmDetails.alarmExpiryTime
        val castleDetails = request.castle

        val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmWarningReceiver::class.java)
        intent.action = "action_trigger_alarm"
        intent.putExtra("extra_shield_id", alarmTime)
        // AlarmManager matches alarms by request code plus intent action and receiver class, not
        // extras; the code is expiry time plus castle id, e.g. 1000 + 7 gives 1007, and toInt
        // keeps only the low 32 bits.
        val pendingIntent = PendingIntent.getBroadcast(context, (alarmTime + castleDetails.castleId).toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(pendingIntent)

        timber.Timber.d("STOP ${alarmDetails.alarmExpiryTime}, trigger time: ${alarmDetails.alarmExpiryTime}, current reps :${alarmDetails.currentAlarmRepsCount}")
        cancelNotificationIntent(context, alarmDetails)


        // Runs synchronously after both cancels and the snooze count reset.
        request.onComplete.invoke()
    }

    private fun cancelNotificationIntent(context: Context, shieldDetails: AlarmDetails) {
        val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val snoozeIntent = Intent(context, SnoozeReceiver::class.java)
        snoozeIntent.action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName
        // The request code is fixed, so this cancels whichever snooze wakeup is registered with
        // this action, whatever the alarm entry.
        val snoozePendingIntent = PendingIntent.getBroadcast(context, 4124, snoozeIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        mAlarmManager.cancel(snoozePendingIntent)
        AlarmRepo.zeroAlarmSnoozeCount(context, shieldDetails)

    }
}
