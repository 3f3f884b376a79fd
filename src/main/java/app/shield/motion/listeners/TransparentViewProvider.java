package app.shield.motion.listeners;

import android.view.View;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda that looks up the transparent view of the alarm view.
 * @param alarm is used to access the view.
 */
public final class TransparentViewProvider extends Lambda<View> implements Function0<View> {

    public final ViewMotionCreateAlarm alarm;
    public TransparentViewProvider(ViewMotionCreateAlarm alarm) {
        super(0);
        this.alarm = alarm;
    }

    /**
     * The view is looked up on every call; the result is null when the hierarchy has no view with
     * that id.
     */
    @Override
    public final View invoke() {
        return alarm.findViewById(R.id.view_transparent);
    }
}
