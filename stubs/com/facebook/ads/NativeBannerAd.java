/* Stand-in for the Facebook Audience Network SDK: never fills. */
package com.facebook.ads;

import android.content.Context;

public final class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }
}
