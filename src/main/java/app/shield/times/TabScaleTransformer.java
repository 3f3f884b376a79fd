/*
 * Restyles the title TextView inside a tab's custom view as the selection moves. The selected
 * tab's title takes the host's selected colour and selectedScale, and the tab losing selection
 * takes the unselected colour and scale. Each step does nothing when the tab, its view or its
 * title is null.
 */
package app.shield.times;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.lordsmobileshieldreminder.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Recolours and rescales the title of a tab when its selection changes.
 */
public final class TabScaleTransformer implements TabLayout.OnTabSelectedListener {

	/**
	 * Supplies the two colour holders; their getValue results are cast to Number and turned into a
	 * colour int.
	 */
	public final PagerTabsHandler host;
	/**
	 * Each scale is applied to both axes, so 1 keeps the title's size and 1.2 enlarges it by a
	 * fifth around its pivot.
	 */
	public final float unselectedScale;
	public final float selectedScale;

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		if (tab != null) {
			LinearLayout tabView = tab.view;
			if (tabView != null) {
				TextView title = (TextView) tabView.findViewById(R.id.tv_tab_title);
				if (title != null) {
					// ColorStateList.valueOf makes the single colour apply in every view state.
					title.setTextColor(ColorStateList.valueOf(((Number) host.unselectedTextColor.getValue()).intValue()));
				}
			}
		}

		if (tab != null) {
			LinearLayout tabView = tab.view;
			if (tabView != null) {
				View title = (TextView) tabView.findViewById(R.id.tv_tab_title);
				if (title != null) {
					float scale = this.unselectedScale;
					title.setScaleX(scale);
					title.setScaleY(scale);
				}
			}
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if (tab != null) {
			LinearLayout tabView = tab.view;
			if (tabView != null) {
				TextView title = (TextView) tabView.findViewById(R.id.tv_tab_title);
				if (title != null) {
					title.setTextColor(ColorStateList.valueOf(((Number) host.selectedTextColor.getValue()).intValue()));
				}
			}
		}

		if (tab != null) {
			LinearLayout tabView = tab.view;
			if (tabView != null) {
				View title = (TextView) tabView.findViewById(R.id.tv_tab_title);
				if (title != null) {
					float scale = this.selectedScale;
					title.setScaleX(scale);
					title.setScaleY(scale);
				}
			}
		}
	}

	public TabScaleTransformer(PagerTabsHandler host, float unselectedScale, float selectedScale) {
		this.host = host;
		this.unselectedScale = unselectedScale;
		this.selectedScale = selectedScale;
	}

	/**
	 * Nothing is done here; only onTabSelected and onTabUnselected change the title.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}
