// Stand-in for the ads SDK's mediation adapter class, which the app only uses as the key of its
// network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
