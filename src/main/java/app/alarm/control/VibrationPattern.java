/*
 * Lists the vibration choices, each pairing an int value with a timings array, and maps each one
 * to a localized label. getLabel picks the string by ordinal, so reordering the constants changes
 * which label each one gets.
 */
package app.alarm.control;

import android.content.Context;
import android.content.res.Resources;

import com.telmenex.lordsmobileshieldreminder.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// Vibration pattern constants.
public enum VibrationPattern {

    /**
     * DISABLED and NONE share a single zero timing and differ only in value and label.
     */
    DISABLED(-1, new long[]{0L}),
    NONE(0, new long[]{0L}),
    /**
     * Past the leading 100, the patterns repeat the group 600, 50, 400, 50, 200 plus a gap. SHORT
     * has the group once, MEDIUM twice, and LONG three times with 500 gaps instead of 250.
     */
    SHORT(1, new long[]{100L, 600L, 50L, 400L, 50L, 200L, 250L}),
    MEDIUM(2, new long[]{100L, 600L, 50L, 400L, 50L, 200L, 250L, 600L, 50L, 400L, 50L, 200L, 250L}),
    LONG(3, new long[]{100L, 600L, 50L, 400L, 50L, 200L, 500L, 600L, 50L, 400L, 50L, 200L, 500L, 600L, 50L, 400L, 50L, 200L, 500L});

    private VibrationPattern(int value, long[] timings) {
        this.value = value;
        this.timings = timings;
    }

    public final String getLabel(Context context) {
        String string;
        String str;
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        // Ordinals run 0 DISABLED, 1 NONE, 2 SHORT, 3 MEDIUM, 4 LONG. NONE has no case and falls
        // to default, which gives the none label.
        switch (ordinal()) {
            case 0:
                // str is only the message passed to the not-null check below.
                str = "res.getString(R.string.vibration_disabled)";
                string = resources.getString(R.string.vibration_disabled);
                break;
            case 2:
                str = "res.getString(R.string.vibration_short)";
                string = resources.getString(R.string.vibration_short);
                break;
            case 3:
                str = "res.getString(R.string.vibration_medium)";
                string = resources.getString(R.string.vibration_medium);
                break;
            case 4:
                str = "res.getString(R.string.vibration_long)";
                string = resources.getString(R.string.vibration_long);
                break;
            default:
                str = "res.getString(R.string.vibration_none)";
                string = resources.getString(R.string.vibration_none);
                break;
        }
        Intrinsics.checkNotNullExpressionValue(string, str);
        return string;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

    }

    public static final Companion Companion = new Companion(null);
    /**
     * value is an explicit code kept apart from the ordinal. For example, SHORT has value 1 but
     * ordinal 2.
     */
    public final int value;
    public final long[] timings;

}
