/*
 * Tells RecyclerView's DiffUtil how two alarm lists differ. Rows count as the same alarm when
 * their alarmExpiryTime matches, and as unchanged when the objects are equal.
 */
package app.alarm.view;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import app.alarm.data.AlarmDetails;

public final class ShieldDiffCallback
    extends DiffUtil.Callback {

    public final List<AlarmDetails> oldList;
    public final List<AlarmDetails> newList;

    /**
     * DiffUtil calls this only for pairs already matched by areItemsTheSame; Objects.equals also
     * treats two nulls as equal.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    /**
     * Identity rests only on alarmExpiryTime, so two alarms with the same expiry time are matched
     * as one item, and their difference is then judged by areContentsTheSame.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).alarmExpiryTime
          == newList.get(newItemPosition).alarmExpiryTime;
    }

    public ShieldDiffCallback(List<AlarmDetails> oldList, List<AlarmDetails> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }
}
