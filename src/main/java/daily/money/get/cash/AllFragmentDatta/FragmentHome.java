/*
 * Shows a two-column grid of videos fetched by a Volley POST, with pull-to-refresh, an offline
 * panel whose image retries the fetch, and a button that scrolls back to the top. onCreateView
 * builds the views and may start an interstitial ad, depending on two static counters held on
 * MainActivity and WatchVideo. It then creates the request queue and calls getVideoOnline, so the
 * fetch runs only after the adapter and queue exist. Each fetch shuffles the videos into
 * mArrayListModelVideo, the list the adapter shows, and keeps them in mArrayListFetched so the
 * scroll listener can append them again. onRefresh empties the list before fetching, and
 * onDestroyView stops the queue.
 */
package daily.money.get.cash.AllFragmentDatta;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.ActivityUIData.WatchVideo;
import daily.money.get.cash.AdpaterDat.HomeVideoAdapter;
import daily.money.get.cash.DatatUnik.EndlessRecyclerOnScrollListenerNewGrid;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.PrefManager;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter is given this same instance, so rows change only by mutating it in place and
     * then calling notifyDataSetChanged; the field is never reassigned.
     */
    private ArrayList<ModelVideo> mArrayListModelVideo = new ArrayList<>();
    /**
     * The videos the last fetch returned; each load-more appends them again in a new order.
     */
    private ArrayList<ModelVideo> mArrayListFetched = new ArrayList<>();
    private HomeVideoAdapter mVideoListAdapterNew;
    private RecyclerView mRecyclerView;
    GridLayoutManager gridLayoutManager;
    private PrefManager prefManager;
    /**
     * Replaced on every getVideoOnline call; the response and error handlers dismiss whichever
     * dialog the field holds when they run.
     */
    private KProgressHUD pDialog;
    private DatabaseHelper db;
    private LinearLayout llInternetNetwork;
    private InterstitialAd interstitialAd;
    private FloatingActionButton fab1, fab2, fab3, fab4;
    private android.support.design.widget.FloatingActionButton mFloatingActionButton;
    private ImageView imgInternetNetwork;
    private AdView adViewFB;
    private com.google.android.gms.ads.AdView mAdViewBottom;
    private FloatingActionMenu fam;
    private InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    /**
     * Created once per view in onCreateView, used by every getVideoOnline call, and stopped in
     * onDestroyView.
     */
    private RequestQueue mRequestQueue;

    private View.OnClickListener onButtonClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == fab1) {
                    showToast("1");
                } else if (view == fab2) {
                    showToast("2");
                } else if (view == fab3) {
                    showToast("3");
                } else {
                    showToast("4");
                }

                fam.close(true);
            }
        };
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);

        prefManager = new PrefManager(getActivity());
        db = new DatabaseHelper(getActivity());
        // Show an interstitial on every second visit, alternating between Facebook and Google ads
        MainActivity.FBADMOBWORK++;
        if (MainActivity.FBADMOBWORK % 2 == 0) {
            // The parity of this second counter picks the ad: even calls setFacebookAds, odd
            // builds a Google interstitial. For example, FBADMOBWORK going from 1 to 2 enters
            // here, and a counter going from 0 to 1 takes the Google branch.
            WatchVideo.FBGoogleAdsLetest++;
            // Any exception while setting up either ad is printed and then ignored, so the rest of
            // the view is still built.
            try {
                if (WatchVideo.FBGoogleAdsLetest % 2 == 0) {
                    setFacebookAds();
                } else {
                    MobileAds.initialize(getContext(), getString(R.string.Google_Intitilization));
                    interstitialAd = new InterstitialAd(getContext());
                    interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
                    // onAdLoaded calls showInterstitial, which finds the ad loaded and shows it at
                    // once, without any user action.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            showInterstitial();
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });
                    // Runs after setAdUnitId and setAdListener, so the request uses that unit and
                    // its load event reaches the listener above.
                    loadInterstitial();
                }
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }
        }

        mFloatingActionButton = (android.support.design.widget.FloatingActionButton) view.findViewById(R.id.mFloatingActionButton);
        // Stays hidden until the scroll listener reports a first visible position of 3 or more.
        mFloatingActionButton.setVisibility(View.GONE);
        imgInternetNetwork = (ImageView) view.findViewById(R.id.imgInternetNetwork);
        // Retrying from the offline panel does not clear the list, so any rows already shown stay
        // and the new results are appended after them.
        imgInternetNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideoOnline();
            }
        });
        llInternetNetwork = (LinearLayout) view.findViewById(R.id.llInternetNetwork);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The runnable is posted, so it runs later on the UI thread and turns the refresh spinner
        // off once the layout is attached.
        mSwipeRefreshLayout.post(new StopRefresh());

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mVideoListAdapterNew = new HomeVideoAdapter(getActivity(), mArrayListModelVideo);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 2 lays the items out two per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListenerNewGrid(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // "Loading more" fetches nothing from the server. The last fetched videos are
                // shuffled and appended once more, so the list grows by one fetch each call (for
                // example 20, then 40, then 60) and the rows already shown keep their order.
                ArrayList<ModelVideo> more = new ArrayList<>(mArrayListFetched);
                Collections.shuffle(more, new Random(System.nanoTime()));
                mArrayListModelVideo.addAll(more);
                mVideoListAdapterNew.notifyDataSetChanged();
            }

            // Positions 0 to 2 hide the button and 3 or above show it; with two columns, position
            // 3 means more than one whole row has scrolled past.
            public void onFirstVisibleItem(int position) {
                if (position >= 3) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }
        });
        // The scroller consults getVerticalSnapPreference while the scroll runs, so the button
        // hides as soon as the scroll to the top starts. SNAP_TO_START aligns item 0 with the top
        // edge.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                mFloatingActionButton.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same scroller is reused on each tap, so its target is set to 0 again before
                // every start.
                smoothScroller.setTargetPosition(0);
                gridLayoutManager.startSmoothScroll(smoothScroller);
            }
        });
        mRecyclerView.setAdapter(mVideoListAdapterNew);

        // Must exist before getVideoOnline runs on the next line, because that method adds its
        // request to this queue.
        mRequestQueue = Volley.newRequestQueue(getContext());
        getVideoOnline();
        return view;
    }

    /**
     * Shows the ad if it has loaded; otherwise it requests a load, and that load's onAdLoaded
     * calls back here.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Skips the request while a load is still pending or a loaded ad is waiting, so repeated calls
     * do not stack up loads.
     */
    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Builds a new interstitial on each call and holds it only in a local variable. It shows the
     * ad from onAdLoaded once it is loaded and not invalidated. Errors are ignored, so a failed
     * load shows nothing.
     */
    private void setFacebookAds() {
        final com.facebook.ads.InterstitialAd nterstitialAdFB = new com.facebook.ads.InterstitialAd(getContext(), getString(R.string.FB_Interstitial));
        nterstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nterstitialAdFB == null || !nterstitialAdFB.isAdLoaded()) {
                    return;
                }
                if (nterstitialAdFB.isAdInvalidated()) {
                    return;
                }
                nterstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nterstitialAdFB.loadAd();
    }

    /**
     * Fetches the video list by POST and appends it to the current list, so repeated calls without
     * a clear add duplicates. Each call opens a new cancellable progress dialog and adds to the
     * view's Volley queue.
     */
    public void getVideoOnline() {
        // A dim amount of 0.5 darkens the screen behind the spinner, and because the dialog is
        // cancellable the user can dismiss it before the reply arrives.
        pDialog = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        pDialog.setCancellable(true);
        pDialog.show();
        // A queue from Volley.newRequestQueue delivers onResponse and onErrorResponse on the main
        // thread, which is why these handlers change views directly.
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, "http://api.example/video/api2.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // Only a response whose "success" value is exactly "1" is used. Any other
                    // value leaves the list unchanged, dismisses the dialog and shows the offline
                    // panel.
                    if (jsonObject.optString("success").equals("1")) {
                        try {
                            // A success reply with no data key changes nothing except dismissing
                            // the dialog; the list and the panels stay as they were.
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = new JSONArray();
                                ArrayList<ModelVideo> list = Utility.parseVideos1(jsonObject.has("data") ? jsonObject.getJSONArray("data") : jsonArray);

                                // A time-based seed gives a different order on each fetch, so
                                // refreshing with the same server data still reorders the rows.
                                Collections.shuffle(list, new Random(System.nanoTime()));
                                mArrayListModelVideo.addAll(list);
                                // onLoadMore shuffles a copy of this list, so the list stored here
                                // keeps the order from this fetch.
                                mArrayListFetched = list;
                                mVideoListAdapterNew.notifyDataSetChanged();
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mParam = new HashMap<>();
                mParam.put("category_name", "Full_Screen_Video_Status");

                return mParam;
            }
        };
        // Each attempt waits up to 60000 ms for a reply instead of Volley's 2500 ms default,
        // keeping the library's default retry count and backoff multiplier.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(mStringRequest);
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatcher threads when the views go away; onCreateView builds a new
        // queue for the next view.
        mRequestQueue.stop();
        super.onDestroyView();
    }


    /**
     * The index is stored under the key pos in the fragment's arguments, which the framework keeps
     * when it recreates the fragment.
     */
    public static FragmentHome newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("pos", index);
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {

        // In both branches the list is emptied first, so online the new results replace the old
        // rows instead of being appended, and offline only the panel and a toast remain.
        if (isNetworkConnected()) {
            mArrayListModelVideo.clear();
            mVideoListAdapterNew.notifyDataSetChanged();
            getVideoOnline();
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mArrayListModelVideo.clear();
            mVideoListAdapterNew.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
            llInternetNetwork.setVisibility(View.VISIBLE);

            imgInternetNetwork.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the spinner goes off as soon as this method returns; while the
        // fetch runs, the progress dialog is the only loading indicator.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Posted once from onCreateView to clear the refresh indicator.
     */
    class StopRefresh implements Runnable {

        @Override
        public void run() {

            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns true whenever any network is active, whether or not it can reach the server. It
     * needs the fragment to be attached, because it gets the service through getActivity().
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
