/*
 * Binds the landscape main-fragment layout. Three ids are mapped to slots 1 to 3, and the root
 * ConstraintLayout takes slot 0. The typed views go to MainFragmentBinding, the root is tagged,
 * dirtyFlags is set to 0x2, and a rebind is requested. executeBindings then clears dirtyFlags,
 * which ends the pending state.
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

public class MainFragmentBindingLand extends MainFragmentBinding {

    /**
     * Layout id to slot map: the main motion view at 1, the create-alarm motion view at 2, and the
     * ad banner at 3.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.view_main_motion, 1);
        viewIds.put(R.id.view_motion_create_shield_alarm, 2);
        viewIds.put(R.id.ad_banner, 3);
    }

    /**
     * Pending-work bits under this object's lock, going -1, then 0x2, then 0 across construction
     * and the first bind.
     */
    public long dirtyFlags = -1L;

    public MainFragmentBindingLand(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }
    private MainFragmentBindingLand(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is passed as mainLayout, so the root view of this layout must be a
        // ConstraintLayout or the cast fails.
        super(bindingComponent, root, 0
                , (com.google.android.gms.ads.AdView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (ViewMotionMain) bindings[1]
                , (ViewMotionCreateAlarm) bindings[2]
        );
        // Clears the plain tag on the root layout after mapping.
        this.mainLayout.setTag(null);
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
     * Stores nothing and sets no dirty bit.
     */
    @Override
    public void setFragment(@Nullable FragmentMain Fragment) {
    }

    /**
     * Only zeroes dirtyFlags.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
