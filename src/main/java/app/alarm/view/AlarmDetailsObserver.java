/*
 * When alarm details arrive, it brings the create-alarm motion view in front of the main screen
 * and opens its settings in edit mode for those details. It then clears the main view's edit
 * event. A null value does nothing.
 */
package app.alarm.view;

import android.view.View;

import androidx.lifecycle.Observer;

import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

import app.databinding.ViewIds;
import app.shield.motion.listeners.EditShieldListener;
import app.alarm.data.AlarmDetails;

public final class AlarmDetailsObserver implements Observer<AlarmDetails> {
    public final FragmentMain fragment;

    public AlarmDetailsObserver(FragmentMain $outer) {
        fragment = $outer;
    }

    @Override
    public final void onChanged(AlarmDetails it) {
        // Null stands for an empty or cleared event, so no editor opens for it.
        if(it != null) {
            ViewMotionCreateAlarm alarmView = (ViewMotionCreateAlarm)this.fragment
              .findViewCached(ViewIds.view_motion_create_shield_alarm);
            alarmView.setVisibility(View.VISIBLE);
            // The view's own visible flag is set together with the Android visibility, so the two
            // stay in step.
            alarmView.visible = true;
            alarmView.bringToFront();
            // After the settings open, the main view's edit event is set back to null so the same
            // details do not open the editor a second time.
            alarmView.openSettings(new EditShieldListener(alarmView, it));
            ((ViewMotionMain)this.fragment.findViewCached(ViewIds.view_main_motion))
              .editAlarmDetailsEvent.setValue(null);
        }

    }
}
