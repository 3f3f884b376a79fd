/*
 * Holds the app-wide interstitial ad and the context it needs, and decides when to request an ad.
 * initialize must run first, since showInterstitial does nothing until appContext is set and then
 * uses interstitialAd directly. ConsentInfoHandler calls showInterstitial once the consent lookup
 * has answered or failed. Loading is skipped for VIP users, and the request comes from
 * ConsentManager.buildAdRequest, so it follows the stored consent status. Showing the ad is left
 * to InterstitialAdListener.
 */
package app.consent;

import android.content.Context;

import com.google.ads.consent.ConsentStatus;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdManager
{
    public static final AdManager instance = new AdManager();
    public static InterstitialAd interstitialAd;
    public static Context appContext = null;
    /**
     * When true, InterstitialAdListener shows the next loaded ad right away and then clears this
     * flag.
     */
    public static boolean adPending = false;

    /** Keeps the context for later requests and creates the interstitial, which reloads itself when closed. */
    public static void initialize(Context context) {
        appContext = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new InterstitialAdListener());
    }

    public static Context getAppContext() {
        return appContext;
    }


    public final void showInterstitial() {
        if(appContext != null) {
            Context context = appContext;
            if(context == null){
                Intrinsics.throwNpe();
                throw null;
            }
            // The VIP flag is read from default shared preferences; a missing key counts as
            // non-VIP.
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_vip_key", false)) {
                CharSequence adUnitId = interstitialAd.getAdUnitId();
                // The ad unit id is assigned only while none is set, so later calls keep it.
                if(adUnitId == null || adUnitId.length() == 0) {
                    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                }
                //check if the user is in EEA -and- the consent status is unknown and -then- show consent form
                boolean showConsent = (ConsentManager.consentInformation != null)
                        && (!PreferenceManager.getDefaultSharedPreferences(ConsentManager.appContext).getBoolean("is_vip_key", false))
                        && (ConsentManager.consentInformation.isRequestLocationInEeaOrUnknown() && ConsentManager.consentStatus == ConsentStatus.UNKNOWN);

                // The consent form is started here but not awaited; the ad request below uses
                // whatever status is stored at this moment.
                if(showConsent) {
                    ConsentManager.instance.showConsentForm();
                }
                interstitialAd.loadAd(ConsentManager.instance.buildAdRequest());
            }
        }
    }
}
