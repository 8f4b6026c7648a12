/*
 * Shows an invite screen that lets the user share a promotional image and text to a chosen app,
 * and fills one shared container with ads. onCreate builds the toolbar, saves a drawable into the
 * device image store to get a shareable Uri, sizes the icons from the screen width and wires the
 * four share rows to onClick. A static counter in MainActivity, raised on every creation, picks
 * the ad pair: even values load a Google banner plus a Facebook interstitial, odd values a
 * Facebook native ad plus a Google interstitial. Each share row builds the same ACTION_SEND intent
 * and narrows it to one app through filterByPackageName.
 */
package daily.money.get.cash.ActivityUIData;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;

public class InviteAndEarn extends AppCompatActivity implements View.OnClickListener {
    /**
     * Subject and body are attached unchanged to every share intent built in onClick.
     */
    public static final String subject = "Download Videos for WhatsApp status";
    public static final String text = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video And get Rupee (1 Video - Rs.10). Download the app now from below link...\n"+ "https://play.google.com/store/apps/details?id=daily.money.get.cash";
    private Toolbar toolbar;
    private TextView tvTitle;
    /**
     * Holds the user's point total under the key "point", stored as a string.
     */
    private SharedPreferences preference88;
    private KProgressHUD pDialog;
    /**
     * Edge length last computed by setImageView or setImageViewI. Each call overwrites it, so
     * after onCreate it holds the larger invite-image size.
     */
    private int mWidth;
    /**
     * Stays null if saving the image in onCreate throws, and the share intents then carry a null
     * stream.
     */
    private Uri imageUri;
    /**
     * Created only in the odd-counter branch of onCreate. It stays null on even creations, where
     * loadInterstitial is never called.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so the load listener can render the same instance it was set on.
     */
    private NativeAd nativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_and_earn);
        // The half-dimmed spinner covers setup and is dismissed at the end of onCreate. The ad
        // callbacks arrive later, so it never waits for them.
        pDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        pDialog.setCancellable(true);
        pDialog.show();
        preference88 = getSharedPreferences("88", Context.MODE_PRIVATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Incremented before the parity test below, so successive openings of this screen
        // alternate between the two ad setups.
        MainActivity.ALLACTIVITYFBADMOBFIRST++;
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        Button btn = (Button) toolbar.findViewById(R.id.btnPoint);
        // A missing value falls back to "0", so the button shows, for example, "0Pt" or "25Pt".
        btn.setText(preference88.getString("point", "0") + "Pt");
        tvTitle= (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Invite Friend");


        try {
            // insertImage writes a new copy of the drawable on every creation and returns its
            // location as a string. Any failure here is swallowed so the screen still opens.
            imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.panibackground), null, null));
        } catch (Exception e) {
        }

        preference88 = getSharedPreferences("88", Context.MODE_PRIVATE);
        ImageView imgInViteeARN = (ImageView) findViewById(R.id.imgInViteeARN);
        ImageView imgWhatsApp = (ImageView) findViewById(R.id.imgWhatsApp);
        ImageView imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
        ImageView imgInstagram = (ImageView) findViewById(R.id.imgInstagram);
        ImageView imgMore = (ImageView) findViewById(R.id.imgMore);

        LinearLayout llWhatsApp = (LinearLayout) findViewById(R.id.llWhatsApp);
        LinearLayout llFacebook = (LinearLayout) findViewById(R.id.llFacebook);
        LinearLayout llInstagram = (LinearLayout) findViewById(R.id.llInstagram);
        LinearLayout llMore = (LinearLayout) findViewById(R.id.llMore);

        // The four share icons get one seventh of the padded width. The invite image gets one
        // third.
        setImageView(imgWhatsApp);
        setImageView(imgFacebook);
        setImageView(imgInstagram);
        setImageView(imgMore);
        setImageViewI(imgInViteeARN);

        llWhatsApp.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        llMore.setOnClickListener(this);

        // Initialization comes before any Google ad request in AdmobBanner or loadInterstitial.
        MobileAds.initialize(InviteAndEarn.this, getString(R.string.Google_Intitilization));
        try {
            // Example: a counter of 4 loads the banner and the Facebook interstitial. The next
            // opening makes it 5 and loads the native ad and the Google interstitial.
            if (MainActivity.ALLACTIVITYFBADMOBFIRST % 2 == 0)
            {
                AdmobBanner();
                setFacebookAds();
            } else {
                setFacebookNative();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The interstitial is shown as soon as it loads, without any user action.
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                loadInterstitial();
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        pDialog.dismiss();
    }
    private void setFacebookNative() {
        nativeAd = new NativeAd(this,  getString(R.string.FB_Natived));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the ad into the library's 300-height template and appends it to the
                // container that AdmobBanner also uses. Only one of the two runs per creation.
                View adView = NativeAdView.render(InviteAndEarn.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                RelativeLayout nativeAdContainer = (RelativeLayout)findViewById(R.id.native_banner_ad_container);
                nativeAdContainer.addView(adView);
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });

        nativeAd.loadAd();

    }

    private void showInterstitial() {
        // If the ad is not ready, asks for another load instead of showing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }

    }

    private void loadInterstitial() {
        // Skips the request while one is in flight or an ad is already waiting. This stops
        // repeated calls from stacking duplicate loads.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
    private void AdmobBanner() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Google_Banner));
        // A smart banner takes the full screen width, with a height chosen by the library.
        adView.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout nativeAdContainer = (RelativeLayout)findViewById(R.id.native_banner_ad_container);
        nativeAdContainer.addView(adView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        adView.loadAd(mAdRequest);
    }
    private void setFacebookAds() {
        final com.facebook.ads.InterstitialAd nterstitialAdFB;
        nterstitialAdFB = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_Interstitial));
