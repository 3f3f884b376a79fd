/*
 * Drives the full-screen alarm activity under Robolectric and checks what it shows, plays and
 * vibrates, and what each button does to the stored alarm and to pending alarm-manager entries.
 * Every test starts from fresh databases, and the first open of those databases seeds one castle
 * and one alarm. open builds the start intent from an alarm offset, expiry and castle id, keeps
 * the controller in a field so a test can later take the same screen through its lifecycle, and
 * waits for the screen's data before settling it. Stored rows are read through alarms and pending
 * wake-ups through scheduled, and waitUntil polls for them because repository writes do not land
 * at once.
 */
package com.telmenex.lordsmobileshieldreminder

import android.content.Intent
import android.view.View
import app.alarm.data.AlarmRepo
import com.telmenex.lordsmobileshieldreminder.Screens.settle
import com.telmenex.lordsmobileshieldreminder.Screens.text
import com.telmenex.lordsmobileshieldreminder.Screens.view
import com.telmenex.lordsmobileshieldreminder.TestSupport.MINUTE
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarms
import com.telmenex.lordsmobileshieldreminder.TestSupport.castles
import com.telmenex.lordsmobileshieldreminder.TestSupport.context
import com.telmenex.lordsmobileshieldreminder.TestSupport.waitUntil
import com.telmenex.lordsmobileshieldreminder.ui.ActivityAlarm
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.Vibrator
import com.telmenex.lordsmobileshieldreminder.TestSupport.HOUR
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarm
import com.telmenex.lordsmobileshieldreminder.TestSupport.notifications
import com.telmenex.lordsmobileshieldreminder.TestSupport.now
import com.telmenex.lordsmobileshieldreminder.TestSupport.scheduled
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.VibrateReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {
    @Before
    fun setUp() {
        // Seeding after the wipe does not show up at once, so the next line polls until both a
        // castle and an alarm can be read; the open defaults below depend on that single castle.
        TestSupport.freshDatabases()
        waitUntil { castles().isNotEmpty() && alarms().isNotEmpty() }
        // The alarm screen asks a locked keyguard to step aside (Robolectric's unlocked one wants a callback).
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        // The seeded alarm's sound, as a media file Robolectric's player can open.
        val sound = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_ALARM)
        // Registers a 60 000 ms duration, with no preparation delay, for the default alarm URI, so
        // the screen's player can prepare that sound and the isPlaying check in the first test can
        // hold.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(context, sound),
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0))
    }

    /** The controller of the last opened alarm screen, to take it through the rest of its life. */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<ActivityAlarm>

    /**
     * The offset goes in the details extra, the castle id in the castle-name extra, and the snooze
     * flag in extraDisableSnooze, where true lets the screen offer snooze (open(snooze = false)
     * hides the button). The default loaded check waits for both the castle name and the alarm
     * details; tests that expect one of them never to arrive pass a narrower check. The defaults
     * read castles().single(), so they throw if more than one castle exists.
     */
    private fun open(offset: Long = 5 * MINUTE, snooze: Boolean = true, expiry: Long = castles().single().expiryTime,
                     castleId: Int = castles().single().castleId, loaded: () -> Boolean = { controller.get().text(R.id.tv_alarm_castle_name).isNotEmpty() && controller.get().hasDetails }): ActivityAlarm {
        val intent = Intent(context, ActivityAlarm::class.java).setAction("action_normal_shield_alarm")
            .putExtra("extra_shield_details", offset)
            .putExtra("extra_castle_expiry_time", expiry)
            .putExtra("extra_castle_name", castleId)
            .putExtra(ActivityAlarm.extraDisableSnooze, snooze)
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // already running when the wait begins.
        controller = Robolectric.buildActivity(ActivityAlarm::class.java, intent).setup()
        val activity = controller.get()
        waitUntil(loaded)
        // Settles the screen after the load so texts and visibilities are final by the time a test
        // reads them.
        settle(activity, 2)
        return activity
    }

    /**
     * runCatching turns any throw from reading alarmDetails into false, so a screen without
     * details counts as not loaded instead of failing the test.
     */
    private val ActivityAlarm.hasDetails get() = runCatching { alarmDetails }.isSuccess

    /**
     * Pending alarm-manager entries aimed at SnoozeReceiver; these tests expect either none or
     * exactly one.
     */
    private fun snoozeWakeUps() = scheduled(SnoozeReceiver::class.java)

    @Test
    fun showsTheCastleAndTimeLeftPlaysTheRingtoneAndVibrates() {
        val activity = open()
        assertEquals(context.getString(R.string.default_castle_name), activity.text(R.id.tv_alarm_castle_name))
        // The expected text pins both the format and the rounding of the time left for the seeded
        // castle.
        assertEquals("4 h 1 min", activity.text(R.id.tv_alarm_remaining_time))
        assertTrue(activity.ringTone.isPlaying)
        assertTrue(shadowOf(context.getSystemService(Vibrator::class.java)).isVibrating)
        // One pending VibrateReceiver entry shows that vibration also carries on through the alarm
        // manager, beyond the first buzz.
        assertEquals(1, scheduled(VibrateReceiver::class.java).size)
    }

    /** Minutes show only under a day; a past expiry reads as expired. */
    @Test
    fun timeLeftRules() {
        // Expiry 2 d 3 h 10 min ahead reads 2 d 3 h: the 10 minutes are dropped because the time
        // left is at least a day.
        assertEquals("2 d 3 h", open(expiry = now() + TimeUnit.DAYS.toMillis(2) + 3 * HOUR + 10 * MINUTE).text(R.id.tv_alarm_remaining_time))
        // Each open replaces controller, so later lifecycle calls reach only the newest screen.
        val expired = open(expiry = now() - MINUTE)
        assertEquals(context.getString(R.string.expired), expired.text(R.id.tv_alarm_remaining_time))
        // An expired shield changes the heading above the value as well as the value.
        assertEquals(context.getString(R.string.alarm_activity_shield_has_expired), expired.text(R.id.tv_alarm_shield_expires_in))
    }

    @Test
    fun snoozeCountsOneAndArmsTheWakeUpAfterTheSnoozeLength() {
        val activity = open()
        activity.view<View>(R.id.btn_snooze).performClick()
        assertTrue(activity.isFinishing)
        val wakeUp = snoozeWakeUps().single()
        // The snooze wake-up carries request code 4124, the same code the cancel test in
        // BackEndTest uses to plant one by hand.
        assertEquals(4124, shadowOf(wakeUp.operation).requestCode)
        // With the seeded snooze length the wake-up lands at most 120 s after the click; the 10 s
        // margin absorbs the time the test takes between the click and this check.
        assertTrue(wakeUp.triggerAtMs - now() in 110_000L..120_000L)
        // The counter is written through the repository and appears later, so it is polled.
        waitUntil { alarms().single().currentAlarmRepsCount == 1 }
    }

    /** Past the reps the alarm is deleted instead of snoozed; with snooze off the layout has no snooze button. */
    @Test
    fun snoozeRules() {
        val seeded = alarms().single()
        // Four increments push the count past the seeded alarm's reps (the edit sheet shows 3), so
        // this snooze deletes the alarm instead of arming a wake-up.
        repeat(4) { AlarmRepo.incrementSnoozeCount(context, seeded) }
        waitUntil { alarms().single().currentAlarmRepsCount == 4 }
        open().view<View>(R.id.btn_snooze).performClick()
        waitUntil { alarms().isEmpty() }
        assertTrue(snoozeWakeUps().isEmpty())

        // The seeded alarm has just been deleted, so this snooze-off alarm becomes the only one
        // the screen can find.
        AlarmRepo.insertAlarm(context, alarm(5 * MINUTE, snooze = false))
        waitUntil { alarms().isNotEmpty() }
        assertEquals(View.GONE, open(snooze = false).view<View>(R.id.btn_snooze).visibility)

        // Without a castle the snooze passes on the castle extras that the screen was started with.
        AlarmRepo.insertAlarm(context, alarm(6 * MINUTE))
        waitUntil { alarms().size == 2 }
        // Castle id -1 matches no castle, so the name never fills and the loaded check waits for
        // the details alone; the wake-up must then carry the expiry of 77 that the screen was
        // started with.
        open(6 * MINUTE, expiry = 77L, castleId = -1) { controller.get().hasDetails }.view<View>(R.id.btn_snooze).performClick()
        assertEquals(77L, TestSupport.intentOf(snoozeWakeUps().single()).getLongExtra("extra_castle_expiry_time", 0))
    }

    /** Before the alarm's details arrive, Snooze, Stop and Launch do nothing. */
    @Test
    fun buttonsWaitForTheAlarmsDetails() {
        // Offset 42 matches no stored alarm, so details never arrive; the loaded check returns
        // true at once so that the screen is open without them.
        val activity = open(offset = 42L) { true }
        for (button in listOf(R.id.btn_snooze, R.id.btn_stop, R.id.btn_alarm_launch_lords)) activity.view<View>(button).performClick()
        // A screen still open and no wake-up together show that all three clicks were ignored.
        assertFalse(activity.isFinishing)
        assertTrue(snoozeWakeUps().isEmpty())
    }

    @Test
    fun stopCancelsTheSnoozeDeletesTheAlarmAndCloses() {
        val activity = open()
        // Snoozing first leaves a pending wake-up that Stop on the next screen must cancel.
        activity.view<View>(R.id.btn_snooze).performClick()
        val audio = context.getSystemService(android.media.AudioManager::class.java)
        // Volume 1 is set before the second open: while the screen rings it raises the alarm
        // stream to half the maximum, and it must put back 1 once it is gone.
        audio.setStreamVolume(android.media.AudioManager.STREAM_ALARM, 1, 0)
        val again = open()
        assertEquals(audio.getStreamMaxVolume(android.media.AudioManager.STREAM_ALARM) / 2, audio.getStreamVolume(android.media.AudioManager.STREAM_ALARM))
        again.view<View>(R.id.btn_stop).performClick()
        assertTrue(again.isFinishing)
        // Takes the finished screen through pause, stop and destroy before the wake-up and
        // restored volume are checked.
        controller.pause().stop().destroy()
        assertTrue(snoozeWakeUps().isEmpty())
        assertEquals(1, audio.getStreamVolume(android.media.AudioManager.STREAM_ALARM))
        waitUntil { alarms().isEmpty() }
    }

    @Test
    fun launchGameIsHiddenWithoutTheGameAndOtherwiseStopsAndOpensIt() {
        // No launch intent for the game resolves yet, so the button is hidden.
        assertEquals(View.GONE, open().view<View>(R.id.btn_alarm_launch_lords).visibility)

        val game = "com.igg.android.lordsmobile"
        // Installs the game's package and registers a launcher activity for it, so the package
        // manager resolves a launch intent and the next screen shows the button.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = game })
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = game; name = "$game.Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game), launcher)
        val activity = open()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.btn_alarm_launch_lords).visibility)
        activity.view<View>(R.id.btn_alarm_launch_lords).performClick()
        // The started intent may name the game by package or by component, so either is accepted.
        assertEquals(game, shadowOf(activity).nextStartedActivity.`package` ?: shadowOf(activity).nextStartedActivity.component?.packageName)
        assertTrue(activity.isFinishing)
        // Launching the game also deletes the alarm, just as Stop does.
        waitUntil { alarms().isEmpty() }
    }

    @Test
    fun unansweredAlarmPostsTheMissedNotificationAndSnoozesWhichItsActionCancels() {
        open()
        // Advances the main looper 67 s with no button pressed, letting the screen's unanswered
        // timer run out so that it posts the missed notification and snoozes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(67))
        // 754345 is the id the missed notification is posted under; BackEndTest cancels the same
        // id.
        val missed = notifications.getNotification(754345)
        assertEquals("missed_notification", missed.channelId)
        assertEquals(1, snoozeWakeUps().size)
        waitUntil { alarms().single().currentAlarmRepsCount == 1 }

        // Hands the notification's single action intent straight to SnoozeReceiver, as a tap on
        // that action would.
        SnoozeReceiver().onReceive(context, shadowOf(missed.actions.single().actionIntent).savedIntent)
        // The action undoes the automatic snooze: the wake-up is cancelled and the count goes back
        // from 1 to 0.
        waitUntil { snoozeWakeUps().isEmpty() && alarms().single().currentAlarmRepsCount == 0 }
        assertNull(notifications.getNotification(754345))
    }

    @Test
    fun theTenMinuteTestAlarmShowsTheNoticeTexts() {
        // An alarm stored with offset -3 is the one the test name calls the ten-minute test alarm;
        // for it the screen shows notice texts in place of a time left, and it needs its own
        // stored row before the screen finds details.
        AlarmRepo.insertAlarm(context, alarm(-3))
        waitUntil { alarms().size == 2 }
        val activity = open(offset = -3)
        assertEquals(context.getString(R.string.tv_notification_received), activity.text(R.id.tv_alarm_shield_expires_in))
        assertEquals(context.getString(R.string.tv_received_shield_expires_notification), activity.text(R.id.tv_alarm_remaining_time))
    }
}
