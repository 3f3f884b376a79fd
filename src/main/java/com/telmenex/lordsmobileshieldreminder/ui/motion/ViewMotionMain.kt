/*
 * Implements the main screen as a MotionLayout that inflates motion_main_view, lets the user step
 * through a list of castles, resets each castle's shield timer and hosts the alarm list. The
 * castle list and currentCastleIndex are shared state: the companion click handlers move the
 * index, persist it under perm_notif_castle_position and refresh the name and expiry labels, while
 * resetShield writes a new expiry for the castle at that index. resetShield then stores the
 * castle, cancels snooze alarms and the castle's notification, queues SetAlarmsService and may
 * show an interstitial ad. The hosting ActivityMain observes the LiveData events exposed through
 * the getters, and castles must be filled before any navigation or reset runs.
 */
package com.telmenex.lordsmobileshieldreminder.ui.motion

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Paint
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmenex.lordsmobileshieldreminder.R
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver
import com.telmenex.lordsmobileshieldreminder.services.SetAlarmsService
import com.telmenex.lordsmobileshieldreminder.ui.ActivityMain

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.launch

import app.consent.AdManager
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import app.notification.perm.PermNotifications
import app.alarm.view.AlarmListAdapter
import app.shield.motion.listeners.AlarmListener
import app.shield.motion.listeners.DeleteSwipeCallback
import app.shield.motion.listeners.EnterKeyListener
import app.shield.motion.listeners.ResetEditorActionListener
import app.alarm.control.ExpiryTextFormatter
import app.views.MultiListenerMotionLayout

/**
 * Must be created with an ActivityMain context, because the banner methods cast context to it and
 * launch their coroutines on its lifecycleScope.
 */
class ViewMotionMain(context: Context, attrs: AttributeSet?) : MultiListenerMotionLayout(context, attrs, 0) {

    @JvmField val paint = Paint()

    /**
     * Assigned once in init from context.resources and used for the toast strings.
     */
    private val resources: Resources

    /**
     * Lazily opens the default preferences, the same store init reads perm_notif_castle_position
     * from, so the companion handlers write back to the place the index is restored from.
     */
    private val sharedPref: SharedPreferences by lazy{
        PreferenceManager.getDefaultSharedPreferences(
            context
        )
    }

    /**
     * Starts empty, and the index-based methods read castles[currentCastleIndex], so the list must
     * be assigned and must hold that index before they run.
     */
    @JvmField var castles: List<CastleDetails> = emptyList()

    /**
     * Alpha for the previous-castle button while it is disabled at the first castle; fullAlpha
     * restores it once there is a castle to go back to.
     */
    @JvmField val dimmedAlpha = 0.5f
    private val fullAlpha = 1.0f

    // Event that triggers activity to open create new castle dialogue
    private val createNewCastleEvent: MutableLiveData<Boolean> = MutableLiveData()

    // Event to trigger the edit castle view
    @JvmField val openEditCastleEvent : MutableLiveData<Boolean> = MutableLiveData()

    // Event that closes the keyboard (once shield length is set)
    private val hideKeyboardEvent: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Public MutableLiveData, like openEditCastleEvent, so it can be set from outside, while
     * getEditAlarmDetails hands out a read-only view of it.
     */
    @JvmField val editAlarmDetailsEvent: MutableLiveData<AlarmDetails> = MutableLiveData()

    // Keeps track of which castle is currently being looked at for updating
    @JvmField var currentCastleIndex = 0

    // Retrieves the currently active castle
    fun getCurrentCastle(): CastleDetails{
        // Throws IndexOutOfBoundsException when castles is empty or the index restored from
        // preferences is past its end.
        return castles[currentCastleIndex]
    }

    fun getCurrentCastleSelection():Int{
        return currentCastleIndex
    }

    // Reference to our adapter
    lateinit var alarmAdapter: AlarmListAdapter

    /**
     * Kept only so that setResetCallback can call its onReset when a later callback arrives; null
     * until the first non-null callback is passed.
     */
    private var resetCallback : ResetCallback? = null

