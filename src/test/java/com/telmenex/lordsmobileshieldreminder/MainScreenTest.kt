/*
 * Drives the main screen under Robolectric and checks what each control changes: stored castles
 * and alarms, notifications, preferences, scheduled work, toasts and started activities. Tests
 * open the screen with startMain and act through clicks, menu items or direct view calls. They
 * then poll with waitUntil because storage and scheduling finish asynchronously. Started
 * activities are read through started(), and SetAlarmsService requests through setAlarmsRequests,
 * which reduces recorded scheduler entries to (action, castle id) pairs. Shadow settings for
 * overlays, battery optimization and installed packages change between startMain calls to walk the
 * permission banner through its stages.
 */
package com.telmenex.lordsmobileshieldreminder

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.alarm.data.AlarmRepo
import app.consent.AdManager
import app.consent.ConsentManager
import app.notification.perm.PermNotifications
import com.telmenex.lordsmobileshieldreminder.Screens.click
import com.telmenex.lordsmobileshieldreminder.Screens.settle
import com.telmenex.lordsmobileshieldreminder.Screens.startMain
import com.telmenex.lordsmobileshieldreminder.Screens.text
import com.telmenex.lordsmobileshieldreminder.Screens.view
import com.telmenex.lordsmobileshieldreminder.TestSupport.HOUR
import com.telmenex.lordsmobileshieldreminder.TestSupport.MINUTE
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarm
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarms
import com.telmenex.lordsmobileshieldreminder.TestSupport.castle
import com.telmenex.lordsmobileshieldreminder.TestSupport.castles
import com.telmenex.lordsmobileshieldreminder.TestSupport.context
import com.telmenex.lordsmobileshieldreminder.TestSupport.notifications
import com.telmenex.lordsmobileshieldreminder.TestSupport.now
import com.telmenex.lordsmobileshieldreminder.TestSupport.waitUntil
import com.telmenex.lordsmobileshieldreminder.ui.ActivityMain
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Package that the last permission stage checks; the test installs it with a launcher entry
     * and exempts it from battery optimization.
     */
    private val game = "com.igg.android.lordsmobile"
    /**
     * Default shared preferences, where the switch states and the stored castle position live.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    private fun ActivityMain.rows(): RecyclerView = view(R.id.rv_shields)

    /**
     * Robolectric hands out each started activity once, so every call returns the next one, or
     * null when none is left.
     */
    private fun ActivityMain.started(): Intent? = shadowOf(this).nextStartedActivity

    /** The work the app enqueued for SetAlarmsService, by action and castle id. */
    private fun setAlarmsRequests() = RecordingJobScheduler.take()
        .filter { it.first.service.className.endsWith("SetAlarmsService") }
        .map { it.second.action to it.second.getIntExtra("extra_alarm_id", -1) }

    @Test
    fun startShowsTheSeededCastleAndAlarmAndStartsChannelsAdsAndConsent() {
        val activity = startMain()
        assertEquals(context.getString(R.string.default_castle_name), activity.text(R.id.tv_castle_name))
        // The seeded castle expires 4 h 10 s out, which is shown in whole hours as 4 h.
        assertEquals("Shield expires in : 4 h", activity.text(R.id.tv_shield_expires))
        waitUntil { activity.rows().childCount == 1 }
        val row = activity.rows().getChildAt(0)
        // The seeded 300000 ms alarm reads as five minutes.
        assertEquals("5 mins before expiry", row.findViewById<TextView>(R.id.tv_item_remaining).text.toString())
        assertEquals(context.getString(R.string.vibrate_length_medium), row.findViewById<TextView>(R.id.tv_item_vibration_type).text.toString())
        val channels = context.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }.toSet()
        // Exactly these three channels exist once the screen has started.
        assertEquals(setOf("alarm_warning", "perm_notification", "missed_notification"), channels)
        assertNotNull(ConsentManager.consentInformation)
        // The interstitial's unit id is read only after the screen has settled.
        settle(activity)
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdManager.interstitialAd.adUnitId)
    }

    @Test
    fun presetResetsSetTheExpiryScheduleAlarmsAndRefreshTheNotification() {
        val activity = startMain()
        val castleId = castles().single().castleId
        val presets = mapOf(
            R.id.btn_reset_shield_four_hours to 4 * HOUR, R.id.btn_reset_shield_eight_hours to 8 * HOUR,
            R.id.btn_reset_shield_twenty_four_hours to 24 * HOUR, R.id.btn_reset_shield_three_days to TimeUnit.DAYS.toMillis(3),
            R.id.btn_reset_shield_seven_days to TimeUnit.DAYS.toMillis(7), R.id.btn_reset_shield_fourteen_days to TimeUnit.DAYS.toMillis(14))
        for ((button, length) in presets) {
            // Drops earlier requests so only this click's requests are compared, and clears
            // notifications so the one awaited below must be posted anew.
            RecordingJobScheduler.take()
            context.getSystemService(NotificationManager::class.java).cancelAll()
            val before = now()
            activity.click(button)
            // A reset adds 10,000 ms on top of the preset, so the four-hour button gives an expiry
            // between before + 14,410,000 ms and now + 14,410,000 ms.
            waitUntil { castles().single().expiryTime >= before + length + 10_000L }
            assertTrue(castles().single().expiryTime <= now() + length + 10_000L)
            // Each reset schedules exactly one set-alarm request, for this castle.
            assertEquals(listOf("action_set_alarm" to castleId), setAlarmsRequests())
            waitUntil { notifications.getNotification(13412) != null }
        }

        // A stored position one past the last castle falls back to the first.
        prefs.edit().putInt("perm_notif_castle_position", 1).commit()
        // Sends the screen through pause and resume with the out-of-range position stored.
        Screens.controller.pause().resume()
        val before = now()
        activity.click(R.id.btn_reset_shield_four_hours)
        // The reset still lands on the only castle.
        waitUntil { castles().single().expiryTime in before + 4 * HOUR..now() + 4 * HOUR + 10_000L }
    }

    /** No ad ever loads here, so a reset that picks an interstitial leaves it pending. */
    @Test
    fun resetsNowAndThenAskForTheInterstitial() {
        val activity = startMain()
        var resets = 0
        // The left side of && short-circuits, so resets stops counting once an ad is pending; at
        // most 60 clicks are tried.
        while (!AdManager.adPending && resets++ < 60) activity.view<View>(R.id.btn_reset_shield_four_hours).performClick()
        assertTrue(AdManager.adPending)
    }

    @Test
    fun customResetAcceptsDaysHoursMinutesAndClearsTheFields() {
        val activity = startMain()
        // Fills the days, hours and minutes fields; an empty string leaves a field blank.
        fun type(d: String, h: String, m: String) {
            activity.view<EditText>(R.id.et_shield_reset_custom_d).setText(d)
            activity.view<EditText>(R.id.et_shield_reset_custom_h).setText(h)
            activity.view<EditText>(R.id.et_shield_reset_custom_m).setText(m)
        }
        type("1", "2", "3")
        val before = now()
        activity.click(R.id.btn_shield_reset_custom_fin)
        // 1 d 2 h 3 m plus the 10 s margin is 86,400,000 + 7,200,000 + 180,000 + 10,000 =
        // 93,790,000 ms.
        val length = TimeUnit.DAYS.toMillis(1) + 2 * HOUR + 3 * MINUTE + 10_000L
        waitUntil { castles().single().expiryTime >= before + length }
        // A successful submit empties all three fields.
        listOf(R.id.et_shield_reset_custom_d, R.id.et_shield_reset_custom_h, R.id.et_shield_reset_custom_m)
            .forEach { assertEquals("", activity.text(it)) }

        // Enter on the minutes field and the keyboard's Done submit too.
        type("", "5", "")
        activity.view<EditText>(R.id.et_shield_reset_custom_m).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // Blank days and minutes count as zero; the window's extra 11,000 ms covers the 10,000 ms
        // margin plus a second of delay.
        waitUntil { castles().single().expiryTime in now() + 5 * HOUR..now() + 5 * HOUR + 11_000L }
        type("", "", "30")
        activity.view<EditText>(R.id.et_shield_reset_custom_m).onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { castles().single().expiryTime in now() + 30 * MINUTE..now() + 30 * MINUTE + 11_000L }
    }

    /** Each out-of-range field is refused with its toast and the shield is left alone; so is a shield over 14 days. */
    @Test
    fun customResetChecks() {
        val activity = startMain()
        val expiry = castles().single().expiryTime
        // Each case is the lowest refused value for one field, 14 days, 24 hours or 60 minutes,
        // and each has its own toast.
        val cases = listOf(Triple("14", "", "") to R.string.custom_shield_days_incorrect,
            Triple("", "24", "") to R.string.custom_shield_hours_incorrect, Triple("", "", "60") to R.string.custom_shield_mins_incorrect)
        for ((fields, toast) in cases) {
            activity.view<EditText>(R.id.et_shield_reset_custom_d).setText(fields.first)
            activity.view<EditText>(R.id.et_shield_reset_custom_h).setText(fields.second)
            activity.view<EditText>(R.id.et_shield_reset_custom_m).setText(fields.third)
            activity.click(R.id.btn_shield_reset_custom_fin)
            assertEquals(context.getString(toast), ShadowToast.getTextOfLatestToast())
        }
        // Called on the view directly; one millisecond over 14 days is refused with its own toast.
        activity.view<ViewMotionMain>(R.id.view_main_motion).resetShield(TimeUnit.DAYS.toMillis(14) + 1)
        assertEquals(context.getString(R.string.toast_shield_length_too_long), ShadowToast.getTextOfLatestToast())
        Thread.sleep(200)
        // After all refusals the stored expiry is still the seeded one.
        assertEquals(expiry, castles().single().expiryTime)
    }

    @Test
    fun headerStepsThroughCastlesAndAsksForANewOneAfterTheLast() {
        val activity = startMain()
        // Set two hours out, but a little time passes before it is shown, so it reads 1 h 59 min.
        val second = castle("Second", now() + 2 * HOUR)
        waitUntil { activity.view<ViewMotionMain>(R.id.view_main_motion).castles.size == 2 }
        val first = activity.text(R.id.tv_castle_name)

        activity.click(R.id.btn_castle_next)
        assertEquals(second.castleName, activity.text(R.id.tv_castle_name))
        assertEquals("Shield expires in : 1 h 59 min", activity.text(R.id.tv_shield_expires))
        activity.click(R.id.btn_castle_previous)
        assertEquals(first, activity.text(R.id.tv_castle_name))

        activity.click(R.id.btn_castle_next)
        // From the second castle, one more next goes past the last and opens the editor on a blank
        // entry.
        activity.click(R.id.btn_castle_next)
        val editor = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(editor.isShowing)
        val name = editor.findViewById<EditText>(R.id.castle_editor_et_castle_name)
        assertEquals("", name.text.toString())
        assertEquals(context.getString(R.string.new_castle), name.hint.toString())
    }

    @Test
    fun swipingARowDeletesTheAlarmAndUndoPutsItBack() {
        val activity = startMain()
        waitUntil { activity.rows().childCount == 1 }
        // The swipe handler is attached as the list's first item decoration.
        val helper = activity.rows().getItemDecorationAt(0) as ItemTouchHelper
        // mCallback is private in ItemTouchHelper, so reflection reaches it to swipe the first row
        // without a touch gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(activity.rows().findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        waitUntil { alarms().isEmpty() }
        settle(activity)
        waitUntil { activity.rows().adapter!!.itemCount == 0 }

        // The snackbar's undo action stores the deleted alarm again, back at 5 minutes.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitUntil { alarms().map { it.alarmExpiryTime } == listOf(5 * MINUTE) }
    }

    @Test
    fun switchesAreStoredAndActedOn() {
        val activity = startMain()
        // Turning the switch off stores false and removes the notification with id 13412 at once;
        // turning it on posts it again.
        activity.click(R.id.switch_perm_notification)
        assertFalse(prefs.getBoolean("perm_notif_is_on_key", true))
        assertNull(notifications.getNotification(13412))
        activity.click(R.id.switch_perm_notification)
        waitUntil { notifications.getNotification(13412) != null }

        activity.click(R.id.switch_enable_alarms)
        assertFalse(activity.view<SwitchCompat>(R.id.switch_enable_alarms).isChecked)
        // Turning alarms off unchecks the switch and stores false under disable_alerts_pref_key.
        assertFalse(prefs.getBoolean("disable_alerts_pref_key", true))
    }

    @Test
    fun toolbarItemsShareSendFeedbackManageCastlesOpenReaderAccessAndConsent() {
        val activity = startMain()
        val menu = activity.view<Toolbar>(R.id.toolbar).menu
        // Runs the item's action and settles the screen before checking what it started.
        fun pick(item: Int) = menu.performIdentifierAction(item, 0).also { settle(activity) }

        pick(R.id.menu_share)
        val share = activity.started()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share chooser wraps an intent whose text includes the share_url string.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(context.getString(R.string.share_url)))

        pick(R.id.menu_feedback)
        // No app handles mailto yet, so feedback starts nothing.
        assertNull(activity.started())
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Compose" } }
        // Registers a mail app for SENDTO with mailto, so the second feedback pick starts it.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mail)
        pick(R.id.menu_feedback)
        assertEquals(Intent.ACTION_SENDTO, activity.started()!!.action)

        pick(R.id.menu_notif_reader_access)
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", activity.started()!!.action)

        pick(R.id.menu_castle_management)
        val editor = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(context.getString(R.string.default_castle_name), editor.findViewById<EditText>(R.id.castle_editor_et_castle_name).text.toString())
        editor.dismiss()

        // The consent item is shown, and picking it requests the consent form.
        assertTrue(menu.findItem(R.id.menu_consent).isVisible)
        pick(R.id.menu_consent)
        assertTrue(ConsentManager.formRequested)
    }

    @Test
    fun permissionBannerAsksForOverlayThenBatteryThenTheGamesExemption() {
        // Stage one: without overlay permission the banner asks for it and opens the overlay
        // settings screen for a result.
        ShadowSettings.setCanDrawOverlays(false)
        var activity = startMain()
        assertEquals(context.getString(R.string.tv_overlay_title), activity.text(R.id.tv_permissions_title))
        activity.click(R.id.tv_permissions_title)
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(activity).nextStartedActivityForResult.intent.action)

        ShadowSettings.setCanDrawOverlays(true)
        // Stage two: with the overlay granted, the banner asks to ignore battery optimization for
        // this app.
        activity = startMain()
        assertEquals(context.getString(R.string.tv_battery_optimization_title), activity.text(R.id.tv_permissions_title))
        activity.click(R.id.tv_permissions_title)
        val request = activity.started()!!
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        assertEquals("package:" + context.packageName, request.dataString)

        val power = shadowOf(context.getSystemService(PowerManager::class.java))
        power.setIgnoringBatteryOptimizations(context.packageName, true)
        // Stage three needs the game installed with a launcher activity and an alarm stored with
        // expiry -3; the banner then asks for the game's exemption and its click starts a view
        // intent.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = game })
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = game; name = "$game.Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game), launcher)
        AlarmRepo.insertAlarm(context, alarm(-3))
        waitUntil { alarms().any { it.alarmExpiryTime == -3L } }
        activity = startMain()
        waitUntil { activity.text(R.id.tv_permissions_title) == context.getString(R.string.tv_battery_optimization_title_lords) }
        activity.click(R.id.tv_permissions_title)
        assertEquals(Intent.ACTION_VIEW, activity.started()!!.action)

        power.setIgnoringBatteryOptimizations(game, true)
        activity = startMain()
        // With both this app and the game exempt, the banner is hidden once the screen has
        // settled.
        settle(activity, 30)
        assertEquals(View.INVISIBLE, activity.view<View>(R.id.tv_permissions_title).visibility)
    }
}
