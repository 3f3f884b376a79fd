/*
 * A started service that only relays. It copies an alarm intent's action and extras into an intent
 * for ActivityAlarm and starts that activity, then stops itself for that start id. start is a
 * static helper that just calls startService with the given intent.
 */
package com.telmenex.lordsmobileshieldreminder.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.telmenex.lordsmobileshieldreminder.ui.ActivityAlarm
import timber.Timber

/**
 * Opens the alarm screen with the extras of the alarm that fired (shield id, castle expiry, castle
 * id and the snooze flag), then stops. Any action other than the two alarm actions is dropped.
 */
class LaunchAlarmService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("LaunchAlarmService: ${intent?.action}")
        when (intent?.action) {
            "action_normal_shield_alarm", "action_special_function_10_min_remaining" -> {
                val alarmIntent = Intent(this, ActivityAlarm::class.java)
                alarmIntent.action = intent.action
                alarmIntent.putExtras(intent)
                // Required because the activity is started from a Service context, which has no
                // task of its own.
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(alarmIntent)
            }
        }
        stopSelf(startId)
        // If the process is killed, the system does not restart the service or redeliver this
        // intent.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmStatic
        fun start(context: Context, intent: Intent) {
            context.startService(intent)
        }
    }
}
