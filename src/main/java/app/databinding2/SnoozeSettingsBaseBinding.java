/*
 * Abstract binding for the snooze settings page. It holds plus and minus buttons, a SeekBar and
 * value and title texts for both snooze length and repetitions, plus the enable switch and its
 * label. A subclass maps these twelve views and passes them to the constructor in the declared
 * order, and the constructor stores each in a final field. The fragment field is the bound
 * variable; a subclass's setViewModel writes it.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.shield.times.SnoozePageFragment;

public abstract class SnoozeSettingsBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView lengthMinusButton;
    @NonNull
    public final android.widget.ImageView lengthPlusButton;
    @NonNull
    public final android.widget.ImageView repsMinusButton;
    @NonNull
    public final android.widget.ImageView repsPlusButton;
    @NonNull
    public final android.widget.SeekBar lengthSeekBar;
    @NonNull
    public final android.widget.SeekBar repsSeekBar;
    @NonNull
    public final android.widget.Switch snoozeSwitch;
    @NonNull
    public final android.widget.TextView repsValue;
    @NonNull
    public final android.widget.TextView repsTitle;
    @NonNull
    public final android.widget.TextView snoozeEnableText;
    @NonNull
    public final android.widget.TextView snoozeLengthValue;
    @NonNull
    public final android.widget.TextView snoozeLengthTitle;
    // variables
    public SnoozePageFragment fragment;

    /**
     * Parameter order is buttons, then SeekBars, the switch and the texts. A subclass must pass
     * views in exactly this order or the fields get the wrong views of the same type, because the
     * four ImageViews and five TextViews cannot be told apart by type.
     */
    public SnoozeSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView lengthMinusButton
        , android.widget.ImageView lengthPlusButton
        , android.widget.ImageView repsMinusButton
        , android.widget.ImageView repsPlusButton
        , android.widget.SeekBar lengthSeekBar
        , android.widget.SeekBar repsSeekBar
        , android.widget.Switch snoozeSwitch
        , android.widget.TextView repsValue
        , android.widget.TextView repsTitle
        , android.widget.TextView snoozeEnableText
        , android.widget.TextView snoozeLengthValue
        , android.widget.TextView snoozeLengthTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lengthMinusButton = lengthMinusButton;
        this.lengthPlusButton = lengthPlusButton;
        this.repsMinusButton = repsMinusButton;
        this.repsPlusButton = repsPlusButton;
        this.lengthSeekBar = lengthSeekBar;
        this.repsSeekBar = repsSeekBar;
        this.snoozeSwitch = snoozeSwitch;
        this.repsValue = repsValue;
        this.repsTitle = repsTitle;
        this.snoozeEnableText = snoozeEnableText;
        this.snoozeLengthValue = snoozeLengthValue;
        this.snoozeLengthTitle = snoozeLengthTitle;
    }
    /**
     * A subclass stores the fragment and marks the binding dirty.
     */
    public abstract void setViewModel(@Nullable app.shield.times.SnoozePageFragment viewModel);
}
