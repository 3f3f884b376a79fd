package app.logging;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import timber.Timber;

public final class ReleaseLogTree extends Timber.Tree {
    /** Plants a release tree unless a tree is already planted, so repeated starts add none. */
    public static void plantOnce() {
        if (Timber.treeArray.length == 0) Timber.plant(new ReleaseLogTree());
    }

    // Only ERROR (6) and WARN (5) are logged
    @Override
    public boolean isLoggable(String tag, int priority) {
        return priority == 6 || priority == 5;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The filter is repeated here, so it holds even when isLoggable() is bypassed.
        if (priority == 6 || priority == 5) {
            // Output is prefixed with "TIMBER: " to set it apart.
            Log.println(priority, tag, "TIMBER: " + message);
        }
    }
}
