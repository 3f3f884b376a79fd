/*
 * Checks the background path from stored castles and alarms to alarm-manager entries,
 * notifications and the alarm screen, calling receivers and services directly instead of waiting
 * for the system. setAlarms queues SetAlarmsService work for all castles or for one castle, and
 * runEnqueuedWork then runs queued work until the expected entries appear. Entries are told apart
 * by their PendingIntent request code, which is the alarm offset plus the castle id, so the
 * helpers filter and key on that. Later tests feed the captured intents back to
 * ShieldExpiryReceiver, AlarmWarningReceiver and SnoozeReceiver to follow the chain onward; the
 * last tests cover vibration, reboot, the notification listener and the permanent notification.
 */
package com.telmenex.lordsmobileshieldreminder

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import androidx.preference.PreferenceManager
import app.alarm.control.AlarmVibrator
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import com.telmenex.lordsmobileshieldreminder.TestSupport.HOUR
import com.telmenex.lordsmobileshieldreminder.TestSupport.MINUTE
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarm
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarms
import com.telmenex.lordsmobileshieldreminder.TestSupport.castle
import com.telmenex.lordsmobileshieldreminder.TestSupport.castles
import com.telmenex.lordsmobileshieldreminder.TestSupport.context
import com.telmenex.lordsmobileshieldreminder.TestSupport.intentOf
import com.telmenex.lordsmobileshieldreminder.TestSupport.notifications
import com.telmenex.lordsmobileshieldreminder.TestSupport.now
import com.telmenex.lordsmobileshieldreminder.TestSupport.runEnqueuedWork
import com.telmenex.lordsmobileshieldreminder.TestSupport.scheduled
import com.telmenex.lordsmobileshieldreminder.TestSupport.waitUntil
import android.view.View
import app.notification.perm.PermNotifications
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.PermNotificationReceiver
import com.telmenex.lordsmobileshieldreminder.ui.ActivityMain
import com.telmenex.lordsmobileshieldreminder.receivers.RebootReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.ShieldExpiryReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.VibrateReceiver
import com.telmenex.lordsmobileshieldreminder.services.LaunchAlarmService
import com.telmenex.lordsmobileshieldreminder.services.NotificationListener
import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService
import com.telmenex.lordsmobileshieldreminder.ui.ActivityAlarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class BackEndTest {
    /**
     * Shadow of the application, used to read services and activities started from receivers and
     * services.
     */
    private val app get() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        TestSupport.freshDatabases()
        // The first open seeds a castle (4 h) and an alarm (5 min before expiry).
        waitUntil { castles().isNotEmpty() && alarms().isNotEmpty() }
    }

    /**
     * Null selects the all-castles action; a castle selects the single-castle action, with its id
     * in the extra.
     */
    private fun setAlarms(castle: CastleDetails? = null) {
        val intent = Intent(context, SetAlarmsService::class.java)
        if (castle == null) intent.action = "action_set_alarms" else {
            intent.action = "action_set_alarm"
            intent.putExtra("extra_alarm_id", castle.castleId)
        }
        // Only enqueues; nothing is scheduled until runEnqueuedWork runs the work.
        SetAlarmsService.enqueueWork(context, intent)
    }

    /**
     * The alarms set for [castle], by alarm offset. The app's request code is offset + castle id
     * (Robolectric keeps the app's reused Intent objects, so their extras can't tell alarms apart).
     */
    private fun alarmsOf(receiver: Class<*>, castle: CastleDetails, offsets: List<Long> = listOf(5 * MINUTE)) =
        scheduled(receiver).filter { shadowOf(it.operation).requestCode.toLong() - castle.castleId in offsets }
            .associate { shadowOf(it.operation).requestCode.toLong() - castle.castleId to it.triggerAtMs }

    /**
     * Expiry alarms for one castle's seeded 5 min alarm; for castle id 7 the code is 300 000 + 7 =
     * 300 007.
     */
    private fun expiryAlarms(castle: CastleDetails) = scheduled(ShieldExpiryReceiver::class.java)
        .filter { shadowOf(it.operation).requestCode == (5 * MINUTE).toInt() + castle.castleId }

    /**
     * Warnings share their expiry alarm's request code and are told apart only by receiver class.
     */
    private fun warnings(castle: CastleDetails) = scheduled(AlarmWarningReceiver::class.java)
        .filter { shadowOf(it.operation).requestCode == (5 * MINUTE).toInt() + castle.castleId }

    @Test
    fun firstRunSchedulesTheDefaultCastlesAlarm() {
        val seeded = castles().single()
        // The seeding itself submitted a single-castle job, which the recorder captured instead of
        // running, so the test takes it and runs it by hand.
        val (job, intent) = RecordingJobScheduler.take().single { it.second.action == "action_set_alarm" }
        assertEquals(seeded.castleId, intent.getIntExtra("extra_alarm_id", 0))
        RecordingJobScheduler.run(job, intent)
        runEnqueuedWork { expiryAlarms(seeded).isNotEmpty() && warnings(seeded).isNotEmpty() }
        // The expiry alarm fires 5 min before the shield ends and the warning 10 min before, that
        // is 5 min ahead of the alarm.
        assertEquals(seeded.expiryTime - 5 * MINUTE, expiryAlarms(seeded).single().triggerAtMs)
        assertEquals(seeded.expiryTime - 10 * MINUTE, warnings(seeded).single().triggerAtMs)
    }

    @Test
    fun setAlarmsSchedulesEachCastlesAlarmsAndWarnings() {
        // Drains work left from seeding so the entries checked below come from this setAlarms.
        runEnqueuedWork()
        val first = castles().single()
        val second = castle("Second", now() + 2 * HOUR)
        AlarmRepo.insertAlarm(context, alarm(30 * MINUTE))
        waitUntil { alarms().size == 2 }

        setAlarms()
        val offsets = listOf(5 * MINUTE, 30 * MINUTE)
        // Two castles times two offsets: each castle must get two expiry alarms and two warnings.
        runEnqueuedWork { listOf(first, second).all { alarmsOf(ShieldExpiryReceiver::class.java, it, offsets).size == 2 && alarmsOf(AlarmWarningReceiver::class.java, it, offsets).size == 2 } }
        for (castle in listOf(first, second)) {
            assertEquals(offsets.associateWith { castle.expiryTime - it }, alarmsOf(ShieldExpiryReceiver::class.java, castle, offsets))
            // For the 30 min offset on a castle ending at T, the alarm is at T − 30 min and the
            // warning at T − 35 min.
            assertEquals(offsets.associateWith { castle.expiryTime - it - 5 * MINUTE }, alarmsOf(AlarmWarningReceiver::class.java, castle, offsets))
        }
        // The expiry alarm is set as an alarm clock, so its entry carries AlarmClockInfo.
        assertNotNull(expiryAlarms(second).single().alarmClockInfo)
    }

    /** Only alarms more than 11 s ahead are set, never the -3 one; warnings already past are skipped. */
    @Test
    fun schedulingRules() {
        runEnqueuedWork()
        // The castle ends 5 min 30 s ahead: the 5 min alarm falls 30 s out and is set, the 5 min
        // 25 s one falls only 5 s out and is skipped, and -3 is never set as an expiry alarm.
        val soon = castle("Soon", now() + 5 * MINUTE + 30_000L)
        val offsets = listOf(-3L, 5 * MINUTE, 5 * MINUTE + 25_000L)
        listOf(-3L, 5 * MINUTE + 25_000L).forEach { AlarmRepo.insertAlarm(context, alarm(it)) }
        waitUntil { alarms().size == 3 }

        setAlarms(soon)
        runEnqueuedWork { alarmsOf(ShieldExpiryReceiver::class.java, soon, offsets).isNotEmpty() && alarmsOf(AlarmWarningReceiver::class.java, soon, offsets).isNotEmpty() }
        assertEquals(setOf(5 * MINUTE), alarmsOf(ShieldExpiryReceiver::class.java, soon, offsets).keys)
        // Warnings fall 5 min before their alarm, so both real ones are already past, while -3's
        // warning falls about 30 s ahead and is the only one set.
        assertEquals(setOf(-3L), alarmsOf(AlarmWarningReceiver::class.java, soon, offsets).keys)
    }

    @Test
    fun warningNotificationAndItsDismissStopTheAlarm() {
        runEnqueuedWork()
        // The castle ends 10 min 30 s ahead, so its warning falls 30 s out and is set.
        val castle = castle("Warned", now() + 10 * MINUTE + 30_000L)
        setAlarms(castle)
        runEnqueuedWork { expiryAlarms(castle).isNotEmpty() && warnings(castle).isNotEmpty() }

        // Fires the scheduled warning intent by hand; the receiver posts a notification under the
        // castle id.
        AlarmWarningReceiver().onReceive(context, intentOf(warnings(castle).single()))
        waitUntil { notifications.getNotification(castle.castleId) != null }
        val warning = notifications.getNotification(castle.castleId)
        assertEquals("alarm_warning", warning.channelId)

        // The notification's only action is a dismiss aimed back at AlarmWarningReceiver, which
        // must cancel both the expiry alarm and the notification.
        val dismiss = shadowOf(warning.actions.single().actionIntent).savedIntent
        AlarmWarningReceiver().onReceive(context, dismiss)
        waitUntil { expiryAlarms(castle).isEmpty() }
        assertNull(notifications.getNotification(castle.castleId))
    }

    @Test
    fun expiryAlarmOpensTheAlarmScreenThroughLaunchAlarmService() {
        runEnqueuedWork()
        val castle = castle("Ringing", now() + 5 * MINUTE + 30_000L)
        setAlarms(castle)
        runEnqueuedWork { expiryAlarms(castle).isNotEmpty() }

        // Delivered about 30 s before its trigger time, with the castle's expiry unchanged, the
        // alarm still rings.
        ShieldExpiryReceiver().onReceive(context, intentOf(expiryAlarms(castle).single()))
        waitUntil { app.peekNextStartedService() != null }
        val launch = app.nextStartedService
        assertEquals("action_normal_shield_alarm", launch.action)
        // The seeded alarm's count is 0, below its reps, so snooze is allowed.
        assertTrue(launch.getBooleanExtra(ActivityAlarm.extraDisableSnooze, false))

        // Runs the service by hand; its start command opens the alarm screen carrying the castle
        // id, the offset and the expiry.
        Robolectric.buildService(LaunchAlarmService::class.java, launch).create().startCommand(0, 1)
        val screen = app.nextStartedActivity
        assertEquals(ActivityAlarm::class.java.name, screen.component!!.className)
        assertEquals(castle.castleId, screen.getIntExtra("extra_castle_name", -1))
        assertEquals(5 * MINUTE, screen.getLongExtra("extra_shield_details", -1))
        assertEquals(castle.expiryTime, screen.getLongExtra("extra_castle_expiry_time", -1))
    }

    @Test
    fun expiryAlarmOutsideItsWindowReschedulesForTheNewExpiry() {
        runEnqueuedWork()
        val castle = castle("Moved", now() + HOUR)
        setAlarms(castle)
        runEnqueuedWork { expiryAlarms(castle).isNotEmpty() }
        // Keeps the intent built for the old expiry before the castle's expiry moves an hour
        // later.
        val stale = intentOf(expiryAlarms(castle).single())
        castle.expiryTime += HOUR
        RepoCastles.updateCastle(context, castle)
        waitUntil { castles().any { it.expiryTime == castle.expiryTime } }

        // The stale intent no longer fits the castle's expiry, so the receiver sets the alarm
        // again for the new time and starts nothing.
        ShieldExpiryReceiver().onReceive(context, stale)
        waitUntil { expiryAlarms(castle).singleOrNull()?.triggerAtMs == castle.expiryTime - 5 * MINUTE }
        assertNull(app.peekNextStartedService())
    }

    /**
     * The intent a snooze wake-up delivers, built for the castle's 5 min alarm.
     */
    private fun snoozeWakeUp(castle: CastleDetails) = Intent(context, SnoozeReceiver::class.java)
        .setAction(SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName)
        .putExtra("extra_shield_details", 5 * MINUTE)
        .putExtra("extra_castle_expiry_time", castle.expiryTime)
        .putExtra("extra_castle_name", castle.castleId)

    @Test
    fun snoozeWakeUpBringsTheAlarmBackOnlyWhileAlarmsAreOn() {
        val castle = castles().single()
        SnoozeReceiver().onReceive(context, snoozeWakeUp(castle))
        waitUntil { app.peekNextStartedService() != null }
        val launch = app.nextStartedService
        assertEquals(castle.castleId, launch.getIntExtra("extra_castle_name", -1))
        assertTrue(launch.getBooleanExtra(ActivityAlarm.extraDisableSnooze, false))

        // Writing false to this key turns alarms off, after which the same wake-up must start
        // nothing.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("disable_alerts_pref_key", false).commit()
        SnoozeReceiver().onReceive(context, snoozeWakeUp(castle))
        // There is nothing to wait for, so a sleep plus an idle main looper give any start a
        // chance to appear before the test asserts that none did.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.peekNextStartedService())
    }

    /** The snooze flag is on only while the count is below the reps. */
    @Test
    fun snoozeRepsRule() {
        val castle = castles().single()
        val seeded = alarms().single()
        // Three increments reach the seeded alarm's 3 reps, so the launch must carry snooze off.
        AlarmRepo.incrementSnoozeCount(context, seeded)
        AlarmRepo.incrementSnoozeCount(context, seeded)
        AlarmRepo.incrementSnoozeCount(context, seeded)
        waitUntil { alarms().single().currentAlarmRepsCount == 3 }
        SnoozeReceiver().onReceive(context, snoozeWakeUp(castle))
        waitUntil { app.peekNextStartedService() != null }
        assertFalse(app.nextStartedService.getBooleanExtra(ActivityAlarm.extraDisableSnooze, true))
    }

    @Test
    fun cancellingTheSnoozeStopsItsWakeUpAndZeroesTheCount() {
        val castle = castles().single()
        val seeded = alarms().single()
        AlarmRepo.incrementSnoozeCount(context, seeded)
        waitUntil { alarms().single().currentAlarmRepsCount == 1 }
        val am = context.getSystemService(android.app.AlarmManager::class.java)
        // Plants a snooze wake-up under request code 4124 and a notification under id 754345, the
        // values the alarm screen uses, so the cancel action has both to remove.
        am.setAlarmClock(android.app.AlarmManager.AlarmClockInfo(now() + MINUTE, null),
            android.app.PendingIntent.getBroadcast(context, 4124, snoozeWakeUp(castle), android.app.PendingIntent.FLAG_CANCEL_CURRENT))
        androidx.core.app.NotificationManagerCompat.from(context).notify(754345, Notification())

        // The cancel action carries only the offset extra, no castle extras.
        SnoozeReceiver().onReceive(context, Intent(context, SnoozeReceiver::class.java)
            .setAction(SnoozeReceiver.ReceiverAction.ACTION_NOTIFICATION_CANCEL_ALARM.actionName)
            .putExtra("extra_shield_details", 5 * MINUTE))
        waitUntil { scheduled(SnoozeReceiver::class.java).isEmpty() }
        waitUntil { alarms().single().currentAlarmRepsCount == 0 }
        assertNull(notifications.getNotification(754345))
    }

    @Test
    fun vibrationRepeatsWithThePatternUntilCancelled() {
        VibrateReceiver().onReceive(context, Intent(context, VibrateReceiver::class.java)
            .setAction(VibrateReceiver.VibrateAction.ACTION_VIBRATE.actionName)
            .putExtra("extra_shield_details", 5 * MINUTE))
        waitUntil { scheduled(VibrateReceiver::class.java).isNotEmpty() }
        val next = scheduled(VibrateReceiver::class.java).single()
        // The next vibration is queued 7 to 8 s ahead, so the pattern repeats until something
        // cancels it.
        assertTrue(next.triggerAtMs - now() in 7_000L..8_000L)
        val vibrator = shadowOf(context.getSystemService(android.os.Vibrator::class.java))
        assertTrue(vibrator.isVibrating)

        // Cancelling removes the queued repeat at once; no waiting is needed before the check.
        AlarmVibrator.cancelVibration(context)
        assertTrue(scheduled(VibrateReceiver::class.java).isEmpty())
    }

    @Test
    fun rebootReschedulesAllCastlesAlarms() {
        runEnqueuedWork()
        // Clears every entry so only the reboot's scheduling can satisfy the wait below.
        ShadowAlarmManager.reset()
        val castle = castles().single()
        RebootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        runEnqueuedWork { expiryAlarms(castle).isNotEmpty() && warnings(castle).isNotEmpty() }
        assertEquals(castle.expiryTime - 5 * MINUTE, expiryAlarms(castle).single().triggerAtMs)
    }

    /** The game's ten-minute notice starts the alarm only for VIP users; others get nothing. */
    @Test
    fun gameNoticeStartsNothingWithoutVip() {
        val notification = Notification()
        notification.extras = Bundle().apply { putCharSequence("android.text", "Your Shield will expire in 10 minutes!") }
        // A notice posted from the game's package with the ten-minute text; without VIP the
        // listener starts no service.
        val posted = StatusBarNotification("com.igg.android.lordsmobile", "com.igg.android.lordsmobile", 1, null, 0, 0, 0,
            notification, UserHandle.getUserHandleForUid(0), 0L)
        Robolectric.buildService(NotificationListener::class.java).create().get().onNotificationPosted(posted)
        assertNull(app.peekNextStartedService())
    }

    private fun permText(id: Int): String {
        // Applies the notification's remote views to a real layout so its text views can be read.
        val views = notifications.getNotification(13412).contentView.apply(context, android.widget.FrameLayout(context))
        return views.findViewById<android.widget.TextView>(id).text.toString()
    }

    @Test
    fun permanentNotificationShowsACastleRefreshesEachMinuteAndStepsThroughCastles() {
        val first = castles().single()
        val second = castle("Second", now() + 2 * HOUR)
        PermNotifications.showPermNotification(context)
        waitUntil { notifications.getNotification(13412) != null }
        assertEquals(first.castleName, permText(R.id.tv_perm_notif_castle_name))
        // The seeded castle, 4 h out, reads 4 h with no minutes.
        assertEquals("Shield expires in : 4 h", permText(R.id.tv_perm_notif_castle_shield_expires))
        // A repeating entry every minute keeps the time left current.
        assertEquals(MINUTE, scheduled(PermNotificationReceiver::class.java).single().intervalMs)
        assertNull(notifications.getNotification(13412).bigContentView)

        fun press(action: String) = PermNotificationReceiver().onReceive(context, Intent(context, PermNotificationReceiver::class.java).setAction(action))
        press("on_next_btn_click")
        waitUntil { permText(R.id.tv_perm_notif_castle_name) == second.castleName }
        press("on_previous_btn_click")
        waitUntil { permText(R.id.tv_perm_notif_castle_name) == first.castleName }

        press("on_next_btn_click")
        waitUntil { permText(R.id.tv_perm_notif_castle_name) == second.castleName }
        // An expiry 3 h ahead, read a moment later, shows 2 h 59 min: the minutes are rounded
        // down.
        second.expiryTime = now() + 3 * HOUR
        RepoCastles.updateCastle(context, second)
        waitUntil { castles().any { it.expiryTime == second.expiryTime } }
        // perm_update redraws from the database, which the wait above has already made current.
        press("perm_update")
        waitUntil { permText(R.id.tv_perm_notif_castle_shield_expires) == "Shield expires in : 2 h 59 min" }

        val views = notifications.getNotification(13412).contentView.apply(context, android.widget.FrameLayout(context))
        // The reset button in the notification opens the main screen.
        views.findViewById<View>(R.id.btn_prem_notif_shield_reset_custom).performClick()
        assertEquals(ActivityMain::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
