/*
 * Abstract binding that holds the views of the "other" pager page: a sound row and a vibration
 * row, each with a title text, a content text and its enclosing LinearLayout. A subclass maps the
 * views from its layout and passes them to the constructor in the declared order, and the
 * constructor stores each one in a final field.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PagerOtherBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView soundContentText;
    @NonNull
    public final android.widget.TextView soundTitleText;
    @NonNull
    public final android.widget.TextView vibrationContentText;
    @NonNull
    public final android.widget.TextView vibrationTitleText;
    @NonNull
    public final android.widget.LinearLayout soundLayout;
    @NonNull
    public final android.widget.LinearLayout vibrationLayout;

    /**
     * _localFieldCount goes to ViewDataBinding. PagerOtherBinding passes 0, and the six views are
     * stored as given.
     */
    public PagerOtherBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView soundContentText
        , android.widget.TextView soundTitleText
        , android.widget.TextView vibrationContentText
        , android.widget.TextView vibrationTitleText
        , android.widget.LinearLayout soundLayout
        , android.widget.LinearLayout vibrationLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.soundContentText = soundContentText;
        this.soundTitleText = soundTitleText;
        this.vibrationContentText = vibrationContentText;
        this.vibrationTitleText = vibrationTitleText;
        this.soundLayout = soundLayout;
        this.vibrationLayout = vibrationLayout;
    }
}
