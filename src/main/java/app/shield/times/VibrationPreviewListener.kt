/*
 * Records each radio check in the dialog holder's selectedId, which getSelectedVibration and
 * isVibrationEnabled read, and briefly runs the vibrator.
 */
package app.shield.times

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RadioGroup

class VibrationPreviewListener(private val state: RingtoneFragment.DialogHolder) : RadioGroup.OnCheckedChangeListener {


    override fun onCheckedChanged(parent: RadioGroup?, checkedId: Int) {
        state.apply {
            selectedId = checkedId
            fragment.requireActivity()
                .run {
                    (this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // -1 means no repeat. The 1 ms pulse on API 26 and up is cancelled
                            // right away, and older versions only cancel.
                            vibrate(VibrationEffect.createWaveform(longArrayOf(1), -1))
                        }
                        cancel()
                    }
                }
        }
    }
}
