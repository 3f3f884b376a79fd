/*
 * Binds the alarm screen layout variant in which the launch and snooze buttons occupy each other's
 * places. Seven ids fill slots 1 to 7, and the root ConstraintLayout fills slot 0. The constructor
 * reorders the button slots so that ShieldAlarmBindingBase gets each button in the same parameter
 * as it does from ShieldAlarmBinding. The root is then tagged, dirtyFlags is set to 0x2, and a
 * rebind is requested.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.telmenex.lordsmobileshieldreminder.R;

public class ShieldAlarmSwappedBinding extends ShieldAlarmBindingBase  {

    /**
     * Here snooze takes slot 5 and launch slot 6, the reverse of ShieldAlarmBinding.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.tv_alarm_castle_name, 1);
        viewIds.put(R.id.iv_alarm_icon, 2);
        viewIds.put(R.id.tv_alarm_shield_expires_in, 3);
        viewIds.put(R.id.tv_alarm_remaining_time, 4);
        viewIds.put(R.id.btn_snooze, 5);
        viewIds.put(R.id.btn_alarm_launch_lords, 6);
        viewIds.put(R.id.btn_stop, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Pending bits guarded by this object's lock: -1, then 0x2, then 0.
     */
    public long dirtyFlags = -1L;

    public ShieldAlarmSwappedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private ShieldAlarmSwappedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (launch) is passed first and slot 5 (snooze) second. The base therefore sees
        // launch, snooze, stop in the same order as with ShieldAlarmBinding, where those come from
        // slots 5, 6 and 7.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Defers binding, so hasPendingBindings is true until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only resets dirtyFlags.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
