/*
 * Forwards clicks on the snooze switch to SnoozePageFragment, which then restyles its controls to
 * match the switch.
 */
package app.shield.times;

import android.view.View;

public final class SnoozeSwitchClickListener
  implements View.OnClickListener {

	public final SnoozePageFragment fragment;

	@Override
	public final void onClick(View view) {
		SnoozePageFragment.onSnoozeSwitchClick(this.fragment);
	}

	public SnoozeSwitchClickListener(SnoozePageFragment fragment) {
		this.fragment = fragment;
	}
}
