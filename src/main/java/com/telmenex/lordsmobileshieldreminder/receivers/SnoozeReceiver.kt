/*
 * Handles the two snooze broadcasts: cancelling an alarm's snooze from its notification, and
 * waking up to sound the alarm again. Both read extras under the keys that SnoozeAlarmCallback and
 * SetAlarmsService also use. Each then looks up the alarm's details in AlarmRepo and hands them to
 * a callback.
 */
package com.telmenex.lordsmobileshieldreminder.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import app.alarm.data.AlarmRepo
import timber.Timber

class SnoozeReceiver : BroadcastReceiver() {
    /**
     * Callers put these actionName strings on their intents; CancelAlarmCallback builds its
     * PendingIntent from ACTION_SNOOZE_WAKEUP, so renaming that string changes which alarm the
     * cancel matches.
     */
    enum class ReceiverAction(@JvmField val actionName: String) {
        ACTION_NOTIFICATION_CANCEL_ALARM("action_notification_cancel_snooze_alarm"),
        ACTION_SNOOZE_WAKEUP("action_snooze_wakeup");

    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("Received: ${intent.action}")
        val action = intent.action
        val castleId = intent.getLongExtra("extra_shield_details", -1)
        val castleExpiry = intent.getLongExtra("extra_castle_expiry_time", -1)
        val castleName = intent.getIntExtra("extra_castle_name", -1)

        Timber.i("Shield ID: $castleId")

        when (action) {
            ReceiverAction.ACTION_NOTIFICATION_CANCEL_ALARM.actionName -> {
                AlarmRepo.getAlarmDetails(context, castleId, CancelAlarmCallback(context))

                // Remove snooze notification
                val manager = NotificationManagerCompat.from(context)
                // 754345 is a fixed id, not tied to a castle, so the same notification is cleared
                // for every castle.
                manager.cancel(754345)
            }

            ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName -> {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                if (sharedPreferences.getBoolean("disable_alerts_pref_key",true)) {
                    // A missing shield extra reads as -1 and is skipped.
                    if (castleId >= 0) {
                        AlarmRepo.getAlarmDetails(context, castleId, SnoozeAlarmCallback(context, castleId, castleExpiry, castleName))
                    }
                }
            }
        }
    }
}
