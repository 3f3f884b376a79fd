/*
 * Binds the V21 main-fragment layout. Three ids are mapped to slots 1 to 3, and the root
 * ConstraintLayout takes slot 0. The views are handed to MainFragmentBinding, the root is tagged,
 * dirtyFlags is set to 0x2, and a rebind is scheduled. executeBindings then only resets dirtyFlags
 * to zero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;

public class MainFragmentBindingV21 extends MainFragmentBinding {

    /**
     * Id to slot map for the two motion views and the ad banner, using slots 1 to 3.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.view_main_motion, 1);
        viewIds.put(R.id.view_motion_create_shield_alarm, 2);
        viewIds.put(R.id.ad_banner, 3);
    }

    /**
     * Pending bits guarded by this object's lock: -1, then 0x2 after construction, then 0 after
     * binding.
     */
    public long dirtyFlags = -1L;

    public MainFragmentBindingV21(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Array of 4: slot 0 for the root, slots 1 to 3 for the ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }
    private MainFragmentBindingV21(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (the banner) comes first and slot 0 second, following MainFragmentBinding's
        // parameter order.
        super(bindingComponent, root, 0
                , (com.google.android.gms.ads.AdView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (ViewMotionMain) bindings[1]
                , (ViewMotionCreateAlarm) bindings[2]
        );
        // Clears the root layout's plain tag after mapping.
        this.mainLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Queues executeBindings; hasPendingBindings stays true until it runs.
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
     * Does nothing with the value.
     */
    @Override
    public void setFragment(@Nullable FragmentMain Fragment) {
    }

    /**
     * Clears all pending bits; no views are updated.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
