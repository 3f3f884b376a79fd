/*
 * Confirm handler of the vibration dialog. It stops the vibrator, maps the selection back to a
 * VibrationPattern and shows that pattern's label in the vibration row.
 */
package app.shield.times

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.TextView
import app.alarm.control.VibrationPattern
import com.telmenex.lordsmobileshieldreminder.R

class VibrationConfirmListener(private val state: RingtoneFragment.DialogHolder) : android.content.DialogInterface.OnClickListener {


    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        val ctx = state.fragment.requireActivity()
        with(ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and up, a 1 ms waveform with no repeat (-1) is started and cancel
                // follows at once. Older versions only cancel.
                vibrate(VibrationEffect.createWaveform(longArrayOf(1), -1))
            }
            cancel()
        }

        val selectedIndex = state.fragment.getSelectedVibration()

        // The pattern value is matched against 0 to 3, and any other value gives DISABLED.
        // alarmDetails is not changed here.
        val selectedVibration = when (selectedIndex) {
            0 -> VibrationPattern.NONE
            1 -> VibrationPattern.SHORT
            2 -> VibrationPattern.MEDIUM
            3 -> VibrationPattern.LONG
            else -> VibrationPattern.DISABLED
        }

        state.fragment.requireView().apply {
            findViewById<TextView>(R.id.tv_pager_other_vibration_content)
                .text = selectedVibration.getLabel(ctx)
        }
    }
}
