/*
 * On click, writes the alarm captured at construction back through AlarmRepo.insertAlarm, using
 * the motion screen's current context.
 */
package app.shield.motion.listeners;

import android.content.Context;
import android.view.View;

import app.alarm.data.AlarmDetails;
import app.alarm.data.AlarmRepo;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

import kotlin.jvm.internal.Intrinsics;

public final class CancelAlarmClickListener implements View.OnClickListener {
    public final AlarmDetails alarm;
    public final ViewMotionMain main;

    public CancelAlarmClickListener(ViewMotionMain viewMotionMain, AlarmDetails alarmDetails) {
        this.main = viewMotionMain;
        this.alarm = alarmDetails;
    }

    @Override
    public final void onClick(View view) {
        AlarmRepo alarmRepo = AlarmRepo.INSTANCE;
        Context context = this.main.getContext();
        // When the screen yields no context, the click ends in a NullPointerException instead of
        // inserting.
        if (context != null) {
            alarmRepo.insertAlarm(context, this.alarm);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
