/*
 * Forwards an alarm picked in the alarm list to the motion screen by setting it on that screen's
 * editAlarmDetailsEvent, so whatever observes that event receives the chosen alarm.
 */
package app.shield.motion.listeners;

import app.alarm.data.AlarmDetails;
import app.alarm.view.AlarmSelectListener;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmListener implements AlarmSelectListener {
    public final ViewMotionMain main;

    public AlarmListener(ViewMotionMain viewMotionMain) {
        this.main = viewMotionMain;
    }

    @Override // app.alarm.view.AlarmSelectListener
    public void onAlarmSelected(AlarmDetails alarmDetails) {
        Intrinsics.checkNotNullParameter(alarmDetails, "alarm");
        this.main.editAlarmDetailsEvent.setValue(alarmDetails);
    }
}
