/*
 * Keeps the snooze-length label and the fragment's snoozeMillis in step with the length seek bar,
 * reading each progress unit as one minute.
 */
package app.shield.times;

import android.widget.SeekBar;
import android.widget.TextView;

import app.databinding.ViewIds;

import java.util.concurrent.TimeUnit;

/**
 * [SeekBar.OnSeekBarChangeListener] that updates the current length
 * value based on changes the user made on the [SeekBar].
 */

public final class SnoozeLengthSeekBarListener
  implements SeekBar.OnSeekBarChangeListener {

	public final SnoozePageFragment fragment;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		TextView lengthView = (TextView) this.fragment.findCachedView(ViewIds.tv_snooze_length);
		lengthView.setText(this.fragment.formatMinutes(progress));
		// Progress 5 becomes 300000 ms. fromUser is not checked, so setProgress calls from the
		// step buttons update this value too.
		this.fragment.snoozeMillis = TimeUnit.MINUTES.toMillis(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public SnoozeLengthSeekBarListener(SnoozePageFragment fragment) {
		this.fragment = fragment;
	}
}
