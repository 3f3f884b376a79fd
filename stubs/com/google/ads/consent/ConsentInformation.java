// Stand-in for the consent SDK's consent information. The consent server can't be reached here,
// so, as the real SDK does then, an update reports a failure to its listener (on the main thread)
// and the user's location stays unknown, which counts as in the EEA.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // publisherIds is ignored and every update fails; the SDK asks the server, succeeding when
        // it answers.
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToUpdateConsentInfo("Could not reach the consent server."));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
