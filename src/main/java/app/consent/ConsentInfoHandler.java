/*
 * Handles the answer to the consent status request made in ConsentManager.initialize. On success,
 * for users in the EEA or with an unknown location, it stores the status and preloads the form.
 * After success or failure it calls AdManager.showInterstitial, so ads are requested only once the
 * lookup has finished.
 */
package app.consent;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentInfoHandler implements ConsentInfoUpdateListener {
    @Override
    public void onConsentInfoUpdated(final ConsentStatus consentStatus) {

        Intrinsics.checkNotNullParameter(consentStatus, "status");
        ConsentInformation consentInformation = ConsentManager.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // The status is stored and the form loaded only when consentInformation.isRequestLocationInEeaOrUnknown() is true.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            timber.Timber.i("User in EEA");
            Intrinsics.checkNotNullParameter(consentStatus, "<set-?>");
            ConsentManager.consentStatus = consentStatus;
            ConsentManager.loadConsentForm(ConsentManager.instance);
        }
        // Outside the EEA no status is stored, so consentStatus keeps its earlier value,
        // PERSONALIZED unless set elsewhere.
        AdManager.instance.showInterstitial();
    }

    @Override
    public void onFailedToUpdateConsentInfo(final String errorDescription) {
        Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
        timber.Timber.e("Consent status error: " + errorDescription);
        // On failure the ad still loads, using whatever consentStatus is stored.
        AdManager.instance.showInterstitial();
    }
}
