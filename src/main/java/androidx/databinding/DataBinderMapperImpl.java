/*
 * Turns an inflated layout root into its generated binding object. getDataBinder looks the layout
 * id up in layoutIds to get a small case number, then compares the root view's tag, a string of
 * resource folder and file, against the variants of that layout and builds the matching binding
 * class. Layouts absent from the table give null, so the mappers returned by collectDependencies
 * can be asked instead. A known layout with a missing or unknown tag throws. The static table is
 * filled once when the class loads and is only read after that.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;


import com.telmenex.lordsmobileshieldreminder.R;


import java.util.ArrayList;
import java.util.List;

import app.databinding2.CreateShieldTimerBinding;
import app.databinding2.CreateShieldTimerGuidelineBinding;
import app.databinding2.MainFragmentBindingLand;
import app.databinding2.MainFragmentBindingSw600;
import app.databinding2.MainFragmentBindingV21;
import app.databinding2.MainFragmentBindingV22;
import app.databinding2.PagerOtherBinding;
import app.databinding2.ShieldAlarmBinding;
import app.databinding2.ShieldAlarmSwappedBinding;
import app.databinding2.SnoozeSettingsBinding;

/**
 * Maps layout resources to binding classes, picking the class by the root view's tag when one
 * layout has several resource variants.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Read by both getDataBinder overloads and filled only by the static block below.
     */
    public static final SparseIntArray layoutIds;

    static {
        // Keys are layout resource ids and values are the case numbers below. Values start at 1
        // because SparseIntArray.get returns 0 for a missing key.
        layoutIds = new SparseIntArray(6);
        // Example: a view inflated from activity_alarm looks up 1, which selects case 1, and case
        // 1 accepts only the tag layout/activity_alarm_0.
        layoutIds.put(R.layout.activity_alarm, 1);
        layoutIds.put(R.layout.activity_alarm_no_snooze, 2);
        layoutIds.put(R.layout.fragment_main, 3);
        layoutIds.put(R.layout.pager_shield_times, 4);
        layoutIds.put(R.layout.pager_snooze, 5);
        layoutIds.put(R.layout.pager_vib_sound, 6);
    }

    /**
     * Returns two further mappers, in this order, for layouts this mapper does not know.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds new mapper instances, and nothing is cached here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.databinding3.AppDataBinderMapper());
        return result;
    }

    /**
     * Example: layoutId fragment_main maps to 3. A view tagged layout-land/fragment_main_0 gets a
     * MainFragmentBindingV22, while a view tagged layout/pager_snooze_0 passed with that same
     * layoutId throws, because only the case for the given id is searched.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout not in the table yields 0, so the method returns null rather than throwing.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            // Generated layouts carry a tag naming their resource folder and file. A view without
            // one cannot be matched to a variant.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case either returns or throws, so no case falls through to the next one or out
            // to the final null.
            switch (id) {
                case  1: {
                    // equals is called on the literal, so a tag that is not a String fails every
                    // match and reaches the throw.
                    if ("layout/activity_alarm_0".equals(tag)) {
                        return new ShieldAlarmBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_alarm_no_snooze_0".equals(tag)) {
                        return new ShieldAlarmSwappedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_alarm_no_snooze is invalid. Received: " + tag);
                }
                case  3: {
                    // The four fragment_main variants are matched by exact tag equality, so the
                    // order of these checks does not change the result.
                    if ("layout-sw350dp-land/fragment_main_0".equals(tag)) {
                        return new MainFragmentBindingSw600(bindingComponent, view);
                    }
                    if ("layout-land/fragment_main_0".equals(tag)) {
                        return new MainFragmentBindingV22(bindingComponent, view);
                    }
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new MainFragmentBindingV21(bindingComponent, view);
                    }
                    if ("layout-sw350dp/fragment_main_0".equals(tag)) {
                        return new MainFragmentBindingLand(bindingComponent, view);
                    }
                    // A known layout with an unexpected tag fails loudly instead of returning
                    // null.
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout-land/pager_shield_times_0".equals(tag)) {
                        return new CreateShieldTimerGuidelineBinding(bindingComponent, view);
                    }
                    if ("layout/pager_shield_times_0".equals(tag)) {
                        return new CreateShieldTimerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pager_shield_times is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/pager_snooze_0".equals(tag)) {
                        return new SnoozeSettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pager_snooze is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/pager_vib_sound_0".equals(tag)) {
                        return new PagerOtherBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pager_vib_sound is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, since every listed id returns or throws inside its
        // case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same table lookup as the single-view overload. An unknown id skips the tag check
        // entirely.
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            // Only the first view's tag is checked. A known layout with a tag still reaches the
            // final null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
