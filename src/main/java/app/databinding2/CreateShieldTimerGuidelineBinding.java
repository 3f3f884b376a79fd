/*
 * Binds the shield-timer creation layout variant that contains a vertical Guideline. It works like
 * CreateShieldTimerBinding, except that the guideline takes slot 1, which shifts every other
 * mapped view up by one. mapBindings fills a 17-slot array, the super constructor receives the
 * typed views, the root ScrollView is kept here, and the root is tagged. dirtyFlags is then set to
 * 0x2 and a rebind is requested. The only work executeBindings does is zero dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.telmenex.lordsmobileshieldreminder.R;
import app.shield.times.ShieldTimesFragment;

public class CreateShieldTimerGuidelineBinding extends CreateShieldTimerBindingBase {

    /**
     * Layout id to slot map. Slot 0 is the root ScrollView and slot 1 the guideline; the remaining
     * fifteen ids take slots 2 to 16.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.guideline_timer_vertical, 1);
        viewIds.put(R.id.tv_set_expiry_time_title, 2);
        viewIds.put(R.id.tv_set_expiry_time_sub_title, 3);
        viewIds.put(R.id.view_create_shield_d, 4);
        viewIds.put(R.id.tv_create_shield_time_days, 5);
        viewIds.put(R.id.et_create_shield_time_days, 6);
        viewIds.put(R.id.view_create_shield_h, 7);
        viewIds.put(R.id.tv_create_shield_time_hours, 8);
        viewIds.put(R.id.et_create_shield_time_hours, 9);
        viewIds.put(R.id.view_create_shield_m, 10);
        viewIds.put(R.id.tv_create_shield_time_mins, 11);
        viewIds.put(R.id.et_create_shield_time_mins, 12);
        viewIds.put(R.id.tv_premium_features, 13);
        viewIds.put(R.id.tv_notif_reader_enable, 14);
        viewIds.put(R.id.tv_notif_reader_enable_description, 15);
        viewIds.put(R.id.switch_notif_reader, 16);
    }
    // views
    @NonNull
    public final android.widget.ScrollView scrollView;

    /**
     * Pending-work bits guarded by this object's lock: -1 before the constructor body runs, 0x2
     * once it finishes, and 0 after executeBindings.
     */
    public long dirtyFlags = -1L;

    public CreateShieldTimerGuidelineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0, then the 16 ids in viewIds. Any id not present in the inflated
        // tree leaves a null slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, viewIds));
    }
    private CreateShieldTimerGuidelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match CreateShieldTimerBindingBase. For example, the days EditText
        // is slot 6 here but slot 5 in CreateShieldTimerBinding, and the guideline from slot 1
        // goes where the other variant passes null.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[9]
                , (android.widget.EditText) bindings[12]
                , (Guideline) bindings[1]
                , (androidx.appcompat.widget.SwitchCompat) bindings[16]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
        );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Drops the root's plain tag once the views have been mapped.
        this.scrollView.setTag(null);
        // Registers this binding on the root view for lookup through the data binding library.
        setRootTag(root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Posts a rebind rather than binding inline, so hasPendingBindings returns true until
        // executeBindings runs.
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
     * Ignores its argument: no field is set and dirtyFlags is unchanged, so no rebind follows.
     */
    @Override
    public void setViewModel(@Nullable ShieldTimesFragment viewModel) {
    }

    /**
     * Zeroes dirtyFlags under the lock; there are no expressions to evaluate.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
