/*
 * Checks, once RepoCastles has loaded a castle, whether a warning broadcast arrived inside that
 * castle's trigger window, then reschedules or acts on it. The window comes from the castle's
 * expiry, the shieldId offset and a fixed five minutes. Outside the window, AlarmRepo supplies the
 * alarms and ScheduleAlarmsAction sets them again against AlarmWarningReceiver. Inside it, the
 * broadcast action chooses between notifying through AlarmWarningNotifier and the cancel path. The
 * window test runs first for both actions.
 */
package com.telmenex.lordsmobileshieldreminder.receivers

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import app.alarm.ScheduleAlarmsAction
import app.alarm.callbacks.AlarmWarningAction
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import app.notification.perm.AlarmWarningNotifier
import java.util.Calendar
import java.util.concurrent.TimeUnit
import timber.Timber

/**
 * shieldId is taken off the expiry in milliseconds and must be zero or more for either action to
 * act; castleId is the key passed back to RepoCastles and the id of the notification that cancel
 * clears.
 */
class AlarmCheckCallback(@JvmField val shieldId: Long, private val action: String?, @JvmField val context: Context, private val castleId: Int) : (CastleDetails) -> Unit {
    override fun invoke(castleDetails: CastleDetails) {
        // Trigger window of one minute either side of the alarm time
        val marginBeforeInMillis = TimeUnit.MINUTES.toMillis(1)
        val marginAfterInMillis = TimeUnit.MINUTES.toMillis(1)

        val shieldExpiry = castleDetails.expiryTime
        // Example: an expiry of 12:00:00 with shieldId 1,800,000 (30 minutes) gives a start of
        // 11:24:00 and an end of 11:26:00, so the window is centred 35 minutes before expiry.
        val start = shieldExpiry - marginBeforeInMillis - shieldId - TimeUnit.MINUTES.toMillis(5)
        val end = shieldExpiry + marginAfterInMillis - shieldId - TimeUnit.MINUTES.toMillis(5)

        val currentTimeInMillis = Calendar.getInstance().timeInMillis

        when {
            // Outside the trigger window, so reschedule the alarms instead of alerting
            currentTimeInMillis !in start + 1 until end -> {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val alarmService = Intent(context, AlarmWarningReceiver::class.java)
                alarmService.action = "action_trigger_alarm"
                AlarmRepo.getAlarms(
                    context,
                    ScheduleAlarmsAction(
                        alarmService,
                        castleDetails,
                        context,
                        alarmManager
                    )
                )
            }

            // find out what action
            else -> {

                // A null or unknown action does nothing here, even inside the window.
                when (action) {
                    "action_trigger_alarm" -> {
                        if (shieldId >= 0) {
                            Timber.i("send() castle ID: $castleId")
                            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                                context
                            )
                            if (sharedPreferences.getBoolean(
                                    "disable_alerts_pref_key",
                                    true
                                )
                            ) {
                                RepoCastles.getCastle(
                                    context,
                                    castleId,
                                    AlarmWarningNotifier(
                                        NotificationManagerCompat.from(context),
                                        castleId,
                                        context,
                                        shieldId
                                    )
                                )
                            }
                        }
                    }

                    "action_cancel_alarm" -> {
                        // The receiver's defaults of -1 and -2 for missing extras fail this check.
                        if (shieldId >= 0 && castleId >= 0) {
                            RepoCastles.getCastle(context, castleId, AlarmWarningAction(this))

                            val manager = NotificationManagerCompat.from(context)
                            manager.cancel(castleId)
                        }
                    }
                }
            }
        }
    }
}
