/*
 * Reacts to the lifecycle of the interstitial held in AdManager. After an ad closes it loads the
 * next one. When an ad finishes loading it is shown only if AdManager.adPending asks for that.
 */
package app.consent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener extends AdListener {
    @Override
    public void onAdClosed() {
        InterstitialAd interstitialAd = AdManager.interstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        // The reload uses a plain request rather than ConsentManager.buildAdRequest, so it carries
        // no npa extra whatever the stored consent status.
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(new AdRequest(builder));
    }

    @Override
    public void onAdLoaded() {
        if (AdManager.adPending) {
            InterstitialAd interstitialAd = AdManager.interstitialAd;
            if (interstitialAd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                throw null;
            }
            interstitialAd.show();
            // Cleared after showing, so the next load is only cached until adPending is set again.
            AdManager.adPending = false;
        }
    }
}
