/* Stand-in for the Facebook Audience Network SDK: never fills. */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" through onError on the main thread. */
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Does nothing: no ad is ever loaded. */
    public void show() {
    }
}
