package app.logging;

import android.util.Log;

import m.q.c.h_2;

public final class ReleaseLogTree extends p.a.a.b {
    // Only ERROR (6) and WARN (5) are logged
    @Override
    public boolean d(String tag, int priority) {
        return priority == 6 || priority == 5;
    }

    @Override
    public void e(int priority, String tag, String message, Throwable t) {
        h_2.f(message, "message");
        // The filter is repeated here, so it holds even when d() is bypassed.
        if (priority == 6 || priority == 5) {
            // Output is prefixed with "TIMBER: " to set it apart.
            Log.println(priority, tag, "TIMBER: " + message);
        }
    }
}
