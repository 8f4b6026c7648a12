/* Stand-in for the Google Mobile Ads SDK: never fills, so the banner stays an empty view. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Does nothing: no banner is ever loaded. */
    public void loadAd(AdRequest adRequest) {
    }
}
