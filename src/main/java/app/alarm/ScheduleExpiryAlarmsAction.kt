/*
 * Runs as the completion step after a castle's old alarms are stopped. It reads context and castle
 * from the RescheduleCastleAlarmsAction it was built with and schedules one exact expiry alarm for
 * ShieldExpiryReceiver per entry of the captured list. It then fetches the stored alarms again and
 * passes them to ScheduleAlarmsAction with an intent for AlarmWarningReceiver. Being a () -> Unit
 * lets it serve as StopCastleAlarmsAction's onComplete. One expiry Intent object is reused and
 * rewritten for every entry.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.ShieldExpiryReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Schedules a shield-expiry alarm for each entry, then the warning alarms from the stored list.
 */
class ScheduleExpiryAlarmsAction(private val environment: RescheduleCastleAlarmsAction, private val alarmList: List<AlarmDetails>) : () -> Unit {
    override fun invoke() {
        val context = environment.context

        val castle = environment.castle
        val mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ShieldExpiryReceiver::class.java)
        intent.action = ShieldExpiryReceiver.ShieldAction.ACTION_START_ALARM.actionName

        // The snooze count is reset for every entry, including ones that end up not scheduled.
        alarmList.forEach { shieldDetails ->
            AlarmRepo.zeroAlarmSnoozeCount(context, shieldDetails)
            intent.putExtra("extra_shield_details", shieldDetails.alarmExpiryTime)
            intent.putExtra("extra_castle_expiry_time", castle.expiryTime)
            intent.putExtra("extra_castle_name", castle.castleId)

            // Request code is offset plus castle id, truncated to Int. ShieldAlarmStopper rebuilds
            // it the same way to cancel. The extras set just above belong to this entry.
            val mPendingIntent = PendingIntent.getBroadcast(context, (shieldDetails.alarmExpiryTime + castle.castleId).toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // The offset counts back from expiry: expiry at 10:00 with an offset of 1,800,000 ms
            // fires at 09:30.
            val alarmTime = castle.expiryTime - shieldDetails.alarmExpiryTime


            // Read again for each entry. Example: with now at 09:29:55, an alarm at 09:30:00 is
            // only 5 s ahead, under the 11 s margin, and is skipped, while one at 09:30:20 is
            // scheduled.
            val today = Calendar.getInstance().timeInMillis
            // Only alarms more than 11 seconds ahead are scheduled; -3 marks an alarm that is skipped
            if (alarmTime > today + TimeUnit.SECONDS.toMillis(11L) && shieldDetails.alarmExpiryTime != -3L) {
                timber.Timber.d("Alarm Time: ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().apply { timeInMillis = alarmTime }.time)}")

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setAlarmClock still fires during Doze idle. Older versions use setExact with
                    // RTC_WAKEUP instead.
                    mAlarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(alarmTime, mPendingIntent), mPendingIntent)
                } else {
                    mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, mPendingIntent)
                }
            }
        }


        // Warning alarms from the stored alarm list
        val alarmIntent = Intent(context, AlarmWarningReceiver::class.java)
        alarmIntent.action = "action_trigger_alarm"
        AlarmRepo.getAlarms(context,
                ScheduleAlarmsAction(alarmIntent, castle, context, mAlarmManager)
        )


    }

}
