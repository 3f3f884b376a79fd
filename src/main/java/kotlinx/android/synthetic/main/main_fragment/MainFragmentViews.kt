// The views of layout fragment_main that ActivityMain reads through FragmentMain, in place of the
// retired kotlin-android-extensions plugin.
package kotlinx.android.synthetic.main.main_fragment

import androidx.fragment.app.Fragment
import com.telmenex.lordsmobileshieldreminder.R
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm

/**
 * Looks the view up on every read. requireView throws when the fragment has no view yet or no
 * longer has one.
 */
val Fragment.view_motion_create_shield_alarm get() = requireView().findViewById<ViewMotionCreateAlarm>(R.id.view_motion_create_shield_alarm)
