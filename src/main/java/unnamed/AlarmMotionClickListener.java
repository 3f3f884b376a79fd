/*
 * Handles clicks for views tied to a ViewMotionCreateAlarm, with the int type picking the action:
 * types 1 and 2 toggle the settings panel the same way, type 3 passes the view to the static
 * ViewMotionCreateAlarm.handleClick, and type 0 only closes the settings. The target is cast to
 * ViewMotionCreateAlarm in every case, so it must be one.
 */
package unnamed;

import android.view.View;

import app.shield.motion.listeners.NewShieldListener;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;

// Click handler for the create-alarm view; the type selects the action
public final class AlarmMotionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 2:
                ViewMotionCreateAlarm motionView = (ViewMotionCreateAlarm) this.target;

                // The view's visible flag decides the toggle: when set, closeSettings is called;
                // otherwise the view is shown, flagged visible, raised above its siblings and
                // opened with a NewShieldListener bound to it.
                if (motionView.visible) {
                    motionView.closeSettings();
                } else {
                    motionView.setVisibility(View.VISIBLE);
                    motionView.visible = true;
                    motionView.bringToFront();
                    motionView.openSettings(new NewShieldListener(motionView));
                }

                break;
            case 3:
                ViewMotionCreateAlarm.handleClick((ViewMotionCreateAlarm) this.target);

                break;
            case 1:
                ViewMotionCreateAlarm alarmView = (ViewMotionCreateAlarm) this.target;

                if (alarmView.visible) {
                    alarmView.closeSettings();
                } else {
                    alarmView.setVisibility(View.VISIBLE);
                    alarmView.visible = true;
                    alarmView.bringToFront();
                    alarmView.openSettings(new NewShieldListener(alarmView));
                }

                break;
            case 0:
                ((ViewMotionCreateAlarm) this.target).closeSettings();

                break;
            default:
                // Any other type throws a NullPointerException, because throwing null does that.
                throw null;
        }
    }

    public AlarmMotionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
