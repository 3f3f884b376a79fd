package app.alarm.control;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewFinder extends Lambda<View> implements Function2<Fragment, Integer, View> {

    public static final FragmentViewFinder instance = new FragmentViewFinder();

    public FragmentViewFinder() {
        super(2);
    }

    /**
     * A missing id returns null, but when getView() is null it never returns: Intrinsics.throwNpe()
     * runs and then null is thrown.
     */
    @Override
    public final View invoke(Fragment fragment, Integer num) {
        int id = num.intValue();
        Intrinsics.checkNotNullParameter(fragment, "$receiver");
        View view = fragment.getView();
        if (view != null) {
            return view.findViewById(id);
        }
        Intrinsics.throwNpe();
        throw null;
    }

}
