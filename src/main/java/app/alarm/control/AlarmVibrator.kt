/*
 * Drives a repeating alarm vibration. scheduleVibration maps an alarm's pattern id to a
 * VibrationPattern and vibrates once through vibrateWithPattern. It then sets an exact RTC_WAKEUP
 * alarm that broadcasts ACTION_VIBRATE to VibrateReceiver a few seconds later. cancelVibration
 * undoes both steps: it stops the vibrator through stopVibration and cancels that broadcast. Both
 * PendingIntents use request code 0, the same receiver and the same action, so they match and one
 * cancel removes the pending wakeup.
 */
package app.alarm.control

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.alarm.data.AlarmDetails
import com.telmenex.lordsmobileshieldreminder.receivers.VibrateReceiver
import timber.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AlarmVibrator {
    companion object {
        /**
         * Ids 0 to 3 map to NONE, SHORT, MEDIUM and LONG, and any other id gives DISABLED. NONE
         * and DISABLED return before any vibration or scheduling, so no later wakeup is set for
         * them.
         */
        @JvmStatic
        fun scheduleVibration(context: Context, alarmDetails: AlarmDetails) {
            val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val vibrationPattern: VibrationPattern = when (alarmDetails.vibrationPatternId) {
                0 -> VibrationPattern.NONE
                1 -> VibrationPattern.SHORT
                2 -> VibrationPattern.MEDIUM
                3 -> VibrationPattern.LONG
                else -> VibrationPattern.DISABLED
            }

            if (vibrationPattern == VibrationPattern.DISABLED || vibrationPattern == VibrationPattern.NONE) return

            val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            val audioSystem = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager


            val mode = when (alarmDetails.vibrationPatternId) {
                0 -> VibrationPattern.NONE
                1 -> VibrationPattern.SHORT
                2 -> VibrationPattern.MEDIUM
                3 -> VibrationPattern.LONG
                else -> VibrationPattern.DISABLED
            }

            vibrateWithPattern(context, mode)

            val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // seconds until the next vibration
            val vibrationDuration: Long = when (alarmDetails.vibrationPatternId) {
                // The id is compared with each pattern's value. For a LONG match the wakeup lands
                // at now plus 10,000 ms, and an id that matches none also falls back to 10 s.
                VibrationPattern.LONG.value -> 10
                VibrationPattern.MEDIUM.value -> 8
                VibrationPattern.SHORT.value -> 6
                else -> 10
            }
            val alarmTime: Long = Calendar.getInstance().timeInMillis + TimeUnit.SECONDS.toMillis(
                vibrationDuration)

            // FLAG_CANCEL_CURRENT drops any earlier broadcast with the same request code, receiver
            // and action. So only one vibration wakeup is pending at a time, and its extra carries
            // the current alarmExpiryTime.
            val broadcast = PendingIntent.getBroadcast(
                    context, 0, Intent(context, VibrateReceiver::class.java).apply {
                action = VibrateReceiver.VibrateAction.ACTION_VIBRATE.actionName
                putExtra("extra_shield_details", alarmDetails.alarmExpiryTime)
            }, PendingIntent.FLAG_CANCEL_CURRENT)

            // On O and later the alarm may fire while the device is idle; earlier versions use
            // plain setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, broadcast)
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, broadcast)
            }
        }

        /**
         * Intent matching ignores extras, so this broadcast still matches the one
         * scheduleVibration set, even without the expiry extra.
         */
        @JvmStatic
        fun cancelVibration(context: Context) {
            AlarmVibrator.stopVibration(context)
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).apply {
                // cancel any pending vibration
                cancel(
                        PendingIntent.getBroadcast(context, 0,
                                Intent(context, VibrateReceiver::class.java).apply {
                                    action = VibrateReceiver.VibrateAction.ACTION_VIBRATE.actionName
                                }, PendingIntent.FLAG_CANCEL_CURRENT
                        )
                )
            }
        }

        /**
         * Does nothing while the ringer is silent. On O and later the pattern's timings play once,
         * since repeat index -1 means no repeat. Earlier versions vibrate for one fixed span: 800
         * ms for LONG, 400 for MEDIUM, 200 for SHORT and 0 otherwise.
         */
        @JvmStatic
        fun vibrateWithPattern(context: Context, pattern: VibrationPattern) {
            with(context) {
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                val audioSystem = getSystemService(Context.AUDIO_SERVICE) as AudioManager


                if (audioSystem.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    @Suppress("DEPRECATION")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                                VibrationEffect.createWaveform(pattern.timings, -1)
                        )
                        Timber.d("vib pattern: $pattern")
                    } else {

                        val duration : Long = when (pattern) {
                            VibrationPattern.LONG -> 800
                            VibrationPattern.MEDIUM -> 400
                            VibrationPattern.SHORT -> 200
                            else -> 0
                        }

                        vibrator.vibrate(
                                duration
                        )
                    }
                }
            }
        }

        /**
         * On O and later a 1 ms one-shot waveform first replaces whatever effect is playing. Then
         * cancel() stops the vibrator on every version.
         */
        @JvmStatic
        fun stopVibration(context: Context) {

            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.vibrate(
                            VibrationEffect.createWaveform(longArrayOf(1), -1)
                    )
                }

                this.cancel()
            }
        }
    }



}
