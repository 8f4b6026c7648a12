/* Stand-in for the Google Mobile Ads SDK: never fills. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Does nothing: there is no SDK to set up. */
    public static void initialize(Context context, String applicationCode) {
    }
}
