/*
 * Cancels the scheduled warning alarm and any pending snooze wake-up for one alarm, then resets
 * its snooze count and reports completion. As a () -> Unit it can be passed around and run later.
 * invoke reads service, castle and onComplete from the given AllAlarmsRescheduler, so those must
 * be ready before it runs.
 */
package app.alarm.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver

class CancelAlarmAction constructor(private val alarmDetails: AlarmDetails, private val scope: AllAlarmsRescheduler) : () -> Unit {

    override fun invoke() {
        scope.run {
            val service = service
            val currentCastle = castle
            val alarm = alarmDetails

            val triggerTime = alarm.alarmExpiryTime
            (service.getSystemService(Context.ALARM_SERVICE) as AlarmManager).apply {

                val intent = Intent(service, AlarmWarningReceiver::class.java).apply {
                    action = "action_trigger_alarm"
                    putExtra("extra_shield_id", triggerTime)
                }

                // AlarmManager matches by action, component and request code, not extras, so only
                // an alarm set with this action, receiver and code is cancelled. The code is the
                // expiry time plus the castle id through toInt; for example, expiry 1000 and
                // castle 3 give 1003.
                val pendingIntent = PendingIntent.getBroadcast(service,
                        (triggerTime + currentCastle.castleId).toInt(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT)

                cancel(pendingIntent)
            }
            timber.Timber.d(

                    "STOP ${alarm.alarmExpiryTime}, trigger time: ${alarm.alarmExpiryTime}, current reps :${alarm.currentAlarmRepsCount}")

            // Also cancel any pending snooze wake-up broadcast
            (service.getSystemService(Context.ALARM_SERVICE) as AlarmManager).apply {

                val intent = Intent(service, SnoozeReceiver::class.java).apply {
                    action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName
                }
                val pi = PendingIntent.getBroadcast(service,
                        4124,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT)

                cancel(pi)
            }

            // The snooze reset and onComplete come after both cancel calls, so completion is
            // reported last.
            AlarmRepo.zeroAlarmSnoozeCount(service, alarm)
            onComplete()
        }
    }
}
