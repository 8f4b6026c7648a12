/* Stand-in for the Facebook Audience Network SDK: never fills. */
package com.facebook.ads;

import android.content.Context;

public final class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
    }
}
