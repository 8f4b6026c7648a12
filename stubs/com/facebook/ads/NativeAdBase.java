/* Stand-in for the Facebook Audience Network SDK: never fills. Shared part of NativeAd and NativeBannerAd. */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {

    private NativeAdListener listener;

    NativeAdBase() {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" through onError on the main thread. */
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    // Nothing is ever loaded, so every ad text is empty.

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public void registerViewForInteraction(View view, AdIconView adIconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
