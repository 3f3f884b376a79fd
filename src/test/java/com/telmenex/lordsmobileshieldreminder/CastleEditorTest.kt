/*
 * Drives the castle editor dialog on the main screen under Robolectric and checks both the dialog
 * and what ends up stored. Each test builds the screen with start, which inserts extra castles and
 * waits until the header has loaded them. It then opens the editor from the toolbar and takes the
 * newest AlertDialog. The name field, arrow buttons and the positive and negative buttons are
 * driven directly. Results are read back through castles() after waiting, since saves and deletes
 * land asynchronously.
 */
package com.telmenex.lordsmobileshieldreminder

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.telmenex.lordsmobileshieldreminder.Screens.click
import com.telmenex.lordsmobileshieldreminder.Screens.settle
import com.telmenex.lordsmobileshieldreminder.Screens.startMain
import com.telmenex.lordsmobileshieldreminder.Screens.text
import com.telmenex.lordsmobileshieldreminder.Screens.view
import com.telmenex.lordsmobileshieldreminder.TestSupport.HOUR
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CastleEditorTest {
    /**
     * Name of the seeded castle, read from string resources; expected name lists start with it
     * because it is stored before any castle a test adds.
     */
    private val default get() = context.getString(R.string.default_castle_name)

    /** The main screen with [extra] castles besides the default one, loaded into the header. */
    private fun start(vararg extra: String): ActivityMain {
        val activity = startMain()
        // Expiries start two hours out and step an hour apart, so start("A", "B") stores A at now
        // + 2 h and B at now + 3 h, after the seeded castle.
        extra.forEachIndexed { i, name -> castle(name, now() + (i + 2) * HOUR) }
        // Blocks until the header's list holds the seeded castle plus every extra, e.g. 2 for
        // start("Second"), so the editor opened next sees them all.
        waitUntil { activity.view<ViewMotionMain>(R.id.view_main_motion).castles.size == extra.size + 1 }
        return activity
    }

    /** Opens the editor through the toolbar's castle management item. */
    private fun ActivityMain.openEditor(): AlertDialog {
        // Runs the menu item's action as if it were tapped, without opening the overflow menu.
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_castle_management, 0)
        // Gives the activity time to show the dialog before it is fetched.
        settle(this, 2)
        // Robolectric records each dialog shown, so the newest one is the editor just opened.
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    private fun AlertDialog.name() = findViewById<EditText>(R.id.castle_editor_et_castle_name)
    private fun AlertDialog.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * Reports which drawable resource the next button shows: ic_add_black when the next step leads
     * to a new castle, ic_chevron_right_black while another castle follows.
     */
    private fun AlertDialog.nextIcon() = shadowOf(findViewById<ImageButton>(R.id.castle_editor_btn_castle_next).drawable).createdFromResId

    @Test
    fun openShowsTheCurrentCastleWithPreviousOffOnTheFirstAndAddOnTheLast() {
        // With only the seeded castle, it is both first and last, so previous is disabled and next
        // already shows the add icon.
        val editor = start().openEditor()
        assertTrue(editor.isShowing)
        assertEquals(default, editor.name().text.toString())
        assertFalse(editor.findViewById<View>(R.id.castle_editor_btn_castle_previous).isEnabled)
        assertEquals(R.drawable.ic_add_black, editor.nextIcon())
        editor.name().requestFocus()
        // Masking with SOFT_INPUT_MASK_STATE keeps only the state bits, so adjust flags set on the
        // window don't affect the comparison.
        assertEquals(SOFT_INPUT_STATE_ALWAYS_VISIBLE, editor.window!!.attributes.softInputMode and SOFT_INPUT_MASK_STATE)
    }

    @Test
    fun nextPastTheLastGivesAnEmptyEntryAndSaveStoresTheNewCastle() {
        val activity = start()
        val editor = activity.openEditor()
        // One step past the only castle opens a blank entry, which is told apart from a castle by
        // its hint.
        editor.tap(R.id.castle_editor_btn_castle_next)
        assertEquals("", editor.name().text.toString())
        assertEquals(context.getString(R.string.new_castle), editor.name().hint.toString())

        editor.name().setText("Keep")
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The save is asynchronous, so the stored rows are polled; the new castle comes after the
        // seeded one.
        waitUntil { castles().map { it.castleName } == listOf(default, "Keep") }
        waitUntil { activity.view<ViewMotionMain>(R.id.view_main_motion).castles.size == 2 }
        // The header's list was reloaded with two castles, so next moves to the new one.
        activity.click(R.id.btn_castle_next)
        assertEquals("Keep", activity.text(R.id.tv_castle_name))
        // Saving also brings up the notification with id 13412.
        waitUntil { notifications.getNotification(13412) != null }
    }

    /** An empty name is not saved. */
    @Test
    fun saveWithAnEmptyNameStoresNothing() {
        val editor = start().openEditor()
        editor.tap(R.id.castle_editor_btn_castle_next)
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives an asynchronous write time to land before checking that none happened.
        Thread.sleep(200)
        assertEquals(listOf(default), castles().map { it.castleName })
    }

    @Test
    fun saveOnAnExistingCastleStoresNothingUnchangedAndRenamesItKeepingOneRow() {
        val activity = start()
        // Kept to show that renaming leaves the shield's expiry untouched.
        val expiry = castles().single().expiryTime
        // Saves the seeded castle with its name unchanged.
        activity.openEditor().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Thread.sleep(200)
        assertEquals(listOf(default), castles().map { it.castleName })

        val editor = activity.openEditor()
        editor.name().setText("Renamed")
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { castles().map { it.castleName } == listOf("Renamed") }
        // There is still one row, and its expiry matches the one read before the rename, so the
        // save edited the row instead of adding another.
        assertEquals(expiry, castles().single().expiryTime)
    }

    @Test
    fun previousAndNextStepThroughTheCastles() {
        val editor = start("Second").openEditor()
        editor.tap(R.id.castle_editor_btn_castle_next)
        assertEquals("Second", editor.name().text.toString())
        assertEquals(R.drawable.ic_add_black, editor.nextIcon())
        editor.tap(R.id.castle_editor_btn_castle_previous)
        assertEquals(default, editor.name().text.toString())
        // Back on the first castle with another after it, next shows the chevron again.
        assertEquals(R.drawable.ic_chevron_right_black, editor.nextIcon())
        assertFalse(editor.findViewById<View>(R.id.castle_editor_btn_castle_previous).isEnabled)

        // Back from the new-castle entry, saving renames the castle shown.
        editor.tap(R.id.castle_editor_btn_castle_next)
        // The first next reaches Second, this one reaches the blank entry, and previous then
        // returns to Second.
        editor.tap(R.id.castle_editor_btn_castle_next)
        editor.tap(R.id.castle_editor_btn_castle_previous)
        editor.name().setText("Renamed")
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { castles().map { it.castleName } == listOf(default, "Renamed") }
    }

    @Test
    fun deleteRemovesTheCastleAndItsNotificationButNotTheOnlyCastle() {
        val activity = start("Second")
        var editor = activity.openEditor()
        editor.tap(R.id.castle_editor_btn_castle_next)
        val second = castles().single { it.castleName == "Second" }
        // Posts a notification under the castle's id so the test can see the delete cancel it.
        androidx.core.app.NotificationManagerCompat.from(context).notify(second.castleId, android.app.Notification())
        editor.tap(R.id.castle_editor_btn_delete)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // In the confirmation dialog it is the negative button that confirms the delete; the
        // castle list then drops to the seeded one.
        waitUntil { castles().map { it.castleName } == listOf(default) }
        waitUntil { notifications.getNotification(second.castleId) == null }
        // The stored position 0 is still valid, so it stays.
        assertEquals(0, androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt("perm_notif_castle_position", 0))

        // Waits for the header to reload before reopening, so the editor sees a single castle.
        waitUntil { activity.view<ViewMotionMain>(R.id.view_main_motion).castles.size == 1 }
        editor = activity.openEditor()
        editor.tap(R.id.castle_editor_btn_delete)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(activity, 2)
        // Deleting the only castle is refused with a toast.
        assertEquals(context.getString(R.string.cannot_delete_castle_warning), ShadowToast.getTextOfLatestToast())
        Thread.sleep(200)
        assertEquals(listOf(default), castles().map { it.castleName })
    }

    @Test
    fun closeLeavesWithoutSavingAndHidesTheKeyboard() {
        val activity = start()
        val editor = activity.openEditor()
        val imm = context.getSystemService(InputMethodManager::class.java)
        // The keyboard is shown first so the test can check that closing hides it.
        imm.showSoftInput(editor.name(), 0)
        editor.name().setText("Unsaved")
        // The editor's negative button closes it without saving the typed name.
        editor.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(activity, 2)
        assertFalse(editor.isShowing)
        assertFalse(shadowOf(imm).isSoftInputVisible)
        Thread.sleep(200)
        assertEquals(listOf(default), castles().map { it.castleName })
    }
}
