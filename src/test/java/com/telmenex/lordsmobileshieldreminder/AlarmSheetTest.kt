/*
 * Exercises the create and edit alarm sheet on the main screen: opening it from the floating
 * button or from a list row, filling its fields, the caps and limits on each control, saving, and
 * closing without saving. Tests start the main activity through startMain, drive views by id with
 * click, type and settle, and judge results by the stored alarms rather than by the views alone.
 * The new-alarm test follows the data past the sheet, to the saved row, to its list item and, once
 * the activity is destroyed, to the expiry alarm scheduled for the castle.
 */
package com.telmenex.lordsmobileshieldreminder

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.data.AlarmDetails
import com.telmenex.lordsmobileshieldreminder.Screens.click
import com.telmenex.lordsmobileshieldreminder.Screens.settle
import com.telmenex.lordsmobileshieldreminder.Screens.startMain
import com.telmenex.lordsmobileshieldreminder.Screens.text
import com.telmenex.lordsmobileshieldreminder.Screens.view
import com.telmenex.lordsmobileshieldreminder.TestSupport.MINUTE
import com.telmenex.lordsmobileshieldreminder.TestSupport.alarms
import com.telmenex.lordsmobileshieldreminder.TestSupport.castles
import com.telmenex.lordsmobileshieldreminder.TestSupport.context
import com.telmenex.lordsmobileshieldreminder.TestSupport.runEnqueuedWork
import com.telmenex.lordsmobileshieldreminder.TestSupport.scheduled
import com.telmenex.lordsmobileshieldreminder.TestSupport.waitUntil
import com.telmenex.lordsmobileshieldreminder.receivers.ShieldExpiryReceiver
import com.telmenex.lordsmobileshieldreminder.ui.ActivityMain
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AlarmSheetTest {
    /**
     * The default alarm ringtone URI, handed back from the simulated picker and expected as a
     * string in the saved alarm.
     */
    private val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)

    private fun ActivityMain.sheet(): ViewMotionCreateAlarm = view(R.id.view_motion_create_shield_alarm)

    /**
     * Opens an empty sheet through the floating button and fails at once if the sheet is not
     * shown, so later steps never act on a hidden sheet.
     */
    private fun ActivityMain.openNew(): ActivityMain {
        click(R.id.iv_fab_create_alarm_inner_start)
        settle(this)
        assertTrue(sheet().visible)
        return this
    }

    /**
     * Sets the text directly; the capping checks depend on the fields reacting to text changes set
     * this way, not only to typing.
     */
    private fun Activity.type(id: Int, value: String) = view<EditText>(id).setText(value)

    /**
     * The chosen radio is confirmed with the dialog's positive button, then the activity is
     * settled so the sheet shows the new vibration label.
     */
    private fun ActivityMain.pickVibration(radio: Int) {
        click(R.id.view_pager_other_vibration)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<RadioButton>(radio).performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(this)
    }

    @Test
    fun newAlarmIsSavedShownAndScheduled() {
        val activity = startMain().openNew()
        // A new sheet starts with 0 days.
        assertEquals("0", activity.text(R.id.et_create_shield_time_days))
        activity.type(R.id.et_create_shield_time_hours, "1")
        activity.type(R.id.et_create_shield_time_mins, "30")
        // Turns snooze on; the two length taps give the 3 mins asserted below and match the
        // 3-minute length in the saved row.
        activity.click(R.id.switch_snooze)
        activity.click(R.id.iv_plus_length)
        activity.click(R.id.iv_plus_length)
        activity.click(R.id.iv_plus_reps)
        assertEquals("3 mins", activity.text(R.id.tv_snooze_length))

        activity.click(R.id.view_pager_other_sound)
        // The sound row starts the system ringtone picker for a result, and the test answers it
        // with the default alarm sound.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.action)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))
        activity.pickVibration(R.id.btn_radio_vib_long)
        assertEquals(context.getString(R.string.vibration_long), activity.text(R.id.tv_pager_other_vibration_content))

        activity.click(R.id.btn_save_create_alarm)
        waitUntil { alarms().size == 2 }
        // The whole row must match field for field; 90 * MINUTE is the 1 h 30 min typed above, and
        // 3 * MINUTE is the snooze length shown as 3 mins.
        assertEquals(AlarmDetails(90 * MINUTE, true, 3, true, sound.toString(), 2, 0, 60000L, true, 3 * MINUTE),
            alarms().single { it.alarmExpiryTime == 90 * MINUTE })
        settle(activity)
        assertFalse(activity.sheet().visible)
        val rows = activity.view<RecyclerView>(R.id.rv_shields)
        // The list refreshes from the database, so it is polled until both the seeded alarm and
        // the new one have rows.
        waitUntil { rows.childCount == 2 }
        assertTrue((0 until 2).any { rows.getChildAt(it).findViewById<TextView>(R.id.tv_item_remaining).text.toString() == "1 hour 30 mins before expiry" })

        // Leaving the app schedules the alarms.
        Screens.controller.pause().stop().destroy()
        val castle = castles().single()
        // An expiry alarm's request code is the alarm offset in ms plus the castle id, here 5 400
        // 000 + id; queued work is run until that entry appears.
        runEnqueuedWork { scheduled(ShieldExpiryReceiver::class.java).any { shadowOf(it.operation).requestCode == (90 * MINUTE).toInt() + castle.castleId } }
    }

    @Test
    fun editingARowFillsTheSheetAndSaveUpdatesTheAlarm() {
        val activity = startMain()
        val rows = activity.view<RecyclerView>(R.id.rv_shields)
        // Opens the only row into the sheet; the row must exist first because the list fills from
        // the database.
        fun edit() {
            waitUntil { rows.childCount == 1 }
            rows.getChildAt(0).performClick()
            settle(activity)
            settle(activity)
            assertTrue(activity.sheet().visible)
        }
        edit()
        // The seeded alarm fills the sheet: 5 min, 3 reps, length bar at 2, medium vibration.
        assertEquals("5", activity.text(R.id.et_create_shield_time_mins))
        assertEquals("3", activity.text(R.id.tv_reps))
        assertEquals(2, activity.view<SeekBar>(R.id.seekBar_length).progress)
        assertEquals(context.getString(R.string.vibration_medium), activity.text(R.id.tv_pager_other_vibration_content))

        // One more rep, saved, must update the same row: still one alarm, with the offset
        // unchanged and reps now 4.
        activity.click(R.id.iv_plus_reps)
        activity.click(R.id.btn_save_create_alarm)
        waitUntil { alarms().single().alarmReps == 4 }
        assertEquals(5 * MINUTE, alarms().single().alarmExpiryTime)

        settle(activity)
        edit()
        // A second edit that changes the minutes replaces the offset instead of adding an alarm,
        // and keeps the 4 reps from the first save.
        activity.type(R.id.et_create_shield_time_mins, "10")
        activity.click(R.id.btn_save_create_alarm)
        waitUntil { alarms().map { it.alarmExpiryTime } == listOf(10 * MINUTE) }
        assertEquals(4, alarms().single().alarmReps)
    }

    /** Each cap refuses an over-large value with its warning; the bars stop at their ends; a muted phone is not vibrated. */
    @Test
    fun sheetChecks() {
        val activity = startMain().openNew()
        for ((field, warning, capped) in listOf(
            Triple(R.id.et_create_shield_time_days, R.string.warning_max_value_days, "13"),
            Triple(R.id.et_create_shield_time_hours, R.string.warning_max_value_hours, "23"),
            Triple(R.id.et_create_shield_time_mins, R.string.warning_max_value_mins, "59"))) {
            // Days get 14 and the others 99, each over its cap, so a warning toast appears and the
            // field falls back to 13, 23 or 59.
            activity.type(field, if (field == R.id.et_create_shield_time_days) "14" else "99")
            assertEquals(context.getString(warning), ShadowToast.getTextOfLatestToast())
            assertEquals(capped, activity.text(field))
        }

        activity.click(R.id.switch_snooze)
        // Minus on both bars right after enabling snooze must leave each at progress 1, the lowest
        // they reach.
        activity.click(R.id.iv_minus_length)
        activity.click(R.id.iv_minus_reps)
        assertEquals(1, activity.view<SeekBar>(R.id.seekBar_length).progress)
        assertEquals(1, activity.view<SeekBar>(R.id.seekBar_reps).progress)

        // With the ringer silent, choosing a vibration brings up the muted warning even though the
        // dialog is then dismissed with its negative button.
        context.getSystemService(AudioManager::class.java).ringerMode = AudioManager.RINGER_MODE_SILENT
        activity.click(R.id.view_pager_other_vibration)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<RadioButton>(R.id.btn_radio_vib_short).performClick()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(context.getString(R.string.vib_muted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelTheBackdropAndBackCloseWithoutSavingAndTheFabOpensAgain() {
        val activity = startMain()
        // Three ways to close: Cancel, a tap on the transparent backdrop, and Back. Each must hide
        // the sheet, return its motion progress to 0 and keep the activity open.
        for (close in listOf({ activity.click(R.id.btn_cancel_create_alarm) }, { activity.click(R.id.view_transparent) },
                { activity.onBackPressed(); settle(activity) })) {
            activity.openNew()
            // A change that none of the closes may save.
            activity.type(R.id.et_create_shield_time_mins, "20")
            close()
            assertFalse(activity.sheet().visible)
            assertEquals(0f, activity.sheet().progress)
            assertFalse(activity.isFinishing)
        }
        // A short pause gives any stray write time to land before the check that only the seeded 5
        // min alarm remains.
        Thread.sleep(200)
        assertEquals(listOf(5 * MINUTE), alarms().map { it.alarmExpiryTime })
        // With the sheet already closed, Back leaves the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** The notification-reader switch is a VIP feature: without VIP it stays hidden and off. */
    @Test
    fun notificationReaderSwitchStaysOffWithoutVip() {
        val activity = startMain().openNew()
        val switch = activity.view<android.view.View>(R.id.switch_notif_reader)
        assertFalse(switch.isEnabled)
        assertEquals(android.view.View.INVISIBLE, switch.visibility)
    }
}
