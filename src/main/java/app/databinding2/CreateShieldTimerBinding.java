/*
 * Binds the shield-timer creation layout whose root is a ScrollView. Fifteen layout ids are mapped
 * to slots in an array, the typed views from those slots go to CreateShieldTimerBindingBase, and
 * this class keeps the root ScrollView itself. Construction runs in a fixed order: mapBindings
 * fills the array, the super constructor receives the views, the root is tagged, dirtyFlags is set
 * to 0x2, and a rebind is requested. executeBindings only clears dirtyFlags and writes no view
 * property, so hasPendingBindings is true only from construction until that first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telmenex.lordsmobileshieldreminder.R;
import app.shield.times.ShieldTimesFragment;

public class CreateShieldTimerBinding extends CreateShieldTimerBindingBase {

    /**
     * Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is kept for
     * the root ScrollView, so the ids take slots 1 to 15.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.tv_set_expiry_time_title, 1);
        viewIds.put(R.id.tv_set_expiry_time_sub_title, 2);
        viewIds.put(R.id.view_create_shield_d, 3);
        viewIds.put(R.id.tv_create_shield_time_days, 4);
        viewIds.put(R.id.et_create_shield_time_days, 5);
        viewIds.put(R.id.view_create_shield_h, 6);
        viewIds.put(R.id.tv_create_shield_time_hours, 7);
        viewIds.put(R.id.et_create_shield_time_hours, 8);
        viewIds.put(R.id.view_create_shield_m, 9);
        viewIds.put(R.id.tv_create_shield_time_mins, 10);
        viewIds.put(R.id.et_create_shield_time_mins, 11);
        viewIds.put(R.id.tv_premium_features, 12);
        viewIds.put(R.id.tv_notif_reader_enable, 13);
        viewIds.put(R.id.tv_notif_reader_enable_description, 14);
        viewIds.put(R.id.switch_notif_reader, 15);
    }
    // views
    @NonNull
    public final android.widget.ScrollView scrollView;

    /**
     * Bit set of pending work, read and written under this object's lock. It is -1 at field init,
     * becomes 0x2 at the end of the constructor, and becomes 0 after executeBindings.
     */
    public long dirtyFlags = -1L;

    public CreateShieldTimerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: slot 0 for the root plus the 15 mapped ids. A view that mapBindings does not
        // find stays null in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIds));
    }
    private CreateShieldTimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The null argument fills the base's guideline slot because this layout maps no guideline.
        // CreateShieldTimerGuidelineBinding passes a real Guideline there.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[11]
                , null
                , (androidx.appcompat.widget.SwitchCompat) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[9]
        );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root view's plain tag now that mapping is done.
        this.scrollView.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from the
        // view.
        setRootTag(root);
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so hasPendingBindings keeps
        // returning true until that pass runs.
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
     * Takes the value but stores nothing and sets no dirty bit, so calling it causes no rebind.
     */
    @Override
    public void setViewModel(@Nullable ShieldTimesFragment viewModel) {
    }

    /**
     * Zeroes every pending bit under the lock. No variables are bound, so there is nothing else to
     * apply.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