    /**
     * JvmStatic lets Java call these handlers as static methods, and each one receives the view it
     * acts on as a parameter.
     */
    companion object{
        @JvmStatic
        fun startShieldReset(main: ViewMotionMain, view: View, duration: Long){
            // Plays the click animation on the pressed view and starts the reset at once, without
            // waiting for the animation to end; duration is in milliseconds.
            val resetClickAnimation =
                AnimationUtils.loadAnimation(
                    main.context,
                    R.anim.onclick_shield_reset_view_animation
                )
            view.startAnimation(resetClickAnimation)
            main.resetShield(duration)
        }

        /**
         * Animates the custom finish button, then validates and applies the custom days, hours and
         * minutes through submitCustomReset.
         */
        @JvmStatic
        fun onCustomFinishClick(main: ViewMotionMain ){
            val customAnim =
                AnimationUtils.loadAnimation(
                    main.context,
                    R.anim.onclick_shield_reset_view_animation
                )
            main.findViewById<ImageButton>(R.id.btn_shield_reset_custom_fin).startAnimation(customAnim)
            main.submitCustomReset()
        }

        /**
         * Worked case with three castles at index 0: the index is persisted as 0, advanceCastle
         * runs and the index becomes 1; the next click persists 1 and moves to 2, the last castle,
         * which swaps the icon to ic_add; a click at 2 leaves the index alone and fires
         * createNewCastleEvent.
         */
        @JvmStatic
        fun onCastleNextClick(main: ViewMotionMain ){
            val checkAnim =
                AnimationUtils.loadAnimation(
                    main.context,
                    R.anim.onclick_shield_reset_check_animation
                )
            main.findViewById<ImageButton>(R.id.btn_castle_next).startAnimation(checkAnim)

            // The stored position and the permanent notification move along only when a later
            // castle exists.
            if (main.currentCastleIndex < main.castles.size - 1) {
                // Persist the current castle index
                if(main.currentCastleIndex < main.castles.size) {
                    main.sharedPref.edit()
                        .putInt("perm_notif_castle_position", main.currentCastleIndex).apply()
                }
                PermNotifications.advanceCastle(main.context)
            }
            // If this is last castle, request a new castle
            if(main.currentCastleIndex == main.castles.size - 1){
                main.createNewCastleEvent.setValue(true)
            }else if(main.currentCastleIndex < main.castles.size - 1) {
                if(++main.currentCastleIndex == main.castles.size - 1){
                    main.findViewById<ImageButton>(R.id.btn_castle_next)
                        .setImageResource(R.drawable.ic_add)
                }
            }

            // Any index above 0 has a castle behind it, so the previous button is re-enabled at
            // full alpha.
            if(main.currentCastleIndex > 0){
                main.findViewById<ImageButton>(R.id.btn_castle_previous).apply{
                    this.isEnabled = true
                    this.alpha = main.fullAlpha
                }
            }
            // The name is underlined across its whole length, and the expiry label is rebuilt for
            // the castle that is now selected.
            val underlinedCastleName =
                SpannableString(main.castles[main.currentCastleIndex].castleName)
            underlinedCastleName.setSpan(UnderlineSpan(), 0, underlinedCastleName.length, 0)
            main.findViewById<TextView>(R.id.tv_castle_name).text = underlinedCastleName

            main.findViewById<TextView>(R.id.tv_shield_expires).text =
                ExpiryTextFormatter.formatExpiry(main.context, main.castles[main.currentCastleIndex].expiryTime)
        }

        /**
         * Relies on the previous button being disabled at index 0, so a step back starts from
         * index 1 or higher.
         */
        @JvmStatic
        fun onCastlePreviousClick(main: ViewMotionMain ){
            val checkAnim =
                AnimationUtils.loadAnimation(
                    main.context,
                    R.anim.onclick_shield_reset_check_animation
                )
            main.findViewById<ImageButton>(R.id.btn_castle_previous).startAnimation(checkAnim)
            // Worked case with three castles from index 2: the index drops to 1, rewindCastle runs
            // and the next button returns to the chevron; another click reaches 0, which dims and
            // disables the previous button.
            main.currentCastleIndex--
            if(main.currentCastleIndex >= 0){
                if(main.currentCastleIndex > main.castles.size ) {
                    main.sharedPref.edit()
                        .putInt("perm_notif_castle_position", main.castles.size).apply()
                }
                PermNotifications.rewindCastle(main.context)

            }

            timber.Timber.i("current selection: ${main.currentCastleIndex}")
            // At the first castle there is nothing to go back to; the next button shows the
            // chevron whenever a later castle exists.
            if(main.currentCastleIndex < 1) {
                main.findViewById<ImageButton>(R.id.btn_castle_previous).apply {
                    this.isEnabled = false
                    this.alpha = main.dimmedAlpha
                }
                if (main.currentCastleIndex < main.castles.size - 1) {
                    main.findViewById<ImageButton>(R.id.btn_castle_next)
                        .setImageResource(R.drawable.ic_chevron_right_white)
                }
            }
            else if(main.currentCastleIndex >= main.castles.size - 1) {
                main.findViewById<ImageButton>(R.id.btn_castle_previous).apply {
                    this.isEnabled = true
                    this.alpha = main.fullAlpha
                }
            }else {
                main.findViewById<ImageButton>(R.id.btn_castle_next)
                    .setImageResource(R.drawable.ic_chevron_right_white)
            }

            val underlinedCastleName = SpannableString(main.castles[main.currentCastleIndex].castleName)
            underlinedCastleName.setSpan(UnderlineSpan(), 0, underlinedCastleName.length, 0)
            main.findViewById<TextView>(R.id.tv_castle_name).text = underlinedCastleName

            main.findViewById<TextView>(R.id.tv_shield_expires).text =
                ExpiryTextFormatter.formatExpiry(main.context, main.castles[main.currentCastleIndex].expiryTime)
        }

        /**
         * Same work as onCustomFinishClick, but without the button animation.
         */
        @JvmStatic
        fun onSubmitCustomReset(main: ViewMotionMain ){
            main.submitCustomReset()
        }
    }


