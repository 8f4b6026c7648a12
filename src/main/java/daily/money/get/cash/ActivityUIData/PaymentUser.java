/*
 * Shows one payment's details, taken from the launching Intent's extras: the image, name, phone,
 * amount and transaction id. The toolbar also shows the stored point balance. Glide loads the
 * image into a thumbnail and into a square image sized from the screen width. Ads are chosen by
 * the parity of MainActivity.ALLACTIVITYFBADMOBFIRST, incremented in onCreate: an even value gives
 * a Facebook native banner plus an AdMob interstitial, and an odd value gives an AdMob banner plus
 * a Facebook interstitial.
 */
package daily.money.get.cash.ActivityUIData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import daily.money.get.cash.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentUser extends AppCompatActivity {

    /**
     * These six values are copied from the Intent extras in onCreate and used only to fill the
     * views.
     */
    private String strImage;
    private String strPhone;
    private String strPoint;
    private String strName;
    private String strTractionId;
    private String strPackageName;
    private Toolbar toolbar;
    private Button btnPoint;
    private TextView tvTitle;
    /**
     * Preferences file "88"; its "point" key supplies the toolbar balance, which shows "0Pt" when
     * the key is absent.
     */
    private SharedPreferences preference88;
    private int mWidth;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_user);

        preference88 = getSharedPreferences("88", MODE_PRIVATE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        btnPoint = (Button)toolbar.findViewById(R.id.btnPoint);
        btnPoint.setText(preference88.getString("point","0") + "Pt");
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);

        // The activity must be launched with extras. Without any, getExtras returns null and the
        // first getString throws. A missing key gives null, which the labels below print as
        // "null".
        Bundle bundle = getIntent().getExtras();
        strImage = bundle.getString("strImage");
        strPhone = bundle.getString("strPhone");
        strPoint = bundle.getString("strPoint");
        strName = bundle.getString("strName");
        strTractionId = bundle.getString("strTractionId");
        strPackageName = bundle.getString("strPackageName");

        // The counter is incremented before the ad branch reads its parity. For example, a value
        // of 2 becomes 3, which is odd, so the AdMob banner and the Facebook interstitial are
        // used.
        MainActivity.ALLACTIVITYFBADMOBFIRST++;
        tvTitle.setText(""+strName);

        ImageView imageViewThun = (ImageView) findViewById(R.id.thumbnail);
        ImageView imageViewBlur = (ImageView) findViewById(R.id.imgBlur);
        // With a divisor of 1 the square's side is the screen width minus one inline_padding; for
        // example, a 1080 px screen with 32 px padding gives a 1048 × 1048 px image.
        int widthInXPreference = 1;
        int padding = getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.inline_padding) * (widthInXPreference));
        mWidth = padding / widthInXPreference;
        ViewGroup.LayoutParams lp = imageViewBlur.getLayoutParams();
        lp.height = mWidth;
        lp.width = mWidth;
        imageViewBlur.setLayoutParams(lp);

        // Both branches load the same image into both views and differ only in order. If strImage
        // is null, equals throws, and the catch repeats the same two loads.
        try {
            if (strImage.equals("")){
                Glide.with(PaymentUser.this).load(strImage).into(imageViewBlur);
                Glide.with(PaymentUser.this).load(strImage).into(imageViewThun);
            }else {
                Glide.with(PaymentUser.this).load(strImage).into(imageViewThun);
                Glide.with(PaymentUser.this).load(strImage).into(imageViewBlur);
            }
        }catch (Exception e){
            System.out.println(""+e.toString());
            Glide.with(PaymentUser.this).load(strImage).into(imageViewThun);
            Glide.with(PaymentUser.this).load(strImage).into(imageViewBlur);
        }

        TextView tvGetTransactionID = findViewById(R.id.tvGetTransactionID);
        TextView titleTV = findViewById(R.id.title);
        TextView titleGetAmoun = findViewById(R.id.tvGetAmount);
        TextView titlePhone = findViewById(R.id.titlePhone);
        titleTV.setText(""+strName);
        // The label text and its spacing are built into the shown strings.
        titlePhone.setText("Mobile      :  "+strPhone);
        titleGetAmoun.setText("Amount  :  "+strPoint);
        tvGetTransactionID.setText("Transaction ID  :  "+strTractionId);

        // If an ad SDK or a container lookup throws, the exception is only printed, so the payment
        // details already set above stay on screen.
        try {
            if (MainActivity.ALLACTIVITYFBADMOBFIRST%2 == 0){
                setFacebookNativeBanner();

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                    @Override
                    public void onAdClosed() {
                    }
                });
                loadInterstitial();
            }else {
                AdmobBanner();
                setFacebookAds();
            }
        }catch (Exception e){
            System.out.println("" + e.toString());
        }
    }

    /**
     * Adds a 50-dp-high Facebook banner to banner_container and requests its ad.
     */
    private void setFacebookBanner() {
        AdView adView = new AdView(PaymentUser.this, getString(R.string.FB_Banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Sends a new request only when no ad is loading and none is loaded, so repeated calls do not
     * stack up requests.
     */
    private void loadInterstitial() {
        // Request a new ad if one isn't already loading or loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest interAd = new AdRequest.Builder().build();
            interstitialAd.loadAd(interAd);
        }
    }

    /**
     * Called from the AdMob onAdLoaded callback; if the ad is not ready yet it asks for another
     * load instead.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Builds a local Facebook interstitial that shows itself from onAdLoaded once it is loaded and
     * not invalidated. Errors and the other callbacks are ignored, so a failed load simply shows
     * no ad.
     */
    private void setFacebookAds(){
        final com.facebook.ads.InterstitialAd nterstitialAdFB = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_Interstitial));
        nterstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nterstitialAdFB == null || !nterstitialAdFB.isAdLoaded() || nterstitialAdFB.isAdInvalidated()) {
                    return;
                }
                nterstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nterstitialAdFB.loadAd();
    }

    /**
     * Adds an AdMob smart banner to native_banner_ad_container, the container the Facebook native
     * banner uses in the other branch.
     */
    private void AdmobBanner(){
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(PaymentUser.this);
        mAdView.setAdUnitId(getResources().getString(R.string.Google_Banner));
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        adContainer.addView(mAdView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
    }

    /**
     * onAdLoaded inflates the ad only when the loaded ad is the instance held in the field.
     */
    private void setFacebookNativeBanner() {
        nativeBannerAd = new NativeBannerAd(PaymentUser.this, getResources().getString(R.string.FB_NativedBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                // Only show the ad that was requested last
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });


        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Inflates the "pina" layout into the native banner container and fills its title, social
     * context and sponsored label from the ad. It hides the call-to-action button (keeping its
     * space) when the ad has none, and registers the title and the button as clickable, with the
     * icon view for the ad icon.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PaymentUser.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.pina, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(PaymentUser.this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * The toolbar's home arrow is handled as a back press, which closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toolbar back button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
