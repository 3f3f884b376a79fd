package app.consent;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;

import k.c.b.b.a.k_2;

import kotlin.jvm.internal.Intrinsics;

public final class AdManager
{
    public static final AdManager instance = new AdManager();
    public static k_2 interstitialAd;
    public static Context appContext = null;
    public static boolean adPending = false;


    /**
     * Does nothing until appContext is set, or when "is_vip_key" is true. interstitialAd must be
     * assigned before the first call.
     */
    public final void showInterstitial() {
        if(appContext != null) {
            Context context = appContext;
            if(context == null){
                Intrinsics.throwNpe();
                throw null;
            }
            if (!j.r.a.a(context).getBoolean("is_vip_key", false)) {
                CharSequence adUnitId = interstitialAd.a.f;
                // The ad unit id is set only while it is still null or empty.
                if(adUnitId == null || adUnitId.length() == 0) {
                    interstitialAd.c("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                }
                //check if the user is in EEA -and- the consent status is unknown and -then- show consent form
                boolean showConsent = (ConsentManager.consentInformation != null)
                        && (!j.r.a.a(ConsentManager.appContext).getBoolean("is_vip_key", false))
                        && (ConsentManager.consentInformation.e() && ConsentManager.consentStatus == ConsentStatus.UNKNOWN);

                // Requires ConsentManager.appContext to be set as well. The ad request below is
                // made whether or not the form is shown.
                if(showConsent) {
                    ConsentManager.instance.showConsentForm();
                }
                interstitialAd.a(ConsentManager.instance.buildAdRequest());
            }
        }
    }
}
