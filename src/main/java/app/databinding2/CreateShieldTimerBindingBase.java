/*
 * Base of the two generated bindings for the timer page, which DataBinderMapperImpl selects from
 * the root view's tag. The constructor receives every view already found in the inflated layout
 * and stores it in a final field, after passing the binding component, root and local field count
 * to ViewDataBinding. Subclasses implement setViewModel, which takes a ShieldTimesFragment and may
 * receive null.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.shield.times.ShieldTimesFragment;

/**
 * Holds the Timer page's views for both of its layouts; only the landscape one has the guideline.
 */
public abstract class CreateShieldTimerBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etCreateShieldTimeDays;
    @NonNull
    public final android.widget.EditText etCreateShieldTimeHours;
    @NonNull
    public final android.widget.EditText etCreateShieldTimeMins;
    @Nullable
    public final androidx.constraintlayout.widget.Guideline guidelineTimerVertical;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchNotifReader;
    @NonNull
    public final android.widget.TextView tvCreateShieldTimeDays;
    @NonNull
    public final android.widget.TextView tvCreateShieldTimeHours;
    @NonNull
    public final android.widget.TextView tvCreateShieldTimeMins;
    @NonNull
    public final android.widget.TextView tvNotifReaderEnable;
    @NonNull
    public final android.widget.TextView tvNotifReaderEnableDescription;
    @NonNull
    public final android.widget.TextView tvPremiumFeatures;
    @NonNull
    public final android.widget.TextView tvSetExpiryTimeSubTitle;
    @NonNull
    public final android.widget.TextView tvSetExpiryTimeTitle;
    @NonNull
    public final android.widget.LinearLayout viewCreateShieldD;
    @NonNull
    public final android.widget.LinearLayout viewCreateShieldH;
    @NonNull
    public final android.widget.LinearLayout viewCreateShieldM;

    /**
     * The argument order must match what subclasses pass positionally. Swapping two views of the
     * same type would still compile but would bind the wrong view.
     */
    public CreateShieldTimerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etCreateShieldTimeDays
        , android.widget.EditText etCreateShieldTimeHours
        , android.widget.EditText etCreateShieldTimeMins
        , androidx.constraintlayout.widget.Guideline guidelineTimerVertical
        , androidx.appcompat.widget.SwitchCompat switchNotifReader
        , android.widget.TextView tvCreateShieldTimeDays
        , android.widget.TextView tvCreateShieldTimeHours
        , android.widget.TextView tvCreateShieldTimeMins
        , android.widget.TextView tvNotifReaderEnable
        , android.widget.TextView tvNotifReaderEnableDescription
        , android.widget.TextView tvPremiumFeatures
        , android.widget.TextView tvSetExpiryTimeSubTitle
        , android.widget.TextView tvSetExpiryTimeTitle
        , android.widget.LinearLayout viewCreateShieldD
        , android.widget.LinearLayout viewCreateShieldH
        , android.widget.LinearLayout viewCreateShieldM
    ) {
        // Java requires this call first. _localFieldCount sizes ViewDataBinding's table of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.etCreateShieldTimeDays = etCreateShieldTimeDays;
        this.etCreateShieldTimeHours = etCreateShieldTimeHours;
        this.etCreateShieldTimeMins = etCreateShieldTimeMins;
        this.guidelineTimerVertical = guidelineTimerVertical;
        this.switchNotifReader = switchNotifReader;
        this.tvCreateShieldTimeDays = tvCreateShieldTimeDays;
        this.tvCreateShieldTimeHours = tvCreateShieldTimeHours;
        this.tvCreateShieldTimeMins = tvCreateShieldTimeMins;
        this.tvNotifReaderEnable = tvNotifReaderEnable;
        this.tvNotifReaderEnableDescription = tvNotifReaderEnableDescription;
        this.tvPremiumFeatures = tvPremiumFeatures;
        this.tvSetExpiryTimeSubTitle = tvSetExpiryTimeSubTitle;
        this.tvSetExpiryTimeTitle = tvSetExpiryTimeTitle;
        this.viewCreateShieldD = viewCreateShieldD;
        this.viewCreateShieldH = viewCreateShieldH;
        this.viewCreateShieldM = viewCreateShieldM;
    }

    /**
     * Declared on the base so callers can set it without knowing which layout variant was
     * inflated.
     */
    public abstract void setViewModel(@Nullable ShieldTimesFragment viewModel);
}
