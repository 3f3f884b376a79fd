package com.telmenex.lordsmobileshieldreminder.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.telmenex.lordsmobileshieldreminder.ui.ActivityAlarm
import timber.Timber

/**
 * Opens the alarm screen with the extras of the alarm that fired (shield id, castle expiry, castle
 * id and the snooze flag). Work arrives through start; any other action is dropped.
 */
class LaunchAlarmService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        Timber.d("LaunchAlarmService: ${intent.action}")
        when (intent.action) {
            "action_normal_shield_alarm", "action_special_function_10_min_remaining" -> {
                val alarmIntent = Intent(this, ActivityAlarm::class.java)
                alarmIntent.action = intent.action
                alarmIntent.putExtras(intent)
                alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(alarmIntent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, intent: Intent) {
            enqueueWork(context, LaunchAlarmService::class.java, 2534, intent)
        }
    }
}
