/*
 * Fetches a list of video entries from a remote endpoint with a Volley POST and shows them in a
 * single-column RecyclerView, with a spinner dialog while the request runs. onCreateView wires the
 * views and starts the first fetch. The response callback of getVideoOnline refills the shared
 * mArrayListModelVideo and notifies the MultiThumbVideoAdapter, which sits inside an
 * FBNativeAdCustomAdapter wrapper. Any parse or network failure hides the list and shows the
 * retry panel, and tapping its image fetches again. Swipe-to-refresh clears the list and fetches
 * again only when a network is present.
 */
package daily.money.get.cash.AllFragmentDatta;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.facebook.ads.NativeAd;

import daily.money.get.cash.AdpaterDat.FBNativeAdCustomAdapter;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.PrefManager;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.MultiThumbVideoAdapter;
import daily.money.get.cash.StatiscCommon.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCategory extends Fragment implements SwipeRefreshLayout.OnRefreshListener {



    /**
     * Shared backing list: the MultiThumbVideoAdapter is built over this same instance, so each
     * fetch changes it in place and then calls notifyDataSetChanged instead of handing the adapter a new
     * list.
     */
    private ArrayList<ModelVideo> mArrayListModelVideo = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MultiThumbVideoAdapter mVideoListAdapterNew;
    private KProgressHUD pDialog;
    private RequestQueue mRequestQueue;

    private ImageView imgInternetNetwork;
    private LinearLayout llInternetNetwork;

    LinearLayout nativeAdContainer;
    private NativeAd nativeAd;

    private FloatingActionButton mFloatingActionButton;

    private PrefManager prefManager;
    private DatabaseHelper db;
    GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);

        setHasOptionsMenu(true);

        prefManager = new PrefManager(getActivity());
        db = new DatabaseHelper(getActivity());

        nativeAdContainer = v.findViewById(R.id.native_ad_container);

        mFloatingActionButton = v.findViewById(R.id.mFloatingActionButton);
        mFloatingActionButton.setVisibility(View.GONE);



        imgInternetNetwork = v.findViewById(R.id.imgInternetNetwork);
        imgInternetNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getVideoOnline();
            }
        });

        llInternetNetwork = v.findViewById(R.id.llInternetNetwork);


        mSwipeRefreshLayout = v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Posted so it runs once the layout is attached, turning the swipe indicator off; loading
        // progress is shown by the KProgressHUD dialog instead.
        mSwipeRefreshLayout.post(new StopRefreshing());

        mRecyclerView = v.findViewById(R.id.mRecyclerView);

        mVideoListAdapterNew = new MultiThumbVideoAdapter(getActivity(), mArrayListModelVideo);

        // A span count of 1 makes the grid lay items out as one column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The RecyclerView gets the FBNativeAdCustomAdapter wrapper built from the FB_NativedBanner
        // string rather than MultiThumbVideoAdapter itself, yet data changes are still signalled on
        // MultiThumbVideoAdapter.
        FBNativeAdCustomAdapter adapter = FBNativeAdCustomAdapter.Builder.with(getString(R.string.FB_NativedBanner), mVideoListAdapterNew).build();
        mRecyclerView.setAdapter(adapter);

        mRequestQueue = Volley.newRequestQueue(getContext());
        getVideoOnline();

        return v;

    }



    /**
     * Each call creates and shows a fresh cancellable spinner dialog in pDialog, which the
     * response or error callback dismisses.
     */
    public void getVideoOnline() {
        pDialog = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        pDialog.setCancellable(true);
        pDialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, "https://video-backend.example/api1.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dropping the old items first makes a reload replace the list instead of
                // appending to it.
                mArrayListModelVideo.clear();
                mVideoListAdapterNew.notifyDataSetChanged();

                try {
                    JSONObject jsonRootObject = new JSONObject(response);

                    String success;

                    success = jsonRootObject.optString("success");
                    // The server signals success with the string "1"; optString yields an empty
                    // string when the key is absent, so equals never receives null.
                    if (success.equals("1")) {
                        try {
                            if (jsonRootObject.has("data")) {
                                ArrayList<ModelVideo> parsedVideos = Utility.parseCategory(jsonRootObject.has("data") ? jsonRootObject.getJSONArray("data") : new JSONArray());
                                // Seeding the shuffle with System.nanoTime gives a different order
                                // on each load.
                                Collections.shuffle(parsedVideos, new Random(System.nanoTime()));
                                mArrayListModelVideo.addAll(parsedVideos);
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
                } catch (final Exception e) {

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
                Map<String, String> params = new HashMap<>();

                params.put("category_name", "Full_Screen_Video_Status");

                return params;
            }

        };

        // Allows 60000 ms (one minute) per attempt, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding our stringrequest to the view's queue
        mRequestQueue.add(sr);

    }

    @Override
    public void onDestroyView() {
        mRequestQueue.stop();
        super.onDestroyView();
    }



    /**
     * Stores the page index under "pos" in the arguments Bundle, which is kept when the fragment
     * is recreated.
     */
    public static FragmentCategory newInstance(int page) {


        Bundle args = new Bundle();
        args.putInt("pos", page);
        FragmentCategory fragment = new FragmentCategory();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Runnable whose only job is to clear the swipe indicator.
     */
    class StopRefreshing implements Runnable {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // With no network the list is emptied, and the retry panel and a toast are shown without
        // sending any request.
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

        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * True whenever ConnectivityManager reports an active network; getActiveNetworkInfo returns
     * null when there is none.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

}
