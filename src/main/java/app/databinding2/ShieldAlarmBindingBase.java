/*
 * Base of the bindings for the alarm screen's two layouts, which DataBinderMapperImpl selects by
 * tag. The constructor stores the views the subclass found in the inflated layout. All seven
 * fields are @NonNull, including btnSnooze, so every variant is expected to supply each one.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the alarm screen's views for both of its layouts (with and without snooze).
 */
public abstract class ShieldAlarmBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnAlarmLaunchLords;
    @NonNull
    public final android.widget.Button btnSnooze;
    @NonNull
    public final android.widget.Button btnStop;
    @NonNull
    public final android.widget.ImageView ivAlarmIcon;
    @NonNull
    public final android.widget.TextView tvAlarmCastleName;
    @NonNull
    public final android.widget.TextView tvAlarmRemainingTime;
    @NonNull
    public final android.widget.TextView tvAlarmShieldExpiresIn;

    /**
     * Views arrive in the same order as the fields. Swapping two of the same type compiles but
     * binds the wrong view.
     */
    public ShieldAlarmBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnAlarmLaunchLords
        , android.widget.Button btnSnooze
        , android.widget.Button btnStop
        , android.widget.ImageView ivAlarmIcon
        , android.widget.TextView tvAlarmCastleName
        , android.widget.TextView tvAlarmRemainingTime
        , android.widget.TextView tvAlarmShieldExpiresIn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAlarmLaunchLords = btnAlarmLaunchLords;
        this.btnSnooze = btnSnooze;
        this.btnStop = btnStop;
        this.ivAlarmIcon = ivAlarmIcon;
        this.tvAlarmCastleName = tvAlarmCastleName;
        this.tvAlarmRemainingTime = tvAlarmRemainingTime;
        this.tvAlarmShieldExpiresIn = tvAlarmShieldExpiresIn;
    }
}
