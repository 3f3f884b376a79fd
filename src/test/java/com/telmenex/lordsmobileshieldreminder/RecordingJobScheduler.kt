/*
 * Captures each JobWorkItem handed to the platform JobScheduler so tests can replay it by hand.
 * The list lives on the companion, so every scheduler instance shares it and it is kept from test
 * to test. take drains it in enqueue order, and run builds the job's service with Robolectric and
 * feeds it one intent, so nothing runs until a test asks.
 */
package com.telmenex.lordsmobileshieldreminder

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.content.Intent
import androidx.core.app.JobIntentService
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * Robolectric's job scheduler keeps no enqueued work; this one does, so tests can run the work that
 * the app enqueues to its JobIntentServices as the system would (see robolectric.properties).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class RecordingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        // Guarded because app code may enqueue from worker threads while the test thread takes the
        // list.
        synchronized(enqueued) { enqueued += job to work.intent }
        return JobScheduler.RESULT_SUCCESS
    }

    companion object {
        val enqueued = mutableListOf<Pair<JobInfo, Intent>>()

        /** Takes the work enqueued so far, in order. */
        fun take(): List<Pair<JobInfo, Intent>> = synchronized(enqueued) { enqueued.toList().also { enqueued.clear() } }

        /** Runs one piece of work through its service's onHandleWork, as the job would. */
        fun run(job: JobInfo, intent: Intent) {
            @Suppress("UNCHECKED_CAST")
            val serviceClass = Class.forName(job.service.className) as Class<out JobIntentService>
            val service = Robolectric.buildService(serviceClass).create().get()
            // Looked up on JobIntentService, where onHandleWork is declared protected, and made
            // accessible; invoke still dispatches to the service's own override.
            val onHandleWork = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            onHandleWork.isAccessible = true
            onHandleWork.invoke(service, intent)
        }
    }
}
