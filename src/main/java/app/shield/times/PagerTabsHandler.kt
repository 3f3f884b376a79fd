/*
 * Owns a view pager and its tab layout, and keeps the three page fragments as fields. setupPager
 * installs an adapter that returns those same instances, links tabs to pages through
 * TabLayoutMediator and TabConfigurator, and adds a TabScaleTransformer listener scaling between
 * 0.9 and 1.0.
 */
package app.shield.times

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.alarm.data.AlarmDetails
import com.telmenex.lordsmobileshieldreminder.R
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import app.alarm.control.ColorLookup
import app.shield.motion.listeners.ActivityProvider
import com.google.android.material.tabs.TabLayoutMediator

class PagerTabsHandler constructor(viewPager: ViewPager2, tabsLayout: TabLayout) {

    @JvmField val viewPager = viewPager

    @JvmField var alarmDetails: AlarmDetails? = null

    /** Set while the sheet creates a new alarm, cleared once it is saved. */
    @JvmField var newShield = false

    private val tabLayout: TabLayout = tabsLayout

    @JvmField val context = viewPager.context

    @JvmField val resources = context.resources

    private var isSelected = false

    /**
     * Resolved from the pager's context through ActivityProvider on first use, which is in
     * setupPager.
     */
    private val activity by lazy(ActivityProvider(context))

    /**
     * Kept as Lazy objects rather than delegates, so callers read .value and the color is looked
     * up on first read.
     */
    @JvmField val unselectedTextColor = lazy(ColorLookup(context, R.color.colorTabUnselectedText))

    @JvmField val selectedTextColor = lazy(ColorLookup(context, android.R.color.white))

    @JvmField var adapter: PagerAdapter? = null

    @JvmField var shieldTimesFragment = ShieldTimesFragment()

    @JvmField val ringtoneFragment = RingtoneFragment()

    @JvmField val snoozeFragment = SnoozePageFragment()

    /** Gives the pager its three pages and the tabs their titles, once; all pages stay created. */
    fun setupPager() {
        adapter = PagerAdapter(activity)
        viewPager.adapter = adapter
        // With three pages, a limit of 2 keeps every page within range of whichever one is shown.
        viewPager.offscreenPageLimit = 2
        TabLayoutMediator(tabLayout, viewPager, TabConfigurator(this)).attach()
        tabLayout.addOnTabSelectedListener(TabScaleTransformer(this, 0.9f, 1.0f))
    }

    inner class PagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        @JvmField val tabsHandler = this@PagerTabsHandler

        init {
            timber.Timber.i("init pager adapter")
        }

        override fun getItemCount() = 3

        /**
         * Returns the handler's fields, so those fields and the pager's pages are the same
         * objects. Any position past 1 gives the ringtone page.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> shieldTimesFragment
            1 -> snoozeFragment
            else -> ringtoneFragment
        }
    }
}
