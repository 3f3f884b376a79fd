package app.alarm.control

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver
import timber.Timber

/** Cancels the pending snooze wakeup of each given alarm and resets its snooze count
 ** @param host parent action that supplies the context
 **/

internal class StopAlarmsAction(
    private val host : RenewShieldAction
) : Function1<List<AlarmDetails>, Unit> {

    override fun invoke(alarms : List<AlarmDetails>) {
        // An empty list cancels nothing and resets no snooze count.
        alarms.forEach { alarm ->
            host.context.apply {
                Timber.d(
                    "STOP ${alarm.alarmExpiryTime}, trigger time: ${alarm.alarmExpiryTime}, " +
                        "current reps :${alarm.currentAlarmRepsCount}"
                )
                (getSystemService(Context.ALARM_SERVICE) as AlarmManager).apply {
                    // cancel any pending snooze wakeup
                    cancel(
                        PendingIntent.getBroadcast(host.context,
                            4124,
                            Intent(host.context, SnoozeReceiver::class.java).apply {
                                // Request code 4124 and this action must match the snooze
                                // PendingIntent as scheduled. Extras are not compared and the
                                // intent never depends on the alarm, so each pass cancels the same
                                // wakeup.
                                action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName
                            }, PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    )
                }
                // reset the alarm's snooze count
                AlarmRepo.zeroAlarmSnoozeCount(this@apply, alarm)
            }
        }
    }
}
