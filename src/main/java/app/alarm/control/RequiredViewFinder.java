/*
 * Wraps a view-lookup function so that a missing view fails loudly. invoke passes the target and
 * the stored id to the wrapped finder and returns the view, or throws IllegalStateException when
 * the finder yields null. The second argument must be a KProperty, because its name goes into the
 * error text.
 */
package app.alarm.control;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class RequiredViewFinder extends Lambda implements Function2 {

    public final Function2 finder;
    public final int viewId;

    public RequiredViewFinder(Function2 finder, int viewId) {
        super(2);
        this.finder = finder;
        this.viewId = viewId;
    }

    public final Object invoke(Object target, Object property) {
        KProperty<?> desc = (KProperty<?>) property;
        Intrinsics.checkNotNullParameter(desc, "desc");
        // The finder gets the target and the boxed id, the same two-argument shape that
        // ViewByIdFinder takes.
        View view = (View) finder.invoke(target, Integer.valueOf(viewId));
        // The message names viewId and the text from desc.getName(), so the failing property can be
        // traced.
        if (view == null) {
            StringBuilder message = new StringBuilder("View ID ");
            message.append(viewId);
            message.append(" for '");
            message.append(desc.getName());
            message.append("' not found.");
            throw new IllegalStateException(message.toString());
        }
        return view;
    }

}
