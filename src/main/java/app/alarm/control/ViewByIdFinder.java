/*
 * Looks up a child view by id under a given root view and returns null when none matches. A shared
 * stateless instance is exposed as instance.
 */
package app.alarm.control;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewByIdFinder extends Lambda<View> implements Function2<View, Integer, View> {

    public static final ViewByIdFinder instance = new ViewByIdFinder();

    public ViewByIdFinder() {
        super(2);
    }

    @Override
    public final View invoke(View view, Integer num) {
        int id = num.intValue();
        Intrinsics.checkNotNullParameter(view, "$receiver");
        return view.findViewById(id);
    }
}
