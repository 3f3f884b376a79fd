package app.shield.times;

import android.widget.SeekBar;
import android.widget.TextView;

import app.databinding.ViewIds;

/**
 * [SeekBar.OnSeekBarChangeListener] that updates the current reps value
 * based on changes the user made on the [SeekBar].
 */

public final class RepsSeekBarListener
  implements SeekBar.OnSeekBarChangeListener {

	public final SnoozePageFragment fragment;

	public RepsSeekBarListener(SnoozePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		TextView repsView = (TextView) this.fragment.findCachedView(ViewIds.tv_reps);
		repsView.setText(String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
