/*
 * Turns the repositories' callback APIs into blocking calls, and builds and inspects app state for
 * tests. await registers a callback, and waitUntil spins the main looper, with short real sleeps
 * for the IO threads, until the callback fires or ten seconds pass. The rest resets the database
 * singletons and the job queue, drains queued service work, and reads the shadow alarm and
 * notification managers.
 */
package com.telmenex.lordsmobileshieldreminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import com.telmenex.lordsmobileshieldreminder.room.AlarmDatabase
import com.telmenex.lordsmobileshieldreminder.room.castle.DatabaseCastles
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/** Helpers shared by the tests: a fresh app with empty databases, and waits for the repositories' async calls. */
object TestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Forgets the database singletons, so each test opens (and seeds) its own files. */
    fun freshDatabases() {
        // Drops work queued by earlier tests so it cannot run against the new databases.
        RecordingJobScheduler.take()
        AlarmDatabase.instance?.close()
        DatabaseCastles.instance?.close()
        AlarmDatabase.instance = null
        DatabaseCastles.instance = null
    }

    /** Runs the main looper until [condition] holds (repository work runs on IO threads, callbacks on main). */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Fails the test with IllegalStateException "timed out" once the wall-clock deadline
            // has passed.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Idling runs the callbacks already posted to main; the 5 ms sleep gives the IO
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One more idle, so whatever the final callback posted also runs before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Calls [call] with a callback and waits for its value. */
    fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // A private sentinel tells a pending callback from one that delivered null, so T may be
        // nullable.
        val result = AtomicReference<Any?>(Unset)
        call { result.set(it) }
        waitUntil { result.get() !== Unset }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    fun alarms(): List<AlarmDetails> = await { AlarmRepo.getAlarms(context, it) }
    fun castles(): List<CastleDetails> = await { RepoCastles.getCastles(context, it) }

    /**
     * Only offset and the named parameters vary between tests; the other arguments are fixed, with
     * the device's default alarm ringtone URI as a string.
     */
    fun alarm(offset: Long, snooze: Boolean = true, reps: Int = 3, count: Int = 0, pattern: Int = 2) =
        AlarmDetails(offset, true, pattern, true, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), reps, count, 60000L, snooze, 120000L)

    /** Stores a castle and returns it with its new id. */
    fun castle(name: String, expiry: Long): CastleDetails {
        val castle = CastleDetails(name, expiry)
        await<Unit> { done -> RepoCastles.insertCastle(context, castle) { done(Unit) } }
        return castle
    }

    /** Runs the work enqueued to the app's JobIntentServices (and the work that it enqueues) until none is left. */
    fun runEnqueuedWork(settle: () -> Boolean = { true }) {
        waitUntil {
            // Work run in one pass may enqueue more, which the next pass picks up; the loop ends
            // only when settle holds and the list stayed empty, and a chain that never ends fails
            // at waitUntil's limit.
            RecordingJobScheduler.take().forEach { (job, intent) -> RecordingJobScheduler.run(job, intent) }
            settle() && RecordingJobScheduler.enqueued.isEmpty()
        }
    }

    val alarmManager get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** The alarms set with the alarm manager whose broadcast goes to [receiver]. */
    fun scheduled(receiver: Class<*>): List<ShadowAlarmManager.ScheduledAlarm> =
        alarmManager.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    fun intentOf(alarm: ShadowAlarmManager.ScheduledAlarm): Intent = shadowOf(alarm.operation).savedIntent

    val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    const val MINUTE = 60_000L
    /**
     * 60 × 60,000 = 3,600,000 ms.
     */
    const val HOUR = 60 * MINUTE

    fun now() = Calendar.getInstance().timeInMillis

    private object Unset
}
