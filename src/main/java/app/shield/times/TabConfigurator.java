/*
 * Gives TabLayoutMediator each tab's custom layout and title, reading the strings from the host's
 * resources by tab position.
 */
package app.shield.times;

import android.view.View;
import android.widget.TextView;

import com.telmenex.lordsmobileshieldreminder.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
	public final PagerTabsHandler host;

	@Override
	public final void onConfigureTab(TabLayout.Tab tab, int position) {
		// The custom view has to be set first, because tv_tab_title comes from the item_tab
		// layout.
		tab.setCustomView(R.layout.item_tab);

		View titleView = tab.view.findViewById(R.id.tv_tab_title);

		String title;
		// Positions 0, 1 and 2 get the timer, snooze and customise titles; any other position gets
		// an empty title rather than failing.
		switch (position) {
			case 0: {
				title = host.resources.getString(R.string.tab_title_timer);
				break;
			}

			case 1:
				title = host.resources.getString(R.string.snooze);
				break;

			case 2:
				title = host.resources.getString(R.string.tab_title_customise);
				break;

			default:
				title = "";
				break;
		}

		((TextView) titleView).setText(title);
	}

	public TabConfigurator(PagerTabsHandler host) {
		this.host = host;
	}
}
