package app.shield.motion.listeners;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda that supplies {@code getSupportFragmentManager()} of the alarm view's activity.
 * @param alarm the view whose activity is used.
 */
public final class AlarmViewModelProvider extends Lambda<androidx.fragment.app.FragmentManager> implements Function0<androidx.fragment.app.FragmentManager> {

    public final ViewMotionCreateAlarm alarm;
    public AlarmViewModelProvider(ViewMotionCreateAlarm alarm) {
        super(0);
        this.alarm = alarm;
    }

    /**
     * The activity is looked up on every call rather than captured when the lambda is built, so
     * the result follows the view's current activity.
     */
    @Override
    public final androidx.fragment.app.FragmentManager invoke() {
        return ViewMotionCreateAlarm.activityOf(alarm).getSupportFragmentManager();
    }
}
