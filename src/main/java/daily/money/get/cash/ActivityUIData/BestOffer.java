/*
 * Shows a "Best Offer" screen whose toolbar has a back arrow and the stored point balance, then
 * loads ads. Each time the screen is created it increments the static counter
 * `MainActivity.FBADMOBWORK`. The counter's parity picks one of two pairs: an AdMob smart banner
 * with a Facebook interstitial, or a Facebook native banner with an AdMob interstitial. Both
 * interstitial listeners show their ad as soon as it loads. The native banner is inflated into the
 * shared container only when its load callback fires. The point label is read from the "88"
 * preferences in onCreate and again in onStart.
 */
package daily.money.get.cash.ActivityUIData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import daily.money.get.cash.R;

import java.util.ArrayList;
import java.util.List;

public class BestOffer extends AppCompatActivity {
    private LinearLayout adView;
    Button btnPoint;
    /**
     * Created only in the odd-count branch of onCreate, so it stays null when the AdMob banner
     * branch runs.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field so the load callback can check that the loaded ad is this same object.
     */
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private SharedPreferences preference88;
    private Toolbar toolbar;
    private TextView tvTitle;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_b);
        preference88 = getSharedPreferences("88", MODE_PRIVATE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        btnPoint = (Button) toolbar.findViewById(R.id.btnPoint);
        // Appends "Pt" to the stored string, so a stored "150" shows "150Pt" and a missing "point"
        // key shows "0Pt".
        btnPoint.setText(preference88.getString("point", "0") + "Pt");
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Best Offer For You");
        MobileAds.initialize(this, getString(R.string.Google_Intitilization));
        try {
            // Alternate between the AdMob and Facebook ad sets on each visit
            MainActivity.FBADMOBWORK++;
            // Example: if the counter was 0 it becomes 1, which is odd, so the Facebook native
            // banner and AdMob interstitial load. On the next creation it becomes 2, which is
            // even, so the AdMob banner and Facebook interstitial load.
            if (MainActivity.FBADMOBWORK % 2 == 0) {
                AdmobBanner();
                setFacebookAds();
            } else {
                setFacebookNativeBanner();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // Displays the interstitial the moment it finishes loading;
                        // showInterstitial checks again that it is loaded.
                        showInterstitial();
                    }

                    public void onAdClosed() {
                    }
                });
                loadInterstitial();
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * When no ad is ready it requests one instead. The onAdLoaded listener calls back here, so a
     * completed load ends in display.
     */
    private void showInterstitial() {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            loadInterstitial();
        } else {
            interstitialAd.show();
        }
    }

    private void loadInterstitial() {
        // Skips a new request while one is in flight or an ad is already loaded, which prevents
        // duplicate requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void AdmobBanner() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Google_Banner));
        // Goes into the same container the native banner uses; only one branch runs per creation.
        adView.setAdSize(AdSize.SMART_BANNER);
        ((RelativeLayout) findViewById(R.id.native_banner_ad_container)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void setFacebookNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FB_NativedBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for any other ad object, or after the field has been
                // cleared.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    inflateAd(nativeBannerAd);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier view bindings before the ad is bound to freshly inflated views.
        nativeBannerAd.unregisterView();
        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        // Passing the parent with attachToRoot false returns the inflated LinearLayout itself with
        // the container's layout params; it is attached on the next line.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pina, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);
        ((RelativeLayout) adView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, nativeBannerAd, true), 0);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space even when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action button are registered as clickable; the icon view is
        // passed so the SDK can render the ad icon into it.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    private void setFacebookAds() {
        final com.facebook.ads.InterstitialAd nterstitialAdFB = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_Interstitial));
        nterstitialAdFB.setAdListener(new InterstitialAdListener() {
            public void onAdLoaded(Ad ad) {
                // Returns without showing when the ad is not actually loaded.
                if (nterstitialAdFB == null || !nterstitialAdFB.isAdLoaded()) {
                    return;
                }
                // An invalidated ad is never shown, even if it reports as loaded.
                if (nterstitialAdFB.isAdInvalidated()) {
                    return;
                }
                nterstitialAdFB.show();
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }
        });
        nterstitialAdFB.loadAd();
    }

    protected void onStart() {
        super.onStart();
        try {
            // Reloads the preferences and button each time the screen becomes visible, so a
            // balance changed elsewhere appears on return. Failures are printed rather than
            // thrown.
            preference88 = getSharedPreferences("88", MODE_PRIVATE);
            btnPoint = (Button) toolbar.findViewById(R.id.btnPoint);
            btnPoint.setText(preference88.getString("point", "0") + "Pt");
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }
}