    /**
     * Inflation must come first, since every later findViewById looks up the children it adds to
     * this view.
     */
    init{
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        ViewGroup.inflate(context, R.layout.motion_main_view, this)
        resources = context.resources

        //Load in the current perm notif castle position
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Restored before castles is filled, so the index can exceed the list's size until
        // resetShield falls back to 0.
        currentCastleIndex = preferences.getInt("perm_notif_castle_position", 0)

        val btnPurchase = findViewById<Button>(R.id.btn_purchase)
        btnPurchase.setVisibility(View.INVISIBLE)
        // Remove the state list animators from the reset buttons
        findViewById<Button>(R.id.btn_reset_shield_four_hours).stateListAnimator = null
        findViewById<Button>(R.id.btn_reset_shield_eight_hours).stateListAnimator = null
        findViewById<Button>(R.id.btn_reset_shield_twenty_four_hours).stateListAnimator = null
        findViewById<Button>(R.id.btn_reset_shield_three_days).stateListAnimator = null
        findViewById<Button>(R.id.btn_reset_shield_seven_days).stateListAnimator = null
        findViewById<Button>(R.id.btn_reset_shield_fourteen_days).stateListAnimator = null

        // Settings.canDrawOverlays exists from API 23; below that, the banner keeps the visibility
        // the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                findViewById<TextView>(R.id.tv_permissions_title).visibility = View.VISIBLE
            }
        }

        // Each switch mirrors its stored boolean and shows as checked when the key has never been
        // written.
        findViewById<SwitchCompat>(R.id.switch_enable_alarms).isChecked =
            preferences.getBoolean(
                "disable_alerts_pref_key",
                true
            )

        findViewById<SwitchCompat>(R.id.switch_perm_notification).isChecked =
            preferences.getBoolean(
                "perm_notif_is_on_key",
                true
            )

        val title = findViewById<TextView>(R.id.tv_permissions_title)

        // The title auto-sizes uniformly between 10 and 16 sp in 1 sp steps; before API 27 this
        // happens only if the view implements AutoSizeableTextView, as AppCompat text views do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, 10, 16, 1, TypedValue.COMPLEX_UNIT_SP);
        } else if (title is AutoSizeableTextView) {
            (title as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(10, 16, 1, TypedValue.COMPLEX_UNIT_SP);
        }

        alarmAdapter =  AlarmListAdapter(context, AlarmListener(this))

        // setHasFixedSize tells RecyclerView that adapter changes do not change the list view's
        // own size.
        findViewById<RecyclerView>(R.id.rv_shields).apply {
            this.setHasFixedSize(true)
            this.layoutManager =
                LinearLayoutManager(
                    this.context,
                    LinearLayoutManager.VERTICAL, false)
            this.adapter = alarmAdapter
        }

        // 0 and ItemTouchHelper.LEFT are direction flags, meaning no direction and leftward, and
        // they are passed to DeleteSwipeCallback, which the helper below attaches to the alarm
        // list.
        val itemTouchCallback = DeleteSwipeCallback(
            this, 0,
            ItemTouchHelper.LEFT
        )
        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.rv_shields))

        // Setup OnClick Listeners for user interaction
        findViewById<EditText>(R.id.et_shield_reset_custom_m).setOnKeyListener(
            EnterKeyListener(
                this
            )
        )

        // The minutes field, the last of the three custom fields, gets both a key listener and an
        // editor action listener, and each holds this view.
        findViewById<EditText>(R.id.et_shield_reset_custom_m).setOnEditorActionListener(
            ResetEditorActionListener(
                this
            )
        )

        // Each control gets its own ShieldClickListener with a distinct integer code from 0 to 12,
        // and each listener holds this view.
        findViewById<Button>(R.id.btn_purchase).setOnClickListener(ShieldClickListener(4, this))

        findViewById<SwitchCompat>(R.id.switch_enable_alarms).setOnClickListener(
            ShieldClickListener(
                5,
                this
            )
        )

        findViewById<SwitchCompat>(R.id.switch_perm_notification).setOnClickListener(
            ShieldClickListener(
                6,
                this
            )
        )

        findViewById<ImageButton>(R.id.btn_castle_previous).setOnClickListener(
            ShieldClickListener(
                7,
                this
            )
        )

        findViewById<TextView>(R.id.tv_castle_name).setOnClickListener(ShieldClickListener(8, this))

        findViewById<ImageButton>(R.id.btn_castle_next).setOnClickListener(
            ShieldClickListener(
                9,
                this
            )
        )

        findViewById<Button>(R.id.btn_reset_shield_four_hours).setOnClickListener(
            ShieldClickListener(
                10,
                this
            )
        )

        findViewById<Button>(R.id.btn_reset_shield_eight_hours).setOnClickListener(
            ShieldClickListener(
                11,
                this
            )
        )

        findViewById<Button>(R.id.btn_reset_shield_twenty_four_hours).setOnClickListener(
            ShieldClickListener(
                12,
                this
            )
        )

        findViewById<Button>(R.id.btn_reset_shield_three_days).setOnClickListener(ShieldClickListener(0, this))
        findViewById<Button>(R.id.btn_reset_shield_seven_days).setOnClickListener(ShieldClickListener(1, this))
        findViewById<Button>(R.id.btn_reset_shield_fourteen_days).setOnClickListener(ShieldClickListener(2, this))
        findViewById<ImageButton>(R.id.btn_shield_reset_custom_fin).setOnClickListener(ShieldClickListener(3, this))
    }

    /** Updates the shield expiry date for the currently active castle
     *
     * @param duration time length of the shield in milliseconds
     */
    fun resetShield(duration: Long){
        // 14 × 24 × 3,600,000 = 1,209,600,000 ms; a duration of exactly 14 days is still accepted,
        // and anything longer only shows a toast.
        val maxShieldDuration : Long = 1209600000 //days 14
        if(duration <= maxShieldDuration) {

            // Falls back to the first castle when the stored index is out of range
            try {
                if (currentCastleIndex >= castles.size)
                    currentCastleIndex = 0
            } catch (e: ArrayIndexOutOfBoundsException) {
                currentCastleIndex = 0
            }

            val currentTimeMs = Calendar.getInstance().timeInMillis
            // Adds 10,000 ms on top of the duration: a 4-hour reset of 14,400,000 ms that starts
            // at time t expires at t + 14,410,000.
            val newExpiryTime = currentTimeMs + duration + 10000

            // Update castle data
            castles[currentCastleIndex].expiryTime = newExpiryTime
            // The castle object in the list is changed in place before RepoCastles writes it, so
            // the list and the store hold the same expiry.
            RepoCastles.updateCastle(context, castles[currentCastleIndex])

            // Stop pending snooze alarms and reset their snooze counts
            AlarmRepo.getAlarms(context) over@{ alarms ->
                alarms.forEach {
                    timber.Timber.d(
                        "STOP ${it.alarmExpiryTime}, " +
                                "trigger time: ${it.alarmExpiryTime}, " +
                                "current reps :${it.currentAlarmRepsCount}"
                    )

                    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val alarmReceiverIntent = Intent(context, SnoozeReceiver::class.java)
                    alarmReceiverIntent.action =
                        SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName
                    // Every pass builds the same intent, action and request code 4124, so each
                    // alarm cancels the same snooze broadcast; what differs for each alarm is that
                    // its own snooze count is zeroed.
                    val pendIntent =
                        PendingIntent.getBroadcast(
                            context,
                            4124,
                            alarmReceiverIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    am.cancel(pendIntent)
                    AlarmRepo.zeroAlarmSnoozeCount(context, it)
                }
            }

            // Cancel the castle's notification before setting the next alarm
            NotificationManagerCompat.from(context)
                .cancel(castles[currentCastleIndex].castleId)

            // The castle id serves both as the notification id cancelled above and as the alarm id
            // handed to SetAlarmsService.
            val i = Intent(context, SetAlarmsService::class.java).apply {
                action = "action_set_alarm"
                putExtra("extra_alarm_id", castles[currentCastleIndex].castleId)
            }
            // Set the alarms for this castle
            SetAlarmsService.enqueueWork(context, i)

            // Runs after the castle was stored, so the new expiry is already saved when the
            // permanent notification is shown.
            PermNotifications.showPermNotification(context)

            // nextInt(0, 10) returns 0 to 9 and only 6 to 9 pass, so on average 4 resets in 10
            // reach the ad step.
            val r = Random.nextInt(0, 10)
            if (r > 5) {
                // getAppContext must return non-null here because the !! throws otherwise; VIP
                // status counts as false when the key is unset.
                val appContext = AdManager.getAppContext()!!
                val isVip = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(
                    "is_vip_key", false
                )
                if (!isVip) {
                    val ad = AdManager.interstitialAd
                    // Without a loaded ad, nothing is shown now and only the adPending flag is
                    // raised.
                    if (ad != null) {
                        if (ad.isLoaded) {
                            ad.show()
                        } else {
                            AdManager.adPending = true
                        }
                    } else {
                        AdManager.adPending = true
                    }
                }
            }
        }else{ // User set reset time is longer than game maximum
            Toast.makeText(
                context,
                resources.getString(R.string.toast_shield_length_too_long),
                Toast.LENGTH_SHORT)
                .show()
        }
    }

    // Reads the custom days, hours and minutes fields and resets the shield with their total
    fun submitCustomReset(){
        // Blank fields count as 0, and non-blank text must be a whole number because toLong throws
        // otherwise.
        var customDays = 0L
        if(!findViewById<EditText>(R.id.et_shield_reset_custom_d).text.toString().isBlank())
            customDays = findViewById<EditText>(R.id.et_shield_reset_custom_d).text.toString().toLong()
        var customHours = 0L
        if(!findViewById<EditText>(R.id.et_shield_reset_custom_h).text.toString().isBlank())
            customHours = findViewById<EditText>(R.id.et_shield_reset_custom_h).text.toString().toLong()
        var customMins = 0L
        if(!findViewById<EditText>(R.id.et_shield_reset_custom_m).text.toString().isBlank())
            customMins = findViewById<EditText>(R.id.et_shield_reset_custom_m).text.toString().toLong()

        // These caps keep the total at no more than 13 days 23 hours 59 minutes, under
        // resetShield's 14-day limit; the first field out of range shows its toast and leaves all
        // fields untouched.
        if(customDays > 13) {
            Toast.makeText(context, resources.getString(R.string.custom_shield_days_incorrect), Toast.LENGTH_SHORT)
                .show()
        }else if(customHours > 23) {
            Toast.makeText(context, resources.getString(R.string.custom_shield_hours_incorrect), Toast.LENGTH_SHORT)
                .show()
        }else if(customMins > 59) {
            Toast.makeText(context, resources.getString(R.string.custom_shield_mins_incorrect), Toast.LENGTH_SHORT)
                .show()
        }else {
            // The fields are cleared and unfocused and the keyboard event is fired before the
            // reset starts.
            findViewById<EditText>(R.id.et_shield_reset_custom_d).setText("")
            findViewById<EditText>(R.id.et_shield_reset_custom_h).setText("")
            findViewById<EditText>(R.id.et_shield_reset_custom_m).setText("")
            findViewById<EditText>(R.id.et_shield_reset_custom_d).clearFocus()
            findViewById<EditText>(R.id.et_shield_reset_custom_h).clearFocus()
            findViewById<EditText>(R.id.et_shield_reset_custom_m).clearFocus()
            hideKeyboardEvent.setValue(true)
            // For 2 days, 5 hours and 30 minutes: 172,800,000 + 18,000,000 + 1,800,000 =
            // 192,600,000 ms.
            resetShield(
                (TimeUnit.DAYS.toMillis(customDays) + TimeUnit.HOURS.toMillis(customHours)
                        + TimeUnit.MINUTES.toMillis(customMins))
            )
        }
    }

    /**
     * Also plays the click animation on the purchase button. A non-null callback replaces the
     * stored one after the old callback's onReset runs; passing null still fires the old onReset
     * but keeps that callback stored.
     */
    fun setResetCallback(callback: ResetCallback?){
        val purchaseClickAnim =
            AnimationUtils.loadAnimation(
                context,
                R.anim.onclick_shield_reset_view_animation
            )
        findViewById<Button>(R.id.btn_purchase).startAnimation(purchaseClickAnim)

        // Notify the previous callback before replacing it
        if(resetCallback != null)
            resetCallback!!.onReset()

        // Save
        if(callback != null){
            resetCallback = callback
        }
    }

    /**
     * Each pass of the loop suspends in awaitTransitionComplete until the hide state is reached,
     * then checks the banner's visibility again.
     */
    fun hidePermissionBanner()
    {
        (context as ActivityMain).lifecycleScope.launch {
            // Keep animating to the hidden state while the banner is still visible
            while (findViewById<TextView>(R.id.tv_permissions_title).visibility == View.VISIBLE) {
                setTransition(R.id.on_scroll_start_show_permissions, R.id.on_scroll_start_hide_permissions)
                transitionToState(R.id.on_scroll_start_hide_permissions)
                awaitTransitionComplete(R.id.on_scroll_start_hide_permissions)
            }
        }
    }

    /**
     * Acts only when the banner is INVISIBLE, not GONE; setting progress to 1.0 jumps straight to
     * the show state without animating.
     */
    fun showPermissionBanner(){
        (context as ActivityMain).lifecycleScope.launch {
            if (findViewById<TextView>(R.id.tv_permissions_title).visibility == View.INVISIBLE) {
                setTransition(R.id.on_scroll_start_hide_permissions, R.id.on_scroll_start_show_permissions)
                progress = 1.0f
            }
        }
    }

    /** The child view with this id. */
    fun <T : View> findCachedView(id: Int): T = findViewById(id)

    /**
     * Hands out the private MutableLiveData as read-only LiveData, so observers cannot set it.
     */
    fun getCreateNewCastle() : LiveData<Boolean>{
        return createNewCastleEvent
    }

    /**
     * openEditCastleEvent is also public, so callers can set it directly as well as observe it
     * through this getter.
     */
    fun getOpenEditCastle() : LiveData<Boolean>{
        return openEditCastleEvent
    }

    fun getHideKeyboard() : LiveData<Boolean>{
        return hideKeyboardEvent
    }


    fun getEditAlarmDetails(): LiveData<AlarmDetails>{
        return editAlarmDetailsEvent
    }

    /**
     * Passed to setResetCallback. onReset fires when a later call replaces it.
     */
    interface ResetCallback{
        fun onReset()
    }
}
