/*
 * Wraps the default SharedPreferences lookup for the held context in a Kotlin Function0; each
 * invoke asks PreferenceManager again rather than caching a result.
 */
package app.shield.motion.listeners;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesProvider extends kotlin.jvm.internal.Lambda<SharedPreferences> implements kotlin.jvm.functions.Function0<SharedPreferences> {
    public final Context context;

    public SharedPreferencesProvider(Context context) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.context = context;
    }

    @Override
    public SharedPreferences invoke() {
        Context context = this.context;
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
