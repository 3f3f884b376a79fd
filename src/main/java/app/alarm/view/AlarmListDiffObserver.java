/*
 * Pushes each new alarm list into the main screen's RecyclerView with a computed diff. It finds
 * the adapter on the motion view through the fragment's view cache and sets items. It then diffs
 * displayedItems against the new list and dispatches the changes. Finally it copies items into
 * displayedItems and scrolls to the top.
 */
package app.alarm.view;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

import java.util.List;

import app.databinding.ViewIds;
import app.alarm.data.AlarmDetails;

public final class AlarmListDiffObserver implements Observer<List<AlarmDetails>> {
    public final FragmentMain fragment;

    public AlarmListDiffObserver(FragmentMain $outer) {
        fragment = $outer;
    }

    @Override
    public final void onChanged(List<AlarmDetails> it) {
        ViewMotionMain motionView = (ViewMotionMain)fragment.findViewCached(ViewIds.view_main_motion);
        AlarmListAdapter adapter = motionView.alarmAdapter;
        // hand the new alarms to the adapter and animate only the changed rows
        adapter.items = it;
        // adapter.alarms must still hold the old list while the diff is calculated and dispatched.
        // It is replaced only afterwards, so the update does not compare the new list with itself.
        ShieldDiffCallback diffCallback = new ShieldDiffCallback(adapter.displayedItems, it);
        // calculateDiff runs on the calling thread, with move detection on by default.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        diffResult.dispatchUpdatesTo(adapter);
        adapter.displayedItems = adapter.items;
        ((RecyclerView) motionView.findCachedView(ViewIds.rv_shields)).scrollToPosition(0);
        // The fragment is told after the adapter already holds the new alarms.
        fragment.checkPermissions();
    }
}
