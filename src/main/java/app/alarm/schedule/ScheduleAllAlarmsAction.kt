/*
 * Schedules the given alarms for the scheduler's current castle through SetAlarmsService. It then
 * builds an AlarmWarningReceiver intent with the trigger action and calls AlarmRepo.getAlarms with
 * a ScheduleAlarmsAction made from that intent, the castle, the context and the AlarmManager.
 */
package app.alarm.schedule

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.alarm.ScheduleAlarmsAction
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService

class ScheduleAllAlarmsAction(private val parent: CastleAlarmScheduler, private val alarms: MutableList<AlarmDetails>) : () -> Unit {

    override fun invoke() {

        SetAlarmsService.scheduleAlarms(parent.service, alarms, parent.castle)

        parent.run {
            val context: Context = service
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).apply {
                val intent = Intent(context, AlarmWarningReceiver::class.java).apply {
                    action = "action_trigger_alarm"
                }
                // Inside apply, this is the AlarmManager, not the scheduler.
                AlarmRepo.getAlarms(context, ScheduleAlarmsAction(intent, castle, context, this))
            }
        }
    }
}
