/*
 * Binds the shield alarm screen layout. Seven ids are mapped to slots 1 to 7, and the root
 * ConstraintLayout takes slot 0. The buttons, the icon and the texts go to ShieldAlarmBindingBase,
 * the root is kept and tagged, dirtyFlags is set to 0x2, and a rebind is requested.
 * executeBindings only clears dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.telmenex.lordsmobileshieldreminder.R;

public class ShieldAlarmBinding extends ShieldAlarmBindingBase {

    /**
     * Id to slot map. In this layout the launch button takes slot 5 and snooze takes 6;
     * ShieldAlarmSwappedBinding reverses those two.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.tv_alarm_castle_name, 1);
        viewIds.put(R.id.iv_alarm_icon, 2);
        viewIds.put(R.id.tv_alarm_shield_expires_in, 3);
        viewIds.put(R.id.tv_alarm_remaining_time, 4);
        viewIds.put(R.id.btn_alarm_launch_lords, 5);
        viewIds.put(R.id.btn_snooze, 6);
        viewIds.put(R.id.btn_stop, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Dirty bits under this object's lock, moving -1, then 0x2, then 0.
     */
    public long dirtyFlags = -1L;

    public ShieldAlarmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }
    private ShieldAlarmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's first three parameters take launch, snooze and stop, so here they come from
        // slots 5, 6 and 7 in that order.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Plain tag on the root cleared after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Schedules executeBindings; until it runs, hasPendingBindings returns true.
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
     * Zeroes dirtyFlags; there are no bound expressions.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
