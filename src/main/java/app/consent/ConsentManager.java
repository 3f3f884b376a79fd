/*
 * Owns the consent state that the consent and ad classes share: the context, the consent
 * information object, the current form, the last known status and whether a form has been asked to
 * show. initialize starts the status lookup, whose result arrives in ConsentInfoHandler.
 * loadConsentForm builds a form whose events go to ConsentFormHandler. showConsentForm shows the
 * cached form, or loads one and flags it for showing. buildAdRequest turns the stored status into
 * the request AdManager loads.
 */
package app.consent;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.telmenex.lordsmobileshieldreminder.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentManager {

    public static final ConsentManager instance = new ConsentManager();
    public static Context appContext;
    public static ConsentInformation consentInformation;
    public static ConsentForm consentForm;
    /**
     * Used until a status arrives; buildAdRequest treats it, like UNKNOWN, as personalized.
     */
    public static ConsentStatus consentStatus = ConsentStatus.PERSONALIZED;
    /**
     * Set by showConsentForm and cleared by ConsentFormHandler once the form shows or closes.
     */
    public static boolean formRequested;

    /** Keeps the context and asks for the user's consent status; ConsentInfoHandler takes the answer. */
    public static void initialize(Context context) {
        appContext = context;
        consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(new String[]{"pub-XXXXXXXXXXXXXXXX"}, new ConsentInfoHandler());
    }

    /**
     * Both requests are built on each call but only one is returned. npa=1 in the AdMob extras
     * marks the non-personalized one. For example, status NON_PERSONALIZED returns the request
     * with extras, while PERSONALIZED or UNKNOWN returns the plain one.
     */
    public final AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        String npa = "npa";
        extras.putString(npa, "1");
        AdRequest.Builder nonPersonalizedBuilder = new AdRequest.Builder();
        nonPersonalizedBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest nonPersonalizedRequest = new AdRequest(nonPersonalizedBuilder);
        Intrinsics.checkNotNullExpressionValue(nonPersonalizedRequest, "AdRequest.Builder()\n    \u2026\n                .build()");
        AdRequest.Builder personalizedBuilder = new AdRequest.Builder();
        AdRequest personalizedRequest = new AdRequest(personalizedBuilder);
        Intrinsics.checkNotNullExpressionValue(personalizedRequest, "AdRequest.Builder()\n                .build()");
        return consentStatus == ConsentStatus.NON_PERSONALIZED ? nonPersonalizedRequest : personalizedRequest;
    }

    /**
     * Builds a new form on every call and replaces consentForm with it, so the previous form is
     * dropped.
     */
    public static final void loadConsentForm(final ConsentManager consentManager) {
        // If the URL fails to parse, the form is built with a null privacy URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://apps.example/privacy-policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(appContext, privacyUrl);
        builder.listener = new ConsentFormHandler();
        builder.personalizedAdsOption = true;
        builder.nonPersonalizedAdsOption = true;
        ConsentForm build = new ConsentForm(builder, null);
        Intrinsics.checkNotNullExpressionValue(build, "builder.build()");
        consentForm = build;
        ConsentForm.LoadState loadState = build.loadState;
        // Load state decides the path. LOADING reports an error through the listener, whose
        // handler calls loadConsentForm again. LOADED goes straight to onConsentFormLoaded. Any
        // other state marks the form LOADING and loads the bundled HTML page into its web view.
        if (loadState == ConsentForm.LoadState.LOADING) {
            build.listener.onConsentFormError("Cannot simultaneously load multiple consent forms.");
        } else if (loadState == ConsentForm.LoadState.LOADED) {
            build.listener.onConsentFormLoaded();
        } else {
            build.loadState = ConsentForm.LoadState.LOADING;
            build.webView.loadUrl("file:///android_asset/consentform.html");
        }
    }

    public final void showConsentForm() {
        try {
            // Set before the call so ConsentFormHandler.onConsentFormLoaded acts on the form again once loading
            // finishes.
            formRequested = true;
            ConsentForm consentForm = ConsentManager.consentForm;
            if (consentForm != null) {
                consentForm.show();
            } else {
                // Not loaded yet: load it now; ConsentFormHandler shows it once it has loaded.
                loadConsentForm(this);
            }
        } catch (WindowManager.BadTokenException err) {
            // A BadTokenException, which the window manager throws when the window token is not
            // valid, shows a short toast instead of the form.
            Toast.makeText(
                    appContext,
                    R.string.consent_failed_to_load,
                    Toast.LENGTH_SHORT
            ).show();
        }
        catch (IllegalStateException err){ }
    }
}
