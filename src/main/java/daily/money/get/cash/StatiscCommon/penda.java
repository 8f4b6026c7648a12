/*
 * Shows a scrolling list of videos for one category, fetched from a web API and mixed with ads.
 * The category string arrives as an intent extra and does four jobs: it sets the title, it is sent
 * as the request parameter, it picks the layout and adapter, and it survives recreation through
 * the saved state. Both adapters are built over the same list field, so each fetch, refresh or
 * load-more changes that list and then notifies whichever adapter is active. Pull-to-refresh
 * clears the list and fetches again. Scrolling past the end reshuffles the list and appends a copy
 * of it. A static counter in MainActivity alternates which ad networks show a banner and an
 * interstitial on each creation.
 */
package daily.money.get.cash.StatiscCommon;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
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
import com.google.android.gms.ads.MobileAds;

import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.AdpaterDat.FBNativeAdCustomAdapter;
import daily.money.get.cash.AllFragmentDatta.FragmentHome;
import daily.money.get.cash.AllFragmentDatta.TrendingAdapter;
import daily.money.get.cash.DatatUnik.EndlessRecyclerOnScrollListenerNewGrid;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class penda extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Holds this activity, used wherever a Context is needed, including inside anonymous
     * listeners.
     */
    private Activity activity;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;

    /**
     * The single data list passed to whichever adapter is created, so changes here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<ModelVideo> mArrayListModelVideo = new ArrayList<>();

    private KProgressHUD pDialog;
    private ImageView imgBack, imgInternetNetwork;
    private LinearLayout llInternetNetwork;

    private FloatingActionButton mFloatingActionButton;

    private TrendingAdapter mTrendingAdapter;
    private VideoAdapter mVideoListAdapterNew;
    private RecyclerView mRecyclerView;
    GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The category name read in onCreate. It decides the adapter and is sent as the category_name
     * POST parameter.
     */
    String newString;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kano);
        activity = penda.this;

        // On a fresh start the category comes from the intent extras, and after recreation it
        // comes from the state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                newString= null;
            } else {
                newString= extras.getString("video_id");
            }
        } else {
            newString= (String) savedInstanceState.getSerializable("video_id");
        }

        TextView tVTitle = (TextView) findViewById(R.id.tvTitle);
        // Concatenating with "" turns a null category into the literal text "null" instead of
        // throwing.
        tVTitle.setText(""+newString);
        tVTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mFloatingActionButton = (FloatingActionButton) findViewById(R.id.mFloatingActionButton);
        // Hidden at start; onFirstVisibleItem shows it once the list is scrolled to page 3 or
        // later.
        mFloatingActionButton.setVisibility(View.GONE);

        imgInternetNetwork = (ImageView) findViewById(R.id.imgInternetNetwork);
        // Tapping the offline image retries the fetch. New results are appended to whatever the
        // list already holds.
        imgInternetNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideoOnline();
            }
        });
        llInternetNetwork = (LinearLayout) findViewById(R.id.llInternetNetwork);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The runnable runs after the layout has been laid out and clears any refresh spinner left
        // showing.
        mSwipeRefreshLayout.post(new RefreshDoneRunnable());
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The constant comes first, so a null category falls to the two-column branch instead of
        // throwing.
        if("Duet_Video".equals(newString))
        {
            // The "Duet_Video" category gets a one-column list backed by TrendingAdapter; every
            // other category gets a two-column VideoAdapter.
            gridLayoutManager = new GridLayoutManager(activity, 1);
            mTrendingAdapter = new TrendingAdapter(activity,mArrayListModelVideo);
        }
        else {
            gridLayoutManager = new GridLayoutManager(activity, 2);
            mVideoListAdapterNew = new VideoAdapter(activity, mArrayListModelVideo);
        }

        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListenerNewGrid(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Endless feed: reshuffle and append the already loaded items again
                Collections.shuffle(mArrayListModelVideo, new Random(System.nanoTime()));
                // ArrayList.addAll copies its argument before appending, so adding the list to
                // itself doubles it: 10 items become 20 on the first load-more and 40 on the next.
                mArrayListModelVideo.addAll(mArrayListModelVideo);
                if("Duet_Video".equals(newString)) {
                    mTrendingAdapter.notifyDataSetChanged();
                }
                else {
                    mVideoListAdapterNew.notifyDataSetChanged();
                }
            }

            public void onFirstVisibleItem(int current_page) {
                // Pages 0 to 2 keep the scroll-to-top button hidden; page 3 and later show it.
                if(current_page >=3){
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                }
                else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }
        });
        RecyclerView.SmoothScroller smoothScroller = new
                LinearSmoothScroller(activity) {
                    // Called when the scroll snaps, which hides the button as the list scrolls
                    // back to the top.
                    @Override protected int getVerticalSnapPreference() {
                        mFloatingActionButton.setVisibility(View.GONE);
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A LinearSmoothScroller can only be started once, and this one is reused on each
                // click; the target is set again every time before the scroll starts.
                smoothScroller.setTargetPosition(0);
                gridLayoutManager.startSmoothScroll(smoothScroller);
            }
        });
        if("Duet_Video".equals(newString))
        {
            // In the duet layout the adapter is wrapped in an ad adapter built with a native ad
            // placement id from resources. The wrapper, not the TrendingAdapter itself, is
            // attached to the list.
            FBNativeAdCustomAdapter mFBNativeAdCustomAdapter = FBNativeAdCustomAdapter.Builder.with(getString(R.string.FB_Natived), mTrendingAdapter).build();
            mRecyclerView.setAdapter(mFBNativeAdCustomAdapter);
        }
        else {
            mRecyclerView.setAdapter(mVideoListAdapterNew);
        }

        // The queue must exist before getVideoOnline, which adds its request to it.
        mRequestQueue = Volley.newRequestQueue(activity);
        getVideoOnline();

        MobileAds.initialize(this, getString(R.string.Google_Intitilization));

        try {

            // A static counter that goes up on each creation of this screen. From 0 it becomes 1,
            // which is odd, so a Facebook native banner and an AdMob interstitial load. The next
            // opening makes it 2, which is even, so an AdMob banner and a Facebook interstitial
            // load.
            MainActivity.FBADMOBWORK += 1;
            if (MainActivity.FBADMOBWORK % 2 == 0) {
                AdmobBanner();
                setFacebookAds();
            } else {
                setFacebookNativeBanner();
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // The interstitial is shown as soon as it finishes loading, with no user
                        // action in between.
                        showInterstitial();
                    }
                });
                loadInterstitial();
            }
        }
        catch (Exception e) {
            System.out.println(""+e.toString());
        }
    }

    private void showInterstitial() {
        // Shows the ad only once it is loaded; otherwise it starts a load, and the listener shows
        // the ad when that load completes.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        // Skips the request while a load is in progress or an ad is already waiting, so repeated
        // calls don't stack requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void AdmobBanner() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Google_Banner));
        adView.setAdSize(AdSize.SMART_BANNER);
        // The same container holds the native banner in the other branch, so only one kind of
        // banner fills it per creation.
        RelativeLayout view = (RelativeLayout) this.findViewById(R.id.native_banner_ad_container);
        view.addView(adView);
        AdRequest ad = new AdRequest.Builder().build();
        adView.loadAd(ad);
    }

    private void setFacebookAds() {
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
                // Shows the Facebook interstitial only when it is loaded and not invalidated;
                // otherwise the load result is dropped.
                if (nterstitialAdFB == null || !nterstitialAdFB.isAdLoaded() || nterstitialAdFB.isAdInvalidated()) {

                } else {
                    nterstitialAdFB.show();
                }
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

    private void setFacebookNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.FB_NativedBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks from any ad object other than the current native banner.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Detaches any views registered earlier before new ones are bound.
        nativeBannerAd.unregisterView();
        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        // The layout is inflated with attachToRoot false and then added by hand, so addView is the
        // only place it gets attached.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pina, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);
        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable, together with
        // the icon view.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    public void getVideoOnline() {
        // A new cancellable progress HUD is built on every call. Each response path ends by
        // dismissing it.
        pDialog = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        pDialog.setCancellable(true);
        pDialog.show();

        final StringRequest sr = new StringRequest(Request.Method.POST, "http://videoapi.example/video/api2.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Any "success" value other than "1" shows the offline panel, as an error does.
                    if (jObj.optString("success").equals("1")) {
                        try {
                            if (jObj.has("data")) {
                                JSONArray jArray = new JSONArray();

                                // Inside this branch has("data") is already true, so the parsed
                                // array is always the "data" array.
                                ArrayList<ModelVideo> mArrayListModelVideo1 = Utility.parseVideos1(jObj.has("data") ? jObj.getJSONArray("data") : jArray);

                                Collections.shuffle(mArrayListModelVideo1, new Random(System.nanoTime()));
                                // Results are added to the list rather than replacing it, which is
                                // why onRefresh clears the list before it calls this method.
                                mArrayListModelVideo.addAll(mArrayListModelVideo1);

                                if ("Duet_Video".equals(newString)) {
                                    mTrendingAdapter.notifyDataSetChanged();
                                } else {
                                    mVideoListAdapterNew.notifyDataSetChanged();
                                }

                                mRecyclerView.setVisibility(View.VISIBLE);
                                llInternetNetwork.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            imgInternetNetwork.setVisibility(View.VISIBLE);
                            llInternetNetwork.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        pDialog.dismiss();
                    } else {
                        pDialog.dismiss();
                        mRecyclerView.setVisibility(View.GONE);
                        imgInternetNetwork.setVisibility(View.VISIBLE);
                        llInternetNetwork.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    pDialog.dismiss();
                    mRecyclerView.setVisibility(View.GONE);
                    imgInternetNetwork.setVisibility(View.VISIBLE);
                    llInternetNetwork.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                llInternetNetwork.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                imgInternetNetwork.setVisibility(View.VISIBLE);
            }
        }) {
            // Sends the category as a form field. A null category is put into the map as it is.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("category_name", newString);
                return params;
            }
        };
        // Each attempt waits up to 60000 ms, with Volley's default number of retries.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        // One request queue serves every call, and it is stopped in onDestroy.
        mRequestQueue.add(sr);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back after the activity is recreated.
        outState.putSerializable("video_id", newString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so no more queued requests are dispatched after the activity is gone.
        mRequestQueue.stop();
    }

    /**
     * A static factory that returns a FragmentHome whose arguments hold the given position under
     * "pos".
     */
    public static FragmentHome newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRefresh() {
        // With a network, the list is cleared and fetched again. Without one, the list is cleared,
        // the offline panel is shown and a toast is displayed.
        if (isNetworkConnected()) {
            mArrayListModelVideo.clear();
            if ("Duet_Video".equals(newString)) {
                mTrendingAdapter.notifyDataSetChanged();
            } else {
                mVideoListAdapterNew.notifyDataSetChanged();
            }
            getVideoOnline();
            // The spinner is set here, but the last line of this method turns it off again
            // straight away, so only the progress HUD stays visible while the request runs.
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mArrayListModelVideo.clear();
            if ("Duet_Video".equals(newString))
                mTrendingAdapter.notifyDataSetChanged();
            else
                mVideoListAdapterNew.notifyDataSetChanged();

            mSwipeRefreshLayout.setRefreshing(false);
            llInternetNetwork.setVisibility(View.VISIBLE);
            imgInternetNetwork.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists, not that it can reach the server.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Posted from onCreate to clear the refresh indicator.
     */
    class RefreshDoneRunnable implements Runnable {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
