/*
 * Binds the "other" pager layout. Six ids are mapped to slots 1 to 6, and the root
 * ConstraintLayout takes slot 0. The typed views are passed to PagerOtherBaseBinding, the root
 * layout is kept and tagged, dirtyFlags is set to 0x2, and a rebind is requested. executeBindings
 * only clears dirtyFlags, so hasPendingBindings is true only until that first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.telmenex.lordsmobileshieldreminder.R;

public class PagerOtherBinding extends PagerOtherBaseBinding {

    /**
     * Id to slot map: the sound row takes 1 to 3 and the vibration row 4 to 6, each as layout,
     * title, content.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.view_pager_other_sound, 1);
        viewIds.put(R.id.tv_pager_other_sound_title, 2);
        viewIds.put(R.id.tv_pager_other_sound_content, 3);
        viewIds.put(R.id.view_pager_other_vibration, 4);
        viewIds.put(R.id.tv_pager_other_vibration_title, 5);
        viewIds.put(R.id.tv_pager_other_vibration_content, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Pending-work bits under this object's lock: -1 at init, 0x2 after construction, 0 after
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    public PagerOtherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIds));
    }
    private PagerOtherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects content before title, so slot 3 precedes slot 2 for the sound row and
        // slot 6 precedes slot 5 for the vibration row.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view for library lookup.
        setRootTag(root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Defers to executeBindings; pending stays true until it runs.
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
     * Resets dirtyFlags under the lock; no view is written.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
