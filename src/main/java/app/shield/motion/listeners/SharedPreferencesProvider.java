package app.shield.motion.listeners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Supplies SharedPreferences for the stored context. Each invoke() fetches them again, and nothing
 * is cached here.
 */
public final class SharedPreferencesProvider extends m.q.c.i_2 implements m.q.b.a<SharedPreferences> {
    public final Context context;

    public SharedPreferencesProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        Context context = this.context;
        return j.r.a.a(context);
    }
}
