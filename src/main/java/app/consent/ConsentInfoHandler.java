package app.consent;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import m.q.c.h_2;

public final class ConsentInfoHandler implements ConsentInfoUpdateListener {
    @Override
    public void b(final ConsentStatus consentStatus) {

        h_2.f(consentStatus, "status");
        ConsentInformation consentInformation = ConsentManager.consentInformation;
        if (consentInformation == null) {
            h_2.k("consentInformation");
            throw null;
        }
        // The status is stored and the form loaded only when consentInformation.e() is true.
        if (consentInformation.e()) {
            p.a.a.d.c("User in EEA", new Object[0]);
            h_2.f(consentStatus, "<set-?>");
            ConsentManager.consentStatus = consentStatus;
            ConsentManager.loadConsentForm(ConsentManager.instance);
        }
        // The interstitial path runs whatever the answer, as it also does on error.
        AdManager.instance.showInterstitial();
    }

    @Override
    public void a(final String errorDescription) {
        h_2.f(errorDescription, "errorDescription");
        p.a.a.d.b("Consent status error: " + errorDescription, new Object[0]);
        AdManager.instance.showInterstitial();
    }
}
