/*
 * Defers a color lookup. Each call to invoke resolves the stored color resource id against the
 * stored context and returns the color as an Integer.
 */
package app.alarm.control;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ColorLookup extends Lambda<Integer> implements Function0<Integer> {

    public final int colorRes;
    public final Context context;

    public ColorLookup(Context context, int colorRes) {
        // Arity zero matches the no-argument invoke of Function0.
        super(0);
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public final Integer invoke() {
        return androidx.core.content.ContextCompat.getColor(this.context, this.colorRes);
    }
}
