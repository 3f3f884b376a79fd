// Stand-in for the ads SDK's ad listener, with the two events the app handles.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
