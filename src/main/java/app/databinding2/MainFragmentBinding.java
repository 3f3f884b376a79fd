/*
 * Abstract binding for the main-fragment layouts that holds the four views every variant shares:
 * the ad banner, the root ConstraintLayout and two motion views. Each subclass maps the views from
 * its own layout and passes them to the constructor, which stores them in final fields.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionCreateAlarm;
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain;
import com.google.android.gms.ads.AdView;

public abstract class MainFragmentBinding extends ViewDataBinding {

    public final AdView adBanner;
    public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;
    public final ViewMotionMain mainMotion;
    public final ViewMotionCreateAlarm createAlarmMotion;

    /**
     * Each subclass supplies the handling; the variants in this package ignore the value.
     */
    public abstract void setFragment(@Nullable FragmentMain value);

    public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.gms.ads.AdView adBanner, androidx.constraintlayout.widget.ConstraintLayout mainLayout, ViewMotionMain mainMotion, ViewMotionCreateAlarm createAlarmMotion) {
        // _localFieldCount goes to ViewDataBinding; every subclass here passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.mainLayout = mainLayout;
        this.mainMotion = mainMotion;
        this.createAlarmMotion = createAlarmMotion;
    }


}
