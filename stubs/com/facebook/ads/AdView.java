/* Stand-in for the Facebook Audience Network SDK: never fills, so the banner stays an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Does nothing: no banner is ever loaded, and there is no listener to tell. */
    public void loadAd() {
    }
}
