/*
 * Receives consent form events and keeps ConsentManager's shared state in step. It stores the
 * user's choice and rebuilds the form after an error or a close, so a fresh one is ready. A loaded
 * form is shown only when showConsentForm has asked for it through formRequested.
 */
package app.consent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormHandler extends ConsentFormListener {
    @Override
    public void onConsentFormError(final String reason) {
        timber.Timber.e("Consent form error: " + reason);
        // Any error starts a fresh load attempt.
        ConsentManager.loadConsentForm(ConsentManager.instance);
    }

    @Override
    public void onConsentFormClosed(final ConsentStatus consentStatus, final Boolean userPreference) {
        timber.Timber.i("Consent form closed");
        // A null status keeps the previous stored value.
        if (consentStatus != null) {
            ConsentManager.consentStatus = consentStatus;
        }
        ConsentManager.loadConsentForm(ConsentManager.instance);
        ConsentManager.formRequested = false;
    }

    @Override
    public void onConsentFormLoaded() {
        // A load nobody asked for only caches the form; showing it clears the request, so a later
        // reload stays hidden.
        if (ConsentManager.formRequested) {
            ConsentForm consentForm = ConsentManager.consentForm;
            if (consentForm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentForm");
                throw null;
            }
            consentForm.show();
            ConsentManager.formRequested = false;
        }
    }

    @Override
    public void onConsentFormOpened() {

    }
}
