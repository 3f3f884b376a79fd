/*
 * Binds the snooze settings layout and wires click listeners to its four plus and minus image
 * buttons. The constructor maps 13 slots and passes the views to SnoozeSettingsBaseBinding. It
 * tags the root, builds four ActionButtonListener objects with this binding as target, sets
 * dirtyFlags to 0x2, and requests a rebind. The first executeBindings sees bit 0x2 and attaches
 * the listeners. setViewModel stores the fragment and sets only bit 0x1, so later passes leave the
 * listeners as they are.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telmenex.lordsmobileshieldreminder.R;
import app.shield.times.SnoozePageFragment;
import app.ui.click.ActionButtonListener;

public class SnoozeSettingsBinding extends SnoozeSettingsBaseBinding implements ActionButtonListener.ActionTarget {

    /**
     * Ids fill slots 5 to 12 only. Slots 1 to 4, the four image buttons, are not listed here, so
     * mapBindings fills them from the views' binding tags, and slot 0 is the root.
     */
    public static final SparseIntArray viewIds =  new SparseIntArray();
    static {
        viewIds.put(R.id.tv_snooze_enable, 5);
        viewIds.put(R.id.switch_snooze, 6);
        viewIds.put(R.id.tv_snooze_length_title, 7);
        viewIds.put(R.id.tv_snooze_length, 8);
        viewIds.put(R.id.seekBar_length, 9);
        viewIds.put(R.id.tv_reps_title, 10);
        viewIds.put(R.id.tv_reps, 11);
        viewIds.put(R.id.seekBar_reps, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Each listener is built with this binding as its ActionTarget and a distinct number.
     * mCallback1 carries 3, mCallback2 1, mCallback3 4 and mCallback4 2.
     */
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback4;

    /**
     * Bit 0x2 asks for the listeners to be attached and bit 0x1 marks a new fragment. Both are
     * read and written under this object's lock.
     */
    public long dirtyFlags = -1L;

    public SnoozeSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, four tagged buttons at 1 to 4, and eight ids at 5 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIds));
    }
    private SnoozeSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order for the buttons is length minus 1, reps minus 2, length plus 3, reps plus 4.
        // The base constructor wants length minus, length plus, reps minus, reps plus, hence 1, 3,
        // 2, 4.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.SeekBar) bindings[9]
                , (android.widget.SeekBar) bindings[12]
                , (android.widget.Switch) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );
        // The four button tags are cleared once mapping has used them.
        this.lengthMinusButton.setTag(null);
        this.lengthPlusButton.setTag(null);
        this.repsMinusButton.setTag(null);
        this.repsPlusButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ActionButtonListener(this, 3);
        mCallback3 = new ActionButtonListener(this, 4);
        mCallback2 = new ActionButtonListener(this, 1);
        mCallback4 = new ActionButtonListener(this, 2);
        synchronized(this) {
                // 0x2 makes the first executeBindings attach the listeners.
                dirtyFlags = 0x2L;
        }
        // Schedules executeBindings, so hasPendingBindings is true until it runs.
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
     * Stores the fragment, then ORs in 0x1 under the lock and requests a rebind. For example, with
     * dirtyFlags at 0 this yields 0x1, and the next pass finds 0x1 & 0x2 == 0, so no listener is
     * reattached.
     */
    @Override
    public void setViewModel(@Nullable SnoozePageFragment ViewModel) {
        this.fragment = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // only takes the lock
        synchronized(this) {
        }
        super.requestRebind();
    }

    /**
     * Copies and clears dirtyFlags inside the lock, then acts on the copy outside it. A bit set by
     * another thread after the copy stays pending for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the constructor sets 0x2, so the listeners are attached on the first pass alone.
        // For example, 0x2 & 0x2 != 0 attaches them, while a later 0x1 skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            // Pairs each button with its listener: length minus with number 1, length plus with 3,
            // reps minus with 2, reps plus with 4.
            this.lengthMinusButton.setOnClickListener(mCallback2);
            this.lengthPlusButton.setOnClickListener(mCallback1);
            this.repsMinusButton.setOnClickListener(mCallback4);
            this.repsPlusButton.setOnClickListener(mCallback3);
        }
    }
}
