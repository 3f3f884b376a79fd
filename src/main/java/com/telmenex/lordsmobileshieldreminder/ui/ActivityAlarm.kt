/*
 * Shows a full-screen alarm over the lock screen for a shield expiry, plays the alarm's ringtone
 * at half volume, vibrates, and lets the user snooze, stop, or open another app. onCreate reads
 * the shield and castle ids from the launch intent and clears pending warning alarms and
 * notifications once the castle is loaded. Sound, vibration and countdown text start only after
 * the alarm's details arrive through the repository callback. Snoozing reschedules a
 * SnoozeReceiver broadcast under request code 4124 and counts repeats in the repository, while
 * Stop and Launch cancel that same broadcast and delete the alarm; each calls finish() once the
 * details are loaded. Controls auto-hide through Handler tasks into immersive mode and come back
 * when the remaining-time text is tapped.
 */
package com.telmenex.lordsmobileshieldreminder.ui

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
import android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import app.alarm.control.AlarmVibrator
import app.alarm.data.AlarmDetails
import app.alarm.data.AlarmRepo
import app.castle.data.CastleDetails
import app.castle.data.RepoCastles
import app.alarm.view.MissedAlarmTimer
import app.logging.ReleaseLogTree
import com.telmenex.lordsmobileshieldreminder.R
import com.telmenex.lordsmobileshieldreminder.receivers.AlarmWarningReceiver
import com.telmenex.lordsmobileshieldreminder.receivers.SnoozeReceiver
import kotlinx.android.synthetic.main.activity_alarm.*
import timber.Timber
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ActivityAlarm : AppCompatActivity() {
    /**
     * Runs the auto-hide, hide-system-UI and show-action-bar tasks; it is created with the
     * activity and so posts to the main thread's looper.
     */
    private val handler = android.os.Handler()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // From API 27 the activity itself asks to be shown over the lock screen, to wake the
        // screen and to dismiss the keyguard; older versions get the same effect from window
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)

            with(getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager) {
                requestDismissKeyguard(this@ActivityAlarm, null)
            }
        } else {
            window.addFlags(
                FLAG_DISMISS_KEYGUARD or
                        FLAG_SHOW_WHEN_LOCKED or
                        FLAG_KEEP_SCREEN_ON or
                        FLAG_TURN_SCREEN_ON
            )
        }

        super.onCreate(savedInstanceState)
        ReleaseLogTree.plantOnce()
        setContentView(
            when (intent.getBooleanExtra(extraDisableSnooze, false)) {
                true -> R.layout.activity_alarm
                else -> R.layout.activity_alarm_no_snooze
            }
        )

        AlarmVibrator.cancelVibration(this)

        // The shield id is both the key passed to AlarmRepo and part of the warning alarm's
        // request code; -1 is the default when the extra is absent.
        val shieldId =
            intent.getLongExtra("extra_shield_details", -1)
        val castleExpiryTime =
            intent.getLongExtra("extra_castle_expiry_time", -1L)
        // The Int read here is passed to getCastle as a castle id and also used as a notification
        // id; negative values, including the default -1, skip that whole block.
        val castleName =
            intent.getIntExtra("extra_castle_name", -1)

        Timber.i("castle name: $castleName")
        Timber.i("castle shield expiry: $castleExpiryTime")

        // getLaunchIntentForPackage returns null when the package has no launch activity, so the
        // !! throws and, like a missing package from getPackageInfo, lands in the catch that hides
        // the launch button.
        try {
            packageManager.getPackageInfo("com.igg.android.lordsmobile", GET_ACTIVITIES)
            packageManager.getLaunchIntentForPackage("com.igg.android.lordsmobile")!!
        } catch (e: Exception) {
            Timber.e("lords mobile not installed")

            btn_alarm_launch_lords.visibility = View.GONE
        }

        if (castleName >= 0) {
            // Runs when the repository hands back the castle; the warning alarm and these
            // notifications are cleared here because they need castle.castleId.
            getCastle(castleName) { castle ->
                castleDetails = castle

                tv_alarm_castle_name.text = castle.castleName

                with(getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
                    val intent = Intent(this@ActivityAlarm, AlarmWarningReceiver::class.java)
                    intent.action = "action_trigger_alarm"
                    intent.putExtra("extra_shield_id", shieldId)

                    val triggerTime = shieldId

                    // The request code must equal the one the warning alarm was registered with
                    // for cancel to find it, since PendingIntents match on request code plus the
                    // intent's action and component, not its extras. The Long sum keeps its low 32
                    // bits, e.g. castleId 2 and shieldId 1000 give 1002.
                    val pendingIntent: PendingIntent =
                        PendingIntent.getBroadcast(
                            this@ActivityAlarm,
                            (castle.castleId + triggerTime).toInt(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )

                    cancel(pendingIntent)
                }

                NotificationManagerCompat.from(this)
                    .cancel(castleDetails.castleId)

                NotificationManagerCompat.from(this)
                    .cancel(325)
                NotificationManagerCompat.from(this)
                    .cancel(754345)
            }

            // Cleared right away, without waiting for the castle lookup.
            NotificationManagerCompat.from(this)
                .cancel(castleName)
        }

        // Sound, vibration and text wait for the alarm record because the ringtone URI and
        // vibration settings come from it; alarmDetails being set is what the other handlers check
        // before acting.
        getAlarmDetails(shieldId) { alarm ->
            alarmDetails = alarm

            Timber.i("Alarm Details. Current Snooze Count: ${alarm.currentAlarmRepsCount}. Max Snooze Count: ${alarm.alarmReps}")

            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
            // Forces the alarm stream to half of its maximum, truncated, e.g. max 7 gives 3.
            // onDestroy puts the saved volume back.
            audioManager.setStreamVolume(
                AudioManager.STREAM_ALARM,
                (audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) * 0.5).toInt(),
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            )

            val attr = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()

            // First access builds ringTone from alarmDetails.alarmSoundUri, which was assigned
            // just above.
            ringTone.audioAttributes = attr
            ringTone.play()

            AlarmVibrator.scheduleVibration(this, alarmDetails)

            // TEST_ALARM_ID is compared against alarmExpiryTime; a match swaps the countdown for
            // fixed received-notification text, centred at 26sp.
            if (alarm.alarmExpiryTime == TEST_ALARM_ID) {
                tv_alarm_shield_expires_in.text = resources.getString(R.string.tv_notification_received)
                tv_alarm_remaining_time.text = resources.getString(R.string.tv_received_shield_expires_notification)
                tv_alarm_remaining_time.textSize = 26f
                tv_alarm_remaining_time.gravity = Gravity.CENTER_HORIZONTAL
            } else {
                // If the expiry extra was missing (-1), the time left is negative and the string
                // falls back to the expired text.
                tv_alarm_remaining_time.text = getRemainingTimeString(castleExpiryTime)

                // An expiry already in the past also swaps the heading to the has-expired text.
                if (castleExpiryTime < Calendar.getInstance().timeInMillis) {
                    tv_alarm_shield_expires_in.text = resources.getString(R.string.alarm_activity_shield_has_expired)
                }
            }
        }

        @Suppress("DEPRECATION")
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // Starts as visible; onPostCreate hides the controls 100 ms later.
        uiVisible = true

        // Tapping the time toggles: when visible it hides everything; when hidden it drops the
        // fullscreen and hide-navigation flags, cancels a queued system-bar hide, and shows the
        // action bar after UI_ANIMATION_DELAY ms.
        tv_alarm_remaining_time.setOnClickListener {
            if (uiVisible) {
                hideControls()
            } else {
                tv_alarm_remaining_time.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                uiVisible = true

                handler.removeCallbacks(hideSystemUiTask)
                handler.postDelayed(showActionBarTask, UI_ANIMATION_DELAY.toLong())
            }
        }

        // Both buttons share one touch listener, so any press restarts the 3-second auto-hide
        // countdown.
        btn_snooze.setOnTouchListener(snoozeTouchListener)
        btn_stop.setOnTouchListener(snoozeTouchListener)

        // Cancelled by onSnooze, onClickStop and onClickLaunchLords.
        timer.start()

        btn_snooze.setOnClickListener { onSnooze(it) }

        NotificationManagerCompat.from(this)
            .cancel(754345)
    }

    override fun onPause() {
        super.onPause()
        Timber.i("on Pause")
        if (::alarmDetails.isInitialized) {
            // Leaving the screen counts as a snooze, unless Stop or Launch ended the alarm. After
            // the snooze button calls finish(), onPause runs onSnooze again. The 5-second window
            // then blocks a second count, and FLAG_CANCEL_CURRENT replaces the alarm just set.
            if (!stopped) onSnooze(null)
            ringTone.stop()
            with(getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A 1 ms one-shot waveform replaces whatever pattern is running before
                    // cancel() stops the vibrator; onDestroy and onSnooze repeat the same pair.
                    vibrate(VibrationEffect.createWaveform(longArrayOf(1L), -1))
                }
                cancel()
            }
        }
    }

    override fun onDestroy() {
        Timber.i("onDestroy")
        if (::alarmDetails.isInitialized) {
            ringTone.stop()
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0)
            with(getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(VibrationEffect.createWaveform(longArrayOf(1L), -1))
                }
                cancel()
            }
        }
        super.onDestroy()
    }

    private val sharedPref by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Key for the time in millis of the last snooze that was counted; it lives in the default
     * shared preferences, so the 5-second window spans separate launches of this screen.
     */
    private val preferenceSnoozeClicked = "snooze_clicked_time"

    /**
     * Does nothing until alarmDetails is set. Without castleDetails the snooze passes on the
     * castle extras this screen was started with. view is null when called from onPause.
     */
    fun onSnooze(view: View?) {
        if (!::alarmDetails.isInitialized) return
        // An empty click listener replaces the current one, so further taps on the same button do
        // nothing while the screen finishes.
        view?.setOnClickListener { }

        val currentAlarm = alarmDetails

        // Read before incrementSnoozeCount runs below, so the limit check uses the count as it was
        // on entry.
        val snoozesRemain = currentAlarm.currentAlarmRepsCount
        val totalSnoozes = currentAlarm.alarmReps

        // With snooze disabled nothing is rescheduled or deleted; the teardown after this block
        // still stops sound and closes the screen.
        if (currentAlarm.snoozeEnabled) {
            val currentCastleDetails = if (::castleDetails.isInitialized) castleDetails else null

            // The default 0 means the first snooze ever stored always counts.
            val previousClickTime =
                PreferenceManager.getDefaultSharedPreferences(this).getLong(preferenceSnoozeClicked, 0)
            val currentTime = Calendar.getInstance().timeInMillis

            Timber.i("Previous time: $previousClickTime Current time: $currentTime")

            // count a snooze only if the last one was more than 5 seconds ago
            if ((previousClickTime + TimeUnit.SECONDS.toMillis(5)) < currentTime) {
                Timber.i("Update snooze count")

                with(PreferenceManager.getDefaultSharedPreferences(this).edit()) {
                    putLong(preferenceSnoozeClicked, Calendar.getInstance().timeInMillis)
                    apply()
                }

                AlarmRepo.incrementSnoozeCount(this, currentAlarm)
            }

            Timber.d("Snooze counter. Count:$snoozesRemain Total:$totalSnoozes")

            // Example: alarmReps 3 with a count of 4 cancels the pending snooze and deletes the
            // alarm, while a count of 3 or less schedules one more ring.
            if (snoozesRemain > totalSnoozes) {
                Timber.d("Snooze count reached, cancelling alarm ${currentAlarm.alarmExpiryTime}, max reps: ${currentAlarm.alarmReps}, current reps :${currentAlarm.currentAlarmRepsCount}")
                Timber.d("STOP ${currentAlarm.alarmExpiryTime}, trigger time: ${currentAlarm.alarmExpiryTime}, current reps :${currentAlarm.currentAlarmRepsCount}")

                with(getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
                    val i = Intent(this@ActivityAlarm, SnoozeReceiver::class.java)
                    i.action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName

                    // Matched only by request code 4124, SnoozeReceiver and this action, so it
                    // finds the snooze set in the else branch even though this intent carries no
                    // extras.
                    val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                        this@ActivityAlarm,
                        4124,
                        i,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )

                    cancel(pendingIntent)
                }

                AlarmRepo.deleteAlarm(this, currentAlarm)
            } else {
                with(getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
                    // Example: snoozeMillis 300000 at 10:00:00 rings again at 10:05:00.
                    val triggerWakeUp = Calendar.getInstance().timeInMillis + currentAlarm.snoozeMillis

                    val intent = Intent(this@ActivityAlarm, SnoozeReceiver::class.java)
                    intent.putExtra("extra_shield_details", currentAlarm.alarmExpiryTime)
                    // When the castle lookup has not delivered, the extras this screen was started
                    // with are passed on, so the next ring points at the same castle.
                    intent.putExtra("extra_castle_expiry_time", currentCastleDetails?.expiryTime ?: this@ActivityAlarm.intent.getLongExtra("extra_castle_expiry_time", -1L))
                    intent.putExtra("extra_castle_name", currentCastleDetails?.castleId ?: this@ActivityAlarm.intent.getIntExtra("extra_castle_name", -1))
                    intent.action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName

                    // FLAG_CANCEL_CURRENT drops any earlier snooze broadcast under 4124, so only
                    // this one, with these extras, stays live.
                    val pendingIntent: PendingIntent =
                        PendingIntent.getBroadcast(
                            this@ActivityAlarm,
                            4124,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )

                    Timber.d("Alarm Time: ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().apply { timeInMillis = triggerWakeUp }.time)}")

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The same broadcast serves as the alarm clock's show intent and as the
                        // operation fired at triggerWakeUp.
                        setAlarmClock(AlarmManager.AlarmClockInfo(triggerWakeUp, pendingIntent), pendingIntent)
                    } else {
                        setExact(AlarmManager.RTC_WAKEUP, triggerWakeUp, pendingIntent)
                    }
                }
            }
        }

        // This teardown runs for every call that gets past the initial check, snooze enabled or
        // not.
        timer.cancel()
        AlarmVibrator.cancelVibration(this)
        with(getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrate(VibrationEffect.createWaveform(longArrayOf(1L), -1))
            }
            cancel()
        }
        ringTone.stop()

        finish()
    }

    /**
     * Formats the time from now to castleExpiryTime as days and hours, or as hours and minutes
     * when under a day, using the expires_* strings; negative time gives the expired text.
     */
    private fun getRemainingTimeString(castleExpiryTime: Long): String {
        val timeLeftMillis = castleExpiryTime - Calendar.getInstance().timeInMillis

        if(timeLeftMillis < 0) {
            return getString(R.string.expired)
        }

        return if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // One minute is added so partial minutes round up, e.g. 2 h 30 min 20 s left becomes 2
            // h 31 min 20 s and shows 2 h and 31 min, and 40 s left shows 1 min.
            val duration = Duration.ofMillis(timeLeftMillis + TimeUnit.MINUTES.toMillis(1))
            // Example: 1 day 5 h 10 min shows only days and hours, because minutes are dropped
            // once days is non-zero.
            val days = duration.toDays()
            val hours = duration.minusDays(days).toHours()
            val mins = duration.minusDays(days).minusHours(hours).toMinutes()
            val remainingDuration = java.lang.StringBuilder()
            if (days > 0) {
                remainingDuration.append(getString(R.string.expires_days, days.toString()))
            }
            if (hours > 0) {
                if (remainingDuration.isNotEmpty()) {
                    remainingDuration.append(" ")
                }
                remainingDuration.append(getString(R.string.expires_hours, hours.toString()))
            }
            if (mins > 0 && days == 0L) {// only show minutes when less than a day left
                if (remainingDuration.isNotEmpty()) {
                    remainingDuration.append(" ")
                }
                remainingDuration.append(getString(R.string.expires_mins, mins.toString()))
            }

            if (remainingDuration.isBlank()) {
                getString(R.string.alarm_activity_shield_has_expired)
            } else {
                remainingDuration.toString()
            }
        } else {
            // This branch adds no minute, so with 30 s left every field is zero, nothing is
            // appended, and the expired text is returned.
            var mills = timeLeftMillis

            val days =
                TimeUnit.MILLISECONDS.toDays(mills)
            mills -= TimeUnit.DAYS.toMillis(days)
            val hours = TimeUnit.MILLISECONDS.toHours(mills)
            mills -= TimeUnit.HOURS.toMillis(hours)
            val mins = TimeUnit.MILLISECONDS.toMinutes(mills)

            val remainingDuration = java.lang.StringBuilder()
            if (days > 0) {
                remainingDuration.append(getString(R.string.expires_days, days.toString()))
            }
            if (hours > 0) {
                if (remainingDuration.isNotEmpty()) {
                    remainingDuration.append(" ")
                }
                remainingDuration.append(getString(R.string.expires_hours, hours.toString()))
            }
            if (mins > 0 && days == 0L) {// only show minutes when less than a day left
                if (remainingDuration.isNotEmpty()) {
                    remainingDuration.append(" ")
                }
                remainingDuration.append(getString(R.string.expires_mins, mins.toString()))
            }

            if (remainingDuration.isBlank()) {
                remainingDuration.append(getString(R.string.expired))
            }

            remainingDuration.toString()
        }
    }

    /**
     * True while the action bar and system bars are shown; the remaining-time click listener reads
     * it to pick which way to toggle.
     */
    private var uiVisible = false

    fun onClickStop(view: View) {
        // Without the alarm's details there is nothing to delete yet, so the tap is ignored.
        if (!::alarmDetails.isInitialized) return
        stopped = true
        timer.cancel()
        AlarmVibrator.cancelVibration(this)
        // ringTone's lazy init reads alarmDetails, which the check above makes sure is set.
        ringTone.stop()

        val currentAlarm = alarmDetails

        Timber.d("STOP ${currentAlarm.alarmExpiryTime}, trigger time: ${currentAlarm.alarmExpiryTime}, current reps :${currentAlarm.currentAlarmRepsCount}")

        // The same cancel as in onSnooze's limit branch, removing a snooze scheduled earlier.
        with(getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
            val i = Intent(this@ActivityAlarm, SnoozeReceiver::class.java)
            i.action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName

            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                this@ActivityAlarm,
                4124,
                i,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            cancel(pendingIntent)
        }

        // Removes the alarm record once its snooze broadcast is cancelled.
        AlarmRepo.deleteAlarm(this, currentAlarm)

        finish()
    }

    /**
     * Ends the alarm the same way onClickStop does, then opens the other app if it can be found;
     * finish() runs either way.
     */
    fun onClickLaunchLords(view: View) {
        if (!::alarmDetails.isInitialized) return
        stopped = true
        timer.cancel()
        AlarmVibrator.cancelVibration(this)
        ringTone.stop()

        val currentAlarm = alarmDetails

        Timber.d("STOP ${currentAlarm.alarmExpiryTime}, trigger time: ${currentAlarm.alarmExpiryTime}, current reps :${currentAlarm.currentAlarmRepsCount}")

        with(getSystemService(Context.ALARM_SERVICE) as AlarmManager) {
            val i = Intent(this@ActivityAlarm, SnoozeReceiver::class.java)
            i.action = SnoozeReceiver.ReceiverAction.ACTION_SNOOZE_WAKEUP.actionName

            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                this@ActivityAlarm,
                4124,
                i,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            cancel(pendingIntent)
        }

        AlarmRepo.deleteAlarm(this, currentAlarm)

        // A missing package or launch intent lands in the catch and is only logged.
        try {
            packageManager.getPackageInfo("com.igg.android.lordsmobile", GET_ACTIVITIES)
            val launchIntent = packageManager.getLaunchIntentForPackage("com.igg.android.lordsmobile")!!

            startActivity(launchIntent)
        } catch (e: Exception) {
            Timber.e("lords mobile not installed")
        }

        finish()
    }

    /**
     * Lazy, so it is built only on first use after alarmDetails is assigned; touching it earlier
     * throws because alarmDetails is lateinit.
     */
    val ringTone: Ringtone by lazy {
        RingtoneManager.getRingtone(this, Uri.parse(alarmDetails.alarmSoundUri))
    }

    /**
     * Lazily created on first use, which is the start() call near the end of onCreate.
     */
    private val timer: MissedAlarmTimer by lazy {
        MissedAlarmTimer(this, 66000L, 700L)
    }

    /**
     * The up event is consumed after performClick, so the view does not click a second time.
     * Other events are left to the view's own handling.
     */
    private val snoozeTouchListener = View.OnTouchListener { v, event ->
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // restart the countdown for hiding the controls
                handler.removeCallbacks(autoHideTask)
                handler.postDelayed(autoHideTask, 3000)
            }
            MotionEvent.ACTION_UP -> {
                v.performClick()
            }
        }
        event.action == MotionEvent.ACTION_UP
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Hides the controls 100 ms after creation, replacing any hide already queued.
        handler.removeCallbacks(autoHideTask)
        handler.postDelayed(autoHideTask, 100)
    }

    @SuppressLint("InlinedApi")
    private val hideSystemUiTask = Runnable {
        tv_alarm_remaining_time.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    private val showActionBarTask = Runnable {
        supportActionBar?.show()
    }

    private val autoHideTask = Runnable {
        hideControls()
    }

    /**
     * Hides the action bar now and the system bars UI_ANIMATION_DELAY ms later, dropping any
     * queued action-bar show so the two cannot undo each other.
     */
    private fun hideControls() {
        supportActionBar?.hide()
        uiVisible = false

        handler.removeCallbacks(showActionBarTask)
        handler.postDelayed(hideSystemUiTask, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Set only inside the getAlarmDetails callback; the snooze, stop and launch handlers check
     * isInitialized before using it.
     */
    lateinit var alarmDetails: AlarmDetails
    /**
     * Set only when the castle id extra is non-negative and the lookup returns; onSnooze falls
     * back to the intent extras without it.
     */
    private lateinit var castleDetails: CastleDetails

    /** The alarm stream's volume before this screen changed it. */
    private var savedVolume = 0

    /** Set by Stop and Launch, which end the alarm, so the pause that follows does not snooze it. */
    private var stopped = false

    /**
     * crossinline because block runs inside the repository's own lambda rather than directly in
     * this function.
     */
    private inline fun getAlarmDetails(alarmId: Long, crossinline block: (AlarmDetails) -> Unit) {
        AlarmRepo.getAlarmDetails(this, alarmId) { block(it) }
    }

    private inline fun getCastle(castleId: Int, crossinline block: (CastleDetails) -> Unit) {
        RepoCastles.getCastle(this, castleId) { block(it) }
    }

    companion object {
        /**
         * Compared against AlarmDetails.alarmExpiryTime to recognise a test alarm.
         */
        const val TEST_ALARM_ID: Long = -3

        /**
         * Delay in ms between hiding or showing the action bar and changing the system bars.
         */
        private const val UI_ANIMATION_DELAY = 300

        /**
         * Intent extra key read in onCreate to choose between the two layouts.
         */
        const val extraDisableSnooze: String = "intent_extra_disable_snooze"
    }
}