// Set a listener to get notified on changes or when the user interact with the ad.
        nterstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows only an ad that is loaded and not invalidated. Otherwise the callback
                // returns and nothing is displayed.
                if (nterstitialAdFB == null || !nterstitialAdFB.isAdLoaded()) {
                    return;

                }
                if (nterstitialAdFB.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                nterstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        nterstitialAdFB.loadAd();
    }

    private void setImageView(ImageView imageView) {
        Resources r = getResources();
        int px = r.getDimensionPixelSize(R.dimen.inline_padding);
        // Integer division truncates the size. Example: 1080 px wide with a 24 px padding gives
        // (1080 - 72) / 7 = 144 px square.
        mWidth = (r.getDisplayMetrics().widthPixels - (3 * px)) / 7;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = mWidth;
        params.width = mWidth;
        imageView.setLayoutParams(params);
    }

    private void setImageViewI(ImageView imageView) {
        Resources r = getResources();
        int px = r.getDimensionPixelSize(R.dimen.inline_padding);
        // With the same example numbers, (1080 - 72) / 3 = 336 px square.
        mWidth = (r.getDisplayMetrics().widthPixels - (3 * px)) / 3;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = mWidth;
        params.width = mWidth;
        imageView.setLayoutParams(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {

            this.onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.llFacebook:
                try {
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("image/*");
                    intent2.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent2.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent2.putExtra(Intent.EXTRA_TEXT, text);
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // If an installed handler matches the package prefix, the chooser shows only
                    // that app. If none matches, the intent is left open and the chooser lists
                    // every handler.
                    filterByPackageName(getApplicationContext(), intent2, "com.facebook.katana");
                    startActivity(Intent.createChooser(intent2, "Share images..."));
                } catch (ActivityNotFoundException exp) {
                    Toast.makeText(this, getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.llWhatsApp:
                try {
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.setType("image/*");
                    intent1.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent1.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent1.putExtra(Intent.EXTRA_TEXT, text);
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    filterByPackageName(getApplicationContext(), intent1, "com.whatsapp");
                    startActivity(Intent.createChooser(intent1, "Share images..."));
                } catch (ActivityNotFoundException exp) {
                    Toast.makeText(this, getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.llInstagram:
                try {
                    Intent intent3 = new Intent(Intent.ACTION_SEND);
                    intent3.setType("image/*");
                    intent3.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent3.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent3.putExtra(Intent.EXTRA_TEXT, text);
                    intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    filterByPackageName(getApplicationContext(), intent3, "com.instagram.android");
                    startActivity(Intent.createChooser(intent3, "Share images..."));
                } catch (ActivityNotFoundException exp) {
                    Toast.makeText(this, getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.llMore:
                try {
                    {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        filterByPackageName(getApplicationContext(), intent, "com.instagram.android");
                        startActivity(Intent.createChooser(intent, "Share images..."));
                    }
                } catch (ActivityNotFoundException exp) {
                    Toast.makeText(this, getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    public static void filterByPackageName(Context context, Intent intent, String prefix) {
        // Lists every activity that can handle the intent as built so far, so setType and the
        // extras must already be set. The loop pins the first package whose lower-cased name
        // starts with the prefix. A longer package name that begins with the prefix also matches,
        // and the list order decides which one wins.
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith(prefix)) {
                intent.setPackage(info.activityInfo.packageName);
                return;
            }
        }
    }

}
