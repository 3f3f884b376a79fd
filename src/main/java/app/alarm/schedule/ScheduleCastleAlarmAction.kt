/*
 * Schedules the given alarms for an explicitly passed castle rather than the parent's own castle,
 * using the owner's service as context. It then calls AlarmRepo.getAlarms with a
 * ScheduleAlarmsAction built from a trigger-action intent, castleDetails, that context and the
 * AlarmManager.
 */
package app.alarm.schedule

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.alarm.ScheduleAlarmsAction
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService

class ScheduleCastleAlarmAction(private val castleDetails: CastleDetails,
                                private val parent: CastleAlarmsRescheduler,
                                private val alarms: MutableList<AlarmDetails>) : () -> Unit {

    override fun invoke() {
        SetAlarmsService.scheduleAlarms(parent.owner.service, alarms, castleDetails)
        parent.owner.service.run {
            val context: Context = this
            (getSystemService(Context.ALARM_SERVICE) as AlarmManager).run {
                val intent = Intent(context, AlarmWarningReceiver::class.java).apply {
                    action = "action_trigger_alarm"
                }
                // run makes the AlarmManager the receiver, so this is the manager, and context is
                // the service captured one level up.
                AlarmRepo.getAlarms(context, ScheduleAlarmsAction(intent, castleDetails, context, this))
            }
        }
    }

}
