/*
 * Runs alarm setup as JobIntentService work. The intent action chooses between loading all castles
 * or one castle from RepoCastles, and the loaded data goes, together with the stored alarms from
 * AlarmRepo, to a scheduler class. scheduleAlarms then turns each alarm offset into an exact
 * wake-up broadcast to ShieldExpiryReceiver at castle expiry minus that offset. Callers queue work
 * through enqueueWork.
 */
package com.telmenex.lordsmobileshieldreminder.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import app.alarm.schedule.AllAlarmsRescheduler
import app.alarm.schedule.CastleAlarmScheduler
import app.alarm.schedule.CastleAlarmsRescheduler
import com.telmenex.lordsmobileshieldreminder.receivers.ShieldExpiryReceiver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.Timber

class SetAlarmsService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        Timber.d("onHandleWork")

        when (intent.action) {
            "action_set_alarms" -> {
                RepoCastles.getCastles(this, AllCastlesCallback())
            }

            "action_set_alarm" -> {
                // A missing extra_alarm_id falls back to 0, which is then looked up as a castle
                // id.
                RepoCastles.getCastle(this, intent.getIntExtra("extra_alarm_id", 0), SingleCastleCallback())
            }

            else -> return
        }
    }

    inner class AllCastlesCallback : (List<CastleDetails>) -> Unit {
        /**
         * Gives CastleAlarmsRescheduler access to the service, because `this` inside invoke refers
         * to this callback rather than the service.
         */
        @JvmField val service = this@SetAlarmsService

        override fun invoke(castleList: List<CastleDetails>) {
            AlarmRepo.getAlarms(this@SetAlarmsService, CastleAlarmsRescheduler(this, castleList))
        }
    }

    private inner class SingleCastleCallback : (CastleDetails) -> Unit {

        override fun invoke(castleDetails: CastleDetails) {
            setCastleAlarms(this@SetAlarmsService, castleDetails)
        }
    }

    companion object {

        @JvmStatic
        fun setCastleAlarms(service: SetAlarmsService, castle: CastleDetails) {
            Timber.i("setCastle")
            AlarmRepo.getAlarms(service, CastleAlarmScheduler(service, castle))
        }

        @JvmStatic
        fun enqueueWork(context: Context?, intent: Intent) {
            if (context != null) {
                // JobIntentService needs one job id per service class, so 2533 must stay the same
                // for every enqueue; a null context drops the work without notice.
                JobIntentService.enqueueWork(context, SetAlarmsService::class.java, 2533, intent)
            }
        }

        /**
         * Schedules an exact alarm for each alarm of the castle that is still ahead,
         * resetting each alarm's snooze count.
         */
        @JvmStatic
        fun scheduleAlarms(service: SetAlarmsService, idList: List<AlarmDetails>, castle: CastleDetails) {
            val alarmManager = service.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val startAlarmIntent = Intent(service, ShieldExpiryReceiver::class.java)
            startAlarmIntent.action = ShieldExpiryReceiver.ShieldAction.ACTION_START_ALARM.actionName
            // One Intent is reused, and its extras are overwritten on each pass before the
            // PendingIntent is built.
            for (alarm in idList) {
                //reset snooze count to 0
                AlarmRepo.zeroAlarmSnoozeCount(service, alarm)
                startAlarmIntent.putExtra("extra_shield_details", alarm.alarmExpiryTime)
                startAlarmIntent.putExtra("extra_castle_expiry_time", castle.expiryTime)
                startAlarmIntent.putExtra("extra_castle_name", castle.castleId)

                // Extras do not make PendingIntents distinct, so the request code does: an offset
                // of 600,000 and castle 3 give 600003, and FLAG_UPDATE_CURRENT refreshes the
                // extras when the same code is reused. toInt keeps only the low 32 bits of the
                // sum.
                val alarmIntent = PendingIntent.getBroadcast(
                    service,
                    (alarm.alarmExpiryTime + castle.castleId).toInt(),
                    startAlarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                val now = Calendar.getInstance()
                // Castle expiry minus the alarm's offset
                val alarmClockTime = castle.expiryTime - alarm.alarmExpiryTime

                // Each alarm must be more than 11 seconds from now
                if (alarmClockTime > now.timeInMillis + (TimeUnit.SECONDS.toMillis(11))) {
                    // It's okay to set the alarm
                    if (alarm.alarmExpiryTime != (-3L)) {

                        // The formatted time is only written to the debug log.
                        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val alarmTime = Calendar.getInstance()
                        alarmTime.timeInMillis = alarmClockTime
                        Timber.d(StringBuilder().append("Alarm Time: ").append(formatter.format(alarmTime.time)).toString())

                        // From API 23, setAlarmClock is used, with the same PendingIntent serving
                        // as the alarm clock's show intent; older devices get setExact with
                        // RTC_WAKEUP at the same wall-clock time.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            val alarmClockInfo = AlarmManager.AlarmClockInfo(
                                alarmClockTime,
                                alarmIntent
                            )
                            alarmManager.setAlarmClock(alarmClockInfo, alarmIntent)
                        } else {
                            alarmManager.setExact(
                                AlarmManager.RTC_WAKEUP,
                                alarmClockTime,
                                alarmIntent
                            )
                        }
                    }
                }
            }
        }

        /**
         * Cancels the alarms of the given castle.
         */
        @JvmStatic
        fun cancelAlarmsForCastle(service: SetAlarmsService, castle: CastleDetails, onAlarmsCancelled: () -> Unit) {
            Timber.d("cancelAllAlarmsForCastle 0")
            // onAlarmsCancelled is only passed on to AllAlarmsRescheduler; when it runs depends on
            // that class.
            AlarmRepo.getAlarms(service, AllAlarmsRescheduler(service, castle, onAlarmsCancelled))
        }

    }
}
