// Stand-in for the ads SDK's banner view: a plain, empty View that layouts can hold. No ad server
// is reached, so no banner ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View here; the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Nothing to load without the ad server.
    }
}
