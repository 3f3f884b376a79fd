/*
 * Passes each click to ShieldTimesFragment.updateTimeInputs. The clicked view must be a
 * SwitchCompat, or the cast throws.
 */
package app.shield.times

import android.view.View
import androidx.appcompat.widget.SwitchCompat

class NotificationSwitchClickListener(private val fragment: ShieldTimesFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        ShieldTimesFragment.updateTimeInputs(fragment, v as SwitchCompat)
    }
}
