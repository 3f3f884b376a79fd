package app.shield.motion.listeners;

import app.shield.times.PagerTabsHandler;

import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lambda that creates the pager tabs handler of the alarm view.
 * @param alarm supplies the view pager and the tab layout.
 */
public final class PresenterFactory extends Lambda<PagerTabsHandler> implements Function0<PagerTabsHandler> {

    public final ViewMotionCreateAlarm alarm;
    public PresenterFactory(ViewMotionCreateAlarm alarm) {
        super(0);
        this.alarm = alarm;
    }

    /**
     * Each call builds a new handler from the view's pager and tab layout, so callers must keep
     * the result to share one handler.
     */
    @Override
    public final PagerTabsHandler invoke() {
        return new PagerTabsHandler(ViewMotionCreateAlarm.viewPagerOf(alarm), ViewMotionCreateAlarm.tabsLayoutOf(alarm));
    }
}
