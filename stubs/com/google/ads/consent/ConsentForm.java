// Stand-in for the consent SDK's consent form, with the members the app uses to build and load
// it. Its page lives on the consent server, which can't be reached here, so the form never
// finishes loading and showing it reports an error, as the real form does when not loaded.
package com.google.ads.consent;

import android.content.Context;
import android.webkit.WebView;

import java.net.URL;

public final class ConsentForm {
    public enum LoadState {
        NOT_READY,
        LOADING,
        LOADED
    }

    public final ConsentFormListener listener;
    public final WebView webView;
    public LoadState loadState = LoadState.NOT_READY;

    public ConsentForm(Builder builder, Object unused) {
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() { };
        webView = new WebView(builder.context);
    }

    public void show() {
        // With loadState set to LOADED nothing shows; the SDK opens the form's dialog then.
        if (loadState != LoadState.LOADED) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
        }
    }

    public static final class Builder {
        final Context context;
        final URL privacyUrl;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }
    }
}
