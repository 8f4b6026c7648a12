/*
 * Shows a two-column grid of videos loaded page by page from a remote catalog, with
 * pull-to-refresh, endless scrolling and a retry image when a load fails. onCreate sets up the
 * toolbar, ads, views and request queue, then calls getVideoOnline for the first page. Each
 * onLoadMore from the scroll listener calls getVideoOnlineADD, which moves the shared id counter
 * forward and appends the parsed, shuffled page to the list that the FullAd adapter draws.
 * onRefresh clears that list and resets the counter. The queue must exist before any load and is
 * stopped in onDestroy.
 */
package daily.money.get.cash.ActivityUIData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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

import daily.money.get.cash.AdpaterDat.FullAd;
import daily.money.get.cash.DatatUnik.EndlessRecyclerOnScrollListenerNewGrid;
import daily.money.get.cash.DatatUnik.NetworkUtil;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class LatestVideo extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The same list instance is handed to the FullAd adapter in onCreate, so every addAll or clear
     * followed by notifyDataSetChanged is what changes the grid; assigning a new list here would
     * leave the adapter drawing the old one.
     */
    private  ArrayList<ModelVideo> mArrayListModelVideo =new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Toolbar toolbar;
    private TextView tvTitle;
    private Button btnPoint;
    /**
     * Preferences file "88", whose string value under "point" is shown on the toolbar button in
     * onCreate and again in onStart.
     */
    private SharedPreferences preference88;
    /**
     * Catalog number of the last page asked for. getVideoOnlineADD increments it once per load-more
     * call and takes it back when that page fails, and a swipe refresh resets it to the first page.
     */
    int id=34242425;
    private ImageView imgInternetNetwork;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private KProgressHUD pDialog;
    private LinearLayout llInternetNetwork;
    /**
     * Adapter built over mArrayListModelVideo; both loaders and onRefresh notify it after changing
     * the list.
     */
    private FullAd mVideoListAdapterNew;
    GridLayoutManager gridLayoutManager;
    private  InterstitialAd interstitialAd;
    //facebook Ads
    private LinearLayout adView;
    private RelativeLayout nativeBannerAdContainer;
    /**
     * Kept in a field so the listener's onAdLoaded can check that the loaded ad is this same
     * object before inflating it.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Created once in onCreate and shared by getVideoOnline and getVideoOnlineADD.
     */
    private RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duet_video);
        // This shared counter goes up on each creation of this screen, and its parity picks the ad
        // set below. For example, a count of 3 becomes 4, which is even, so the Facebook native
        // banner and the AdMob interstitial are used; the next creation makes it 5 and uses the
        // AdMob banner and the Facebook interstitial instead.
        MainActivity.ALLACTIVITYFBADMOBFIRST++;
        preference88 = getSharedPreferences("88", MODE_PRIVATE);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        btnPoint = (Button) toolbar.findViewById(R.id.btnPoint);
        // With no stored point value the default "0" gives the label "0Pt".
        btnPoint.setText(preference88.getString("point", "0") + "Pt");
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Letest Video");
        // Any exception while setting up ads is printed and then ignored, so the rest of onCreate
        // still builds the list and starts the first load.
        try {
            if (MainActivity.ALLACTIVITYFBADMOBFIRST % 2 == 0) {
                setFacebookNativeBanner();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
                // The listener shows the interstitial as soon as it finishes loading, so it
                // appears without any user action; onAdClosed is empty, so no further interstitial
                // is requested after it is dismissed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.

                        showInterstitial();

                    }

                    @Override
                    public void onAdClosed() {
                    }

                });
                // Called only after the listener is attached, so the onAdLoaded callback that
                // shows the ad is in place when the load completes.
                loadInterstitial();
            } else {
                AdmobBanner();
                setFacebookAds();
            }
        } catch (Exception ex) {

            System.out.println("" + ex.toString());
        }

        imgInternetNetwork = findViewById(R.id.imgInternetNetwork);
        imgInternetNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list failed on its first page; otherwise the failed next page is asked
                // for again.
                if (mArrayListModelVideo.isEmpty()) {
                    getVideoOnline();
                } else {
                    getVideoOnlineADD();
                }
            }
        });
        llInternetNetwork = findViewById(R.id.llInternetNetwork);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so it runs after the layout is attached; the swipe spinner starts off, and the
        // KProgressHUD shown by getVideoOnline serves as the first-load indicator instead.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mVideoListAdapterNew = new FullAd(this, mArrayListModelVideo);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Two columns, so each row of the grid holds two videos.
        gridLayoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(gridLayoutManager);

        // onLoadMore ignores the current_page it is given; the page to fetch comes only from the
        // id counter inside getVideoOnlineADD.
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListenerNewGrid(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                getVideoOnlineADD();

            }
        });

        mRecyclerView.setAdapter(mVideoListAdapterNew);

        // The queue has to be created before getVideoOnline runs, because both loaders add their
        // requests to it.
        mRequestQueue = Volley.newRequestQueue(LatestVideo.this);
        getVideoOnline();

    }
    /**
     * The guard prevents a second ad request while one is already in flight or an ad is loaded and
     * waiting to be shown.
     */
    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequestInterstitial = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequestInterstitial);
        }

    }

    /**
     * If no ad is ready yet it starts a load instead; when that load finishes, the listener's
     * onAdLoaded calls this method again and the ad is shown then.
     */
    private void showInterstitial() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }


    /**
     * The Facebook interstitial is held only in a final local, so the listener can reach it; it is
     * shown as soon as it loads and is still valid, and is not kept in any field.
     */
    private void setFacebookAds() {
        final com.facebook.ads.InterstitialAd nterstitialAdFB = new com.facebook.ads.InterstitialAd(this, getString(R.string.FB_Interstitial));
        // Set a listener to get notified when the ad was loaded.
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
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad

                if (nterstitialAdFB == null || !nterstitialAdFB.isAdLoaded()) {
                    return;
                }
                // Do not show an expired or invalidated ad.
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

    /**
     * Puts a smart banner into the same container that the native banner uses; onCreate calls only
     * one of the two for each creation, so they do not fill the container together.
     */
    private void AdmobBanner() {
        AdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(getString(R.string.Google_Banner));
        adView.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout layout = findViewById(R.id.native_banner_ad_container);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a Facebook native banner; nothing is shown until its listener reports a load, and a
     * load error is ignored.
     */
    private void setFacebookNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FB_NativedBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // The identity check means only the ad object held in the field is inflated, not some
            // other ad reported to this listener.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container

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
     * Builds the native banner view from the loaded ad's metadata. Unregistering first detaches
     * the ad from any view it was bound to before it is registered with the new one.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.pina, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Index 0 puts the AdChoices icon first in its container.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the icon view is passed so
        // the SDK can draw the ad's icon in it.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }
    /**
     * Reads the stored point total again each time the screen becomes visible, for example when
     * returning from another activity, so the toolbar label matches the preference.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            preference88 = getSharedPreferences("88", MODE_PRIVATE);
            btnPoint = (Button) toolbar.findViewById(R.id.btnPoint);
            btnPoint.setText(preference88.getString("point", "0") + "Pt");

        } catch (Exception ex) {

            System.out.println("" + ex.toString());
        }
    }
    /**
     * Always asks for the first catalog number and appends what it gets rather than replacing the
     * list, so a caller that wants a fresh list clears it first, as onRefresh does. A body that is
     * not a JSON array and a network error both hide the grid and show the retry panel.
     */
    public void getVideoOnline() {
        // A new HUD is made on each call, and the callbacks dismiss whichever HUD the field holds
        // when they run, which is the one from the latest call.
        pDialog = KProgressHUD.create(LatestVideo.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        pDialog.setCancellable(true);
        pDialog.show();
        StringRequest strreq = new StringRequest(Request.Method.GET,
                "http://videos.example/catalog/v1/home.php"+"?catalog_id="+34242425, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("" + response);
                    try {
                        JSONArray mJsonArray = new JSONArray(response);
                        ArrayList<ModelVideo> mArrayListModelVideoLetest = Utility.parseVideosLetest(mJsonArray);
                        // Seeding with System.nanoTime gives each page a different order on each
                        // load; only the new page is shuffled, so items already shown keep their
                        // places.
                        Collections.shuffle(mArrayListModelVideoLetest, new Random(System.nanoTime()));
                        mArrayListModelVideo.addAll(mArrayListModelVideoLetest);
                        mVideoListAdapterNew.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        llInternetNetwork.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        imgInternetNetwork.setVisibility(View.VISIBLE);
                        llInternetNetwork.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    pDialog.dismiss();
                } catch (Exception ex) {
                    pDialog.dismiss();
                    mRecyclerView.setVisibility(View.GONE);
                    imgInternetNetwork.setVisibility(View.VISIBLE);
                    llInternetNetwork.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError mError) {
                // Runs after the retry policy gives up; the list keeps whatever was loaded before,
                // but the grid is hidden behind the retry panel.
                pDialog.dismiss();
                llInternetNetwork.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                imgInternetNetwork.setVisibility(View.VISIBLE);
            }
        }) {

        };
        // 60 second timeout, one retry.
        strreq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));
        // Every load shares the screen's request queue, which onDestroy stops.
        mRequestQueue.add(strreq);
    }

    public void getVideoOnlineADD() {
        // The page counter advances before the URL is built, so the first scroll load asks for
        // catalog 34242426, the next for 34242427, and so on. The initial load uses 34242425
        // directly and never changes id, so these two must start from the same value. A failed
        // page takes the counter back, so the retry image asks for that page again.
        id++;
        // Built from id after the increment, so the URL always names the page just claimed.
        String ur="http://videos.example/catalog/v1/home.php"+ "?catalog_id="+id;
        pDialog = KProgressHUD.create(LatestVideo.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        pDialog.setCancellable(true);
        pDialog.show();
        StringRequest strreq = new StringRequest(Request.Method.GET,
                ur, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("" + response);
                    try {
                        JSONArray mJsonArray = new JSONArray(response);
                        ArrayList<ModelVideo> mArrayListModelVideoLetest = Utility.parseVideosLetest(mJsonArray);
                        Collections.shuffle(mArrayListModelVideoLetest, new Random(System.nanoTime()));
                        mArrayListModelVideo.addAll(mArrayListModelVideoLetest);
                        mVideoListAdapterNew.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        llInternetNetwork.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Puts the page number back so that a retry asks for the same page. For
                        // example, if the load of 34242427 fails, id drops back to 34242426, and
                        // the next call increments it to 34242427 again.
                        id--;
                        imgInternetNetwork.setVisibility(View.VISIBLE);
                        llInternetNetwork.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    pDialog.dismiss();
                } catch (Exception ex) {
                    id--;
                    pDialog.dismiss();
                    mRecyclerView.setVisibility(View.GONE);
                    imgInternetNetwork.setVisibility(View.VISIBLE);
                    llInternetNetwork.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError mError) {
                // A network failure or timeout also gives the page number back before showing the
                // retry panel.
                id--;
                pDialog.dismiss();
                llInternetNetwork.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                imgInternetNetwork.setVisibility(View.VISIBLE);
            }
        }) {

        };
        // 60 second timeout, one retry.
        strreq.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                1.0f));
        mRequestQueue.add(strreq);
    }

    @Override
    public void onRefresh() {
        // Both branches clear the list and restart the catalog at its first page. When offline,
        // the grid stays empty until a later refresh or a tap on the retry image.
        id=34242425;
        // The first branch reloads from the first page; the second only empties the grid and shows
        // the offline panel with a short toast.
        if (NetworkUtil.getConnectivityStatus(LatestVideo.this)) {
            mArrayListModelVideo.clear();
            mVideoListAdapterNew.notifyDataSetChanged();
            getVideoOnline();
            mSwipeRefreshLayout.setRefreshing(true);
        }else{
            mArrayListModelVideo.clear();
            mVideoListAdapterNew.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
            llInternetNetwork.setVisibility(View.VISIBLE);
            imgInternetNetwork.setVisibility(View.VISIBLE);
            Toast.makeText(LatestVideo.this, "No Network Present!!", Toast.LENGTH_SHORT).show();
        }

        // Runs after both branches, so the swipe spinner is turned off before the method returns
        // even when a load has just started; the KProgressHUD from getVideoOnline shows that
        // progress instead.
        mSwipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Only delegates, so back behaves as the platform default and finishes the screen.
     */
    public void onBackPressed() {
                super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still waiting in it are not
        // processed once the screen is destroyed.
        mRequestQueue.stop();
        super.onDestroy();
    }
}
