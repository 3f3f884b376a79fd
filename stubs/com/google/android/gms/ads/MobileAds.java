// Stand-in for the mobile ads SDK entry point (the real SDK is not served here). No ad server is
// reached, so there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
