package app.consent;

import k.c.b.b.a.k_2;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener extends k.c.b.b.a.c {
    @Override
    public void e() {
        // A null interstitialAd ends in a thrown NullPointerException.
        k_2 interstitialAd = AdManager.interstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
            throw null;
        }
        // This request has none of the consent extras that buildAdRequest adds.
        k.c.b.b.a.e.a builder = new k.c.b.b.a.e.a();
        interstitialAd.a(new k.c.b.b.a.e(builder));
    }

    @Override
    public void y() {
        // Runs only while adPending is set, and clears it so this happens once per request.
        if (AdManager.adPending) {
            k_2 interstitialAd = AdManager.interstitialAd;
            if (interstitialAd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                throw null;
            }
            interstitialAd.e();
            AdManager.adPending = false;
        }
    }
}
