/*
 * Previews the vibration chosen in the ringtone dialog when clicked. With the ringer in mode 0
 * (AudioManager's silent mode) it shows a muted toast instead. Otherwise it maps the fragment's
 * selected index to a VibrationPattern and passes any real pattern to AlarmVibrator.
 */
package app.shield.times;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.alarm.control.AlarmVibrator;
import app.alarm.control.VibrationPattern;

import com.telmenex.lordsmobileshieldreminder.R;

public final class CancelClickListener implements View.OnClickListener {
	public final RingtoneFragment.DialogHolder holder;

	@Override
	public final void onClick(View v) {
		VibrationPattern pattern;
		final VibrationPattern disabled = VibrationPattern.DISABLED;
		final VibrationPattern none = VibrationPattern.NONE;

		int ringerMode = holder.audioManager.getRingerMode();
		if (ringerMode != 0) {
			int selected = holder.fragment.getSelectedVibration();
			// Index 0 maps to NONE, 1 to SHORT, 2 to MEDIUM and 3 to LONG; any other value, such
			// as 5, falls through to DISABLED.
			if (selected != 0) {
				if (selected != 1) {
					if (selected != 2) {
						if (selected != 3) {
							pattern = disabled;
						} else {
							pattern = VibrationPattern.LONG;
						}
					} else {
						pattern = VibrationPattern.MEDIUM;
					}
				} else {
					pattern = VibrationPattern.SHORT;
				}
			} else {
				pattern = none;
			}

			// NONE and DISABLED both skip vibrating, so only indices 1 to 3 reach AlarmVibrator.
			if ((pattern != none) && (pattern != disabled)) {
				FragmentActivity activity = holder.fragment.requireActivity();
				AlarmVibrator.vibrateWithPattern(activity, pattern);
			}
		} else {
			Toast.makeText(holder.fragment.requireActivity(), R.string.vib_muted, Toast.LENGTH_SHORT)
			  .show();
		}
	}

	public CancelClickListener(RingtoneFragment.DialogHolder holder) {
		this.holder = holder;
	}
}
