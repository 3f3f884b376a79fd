/*
 * Sends a click to the snooze page fragment held by the binding. The target is cast to
 * SnoozeSettingsBinding. Action ids 1 to 4 pass the clicked view to onStepButtonClick, and any
 * other id does nothing.
 */
package app.ui.click;

import android.view.View;

import app.databinding2.SnoozeSettingsBaseBinding;
import app.databinding2.SnoozeSettingsBinding;
import app.shield.times.SnoozePageFragment;

public final class ActionButtonListener implements View.OnClickListener {

    public interface ActionTarget { }

    public final int actionId;
    public final ActionTarget target;

    public ActionButtonListener(ActionTarget target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        // A target of any other type fails here with ClassCastException, and a null target throws
        // NullPointerException just below.
        SnoozeSettingsBaseBinding binding = (SnoozeSettingsBinding) target;
        if (binding == null) {
            throw null;
        }
        SnoozePageFragment fragment;
        switch (actionId) {
            case 1:
                fragment = binding.fragment;
                break;
            case 2:
                fragment = binding.fragment;
                break;
            case 3:
                fragment = binding.fragment;
                break;
            case 4:
                fragment = binding.fragment;
                break;
            default:
                return;
        }
        // When no fragment is set on the binding, the click is dropped.
        if (fragment == null) {
            return;
        }
        fragment.onStepButtonClick(v);
    }

}
