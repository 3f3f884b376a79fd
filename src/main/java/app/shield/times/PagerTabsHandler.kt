package app.shield.times

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.alarm.data.AlarmDetails
import com.telmenex.lordsmobileshieldreminder.R
import com.google.android.material.tabs.TabLayout
import j.w.t
import k.c.b.b.e.a.jl1

class PagerTabsHandler constructor(viewPager: ViewPager2, tabsLayout: TabLayout) {

    private val viewPager = viewPager

    private var alarmDetails: AlarmDetails? = null

    private val tabLayout: TabLayout = tabsLayout

    private val context = viewPager.context

    private val resources = context.resources

    private var isSelected = false

    private val activity by jl1.l0 { context as FragmentActivity }

    private val unselectedColor: Int by t.b(this, context, R.color.colorTabUnselectedText)

    private val selectedColor: Int by t.b(this, context, android.R.color.white)

    private var pagerAdapter: PagerAdapter? = null

    private var pagerState = ShieldTimesFragment()

    private val otherFragment = RingtoneFragment()

    private val keyboardHider = SnoozePageFragment()

    inner class PagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

        init {
            timber.Timber.i("init pager adapter")
        }

        // Three pages: shield times, snooze and ringtone settings.
        override fun getItemCount() = 3

        // The same fragment instances are returned for each position, so page state lives in these
        // fields.
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> pagerState
            1 -> keyboardHider
            else -> otherFragment
        }
    }
}
