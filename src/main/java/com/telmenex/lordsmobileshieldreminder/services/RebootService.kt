/*
 * Runs on JobIntentService's background thread and only forwards the work: it enqueues
 * SetAlarmsService with the action_set_alarms action and does no scheduling itself.
 */
package com.telmenex.lordsmobileshieldreminder.services

import android.content.Intent
import androidx.core.app.JobIntentService
import timber.Timber

/**
 * Enqueued by RebootReceiver after a boot, when the alarm manager has forgotten every alarm: sets
 * all castles' alarms again, as "action_set_alarms" does.
 */
class RebootService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        Timber.d("Reschedule alarms after reboot")
        val setAlarmsIntent = Intent(this, SetAlarmsService::class.java)
        setAlarmsIntent.action = "action_set_alarms"
        SetAlarmsService.enqueueWork(this, setAlarmsIntent)
    }
}
