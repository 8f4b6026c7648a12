/*
 * Shows a single-column list of videos, fetched by the same kind of POST as the home grid but for
 * a different category. onCreateView builds the views, wraps mTrendingAdapter in
 * FBNativeAdCustomAdapter for the RecyclerView, creates the Volley queue and then fetches. Each
 * fetch shuffles the videos into mArrayListModelVideo, which mTrendingAdapter reads, and keeps
 * them in mArrayListFetched so the scroll listener can append them again. Pull-to-refresh empties
 * the list and fetches again, and onDestroyView stops the queue. On failure only the offline panel
 * is shown; the list itself stays visible.
 */
package daily.money.get.cash.AllFragmentDatta;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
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

import daily.money.get.cash.AdpaterDat.FBNativeAdCustomAdapter;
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

public class FragmentTrending extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * mTrendingAdapter is given this same instance, so rows change only through in-place mutation
     * followed by notifyDataSetChanged on that adapter.
     */
    private ArrayList<ModelVideo> mArrayListModelVideo = new ArrayList<>();
    /**
     * The videos the last fetch returned; each load-more appends them again in a new order.
     */
    private ArrayList<ModelVideo> mArrayListFetched = new ArrayList<>();
    private TrendingAdapter mTrendingAdapter;
    private RecyclerView mRecyclerView;
    GridLayoutManager gridLayoutManager;
    private PrefManager prefManager;
    private KProgressHUD pDialog;
    /**
     * Created in onCreateView before the first fetch and stopped in onDestroyView.
     */
    private RequestQueue mRequestQueue;
    private DatabaseHelper db;
    private LinearLayout llInternetNetwork;

    private FloatingActionButton mFloatingActionButton;
    private ImageView imgInternetNetwork;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        setHasOptionsMenu(true);
        prefManager = new PrefManager(getActivity());
        db = new DatabaseHelper(getActivity());

        mFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.mFloatingActionButton);
        mFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.mFloatingActionButton);
        imgInternetNetwork = (ImageView) view.findViewById(R.id.imgInternetNetwork);
        // Fetches again without clearing the list, so the results are appended after any rows
        // already loaded.
        imgInternetNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVideoOnline();
            }
        });
        llInternetNetwork = (LinearLayout) view.findViewById(R.id.llInternetNetwork);
        // Hidden until the scroll listener reports a first visible position of 3 or more.
        mFloatingActionButton.setVisibility(View.GONE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so that it runs later on the UI thread and turns off any refresh indicator after
        // the view is attached.
        mSwipeRefreshLayout.post(new StopRefresh());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mTrendingAdapter = new TrendingAdapter(getActivity(), mArrayListModelVideo);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 gives one item per row, so the position threshold of 3 below means
        // three full rows have scrolled past.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListenerNewGrid(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The last fetched videos are shuffled and appended once more, growing the list by
                // one fetch on each call without any network request.
                ArrayList<ModelVideo> more = new ArrayList<>(mArrayListFetched);
                Collections.shuffle(more, new Random(System.nanoTime()));
                mArrayListModelVideo.addAll(more);
                mTrendingAdapter.notifyDataSetChanged();
            }

            public void onFirstVisibleItem(int position) {
                if (position >= 3) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }
        });

        // Hides the button once the scroll toward the top begins, and snaps item 0 to the top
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
                // The scroller is reused on every tap, so its target is reset to 0 before each
                // start.
                smoothScroller.setTargetPosition(0);
                gridLayoutManager.startSmoothScroll(smoothScroller);
            }
        });
        // The RecyclerView gets this wrapping adapter, but notifications still go to
        // mTrendingAdapter, which holds the data list.
        FBNativeAdCustomAdapter mWrappedAdapter = FBNativeAdCustomAdapter.Builder
                .with(getString(R.string.FB_Natived), mTrendingAdapter)
                .build();
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRequestQueue = Volley.newRequestQueue(getContext());
        // Must come after the queue is created on the line above, because getVideoOnline adds its
        // request to it.
        getVideoOnline();
        return view;
    }

    private void getVideoOnline() {
        pDialog = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        // Cancellable, so the user can close the dialog before the reply arrives; the handlers
        // still dismiss the dialog held in pDialog.
        pDialog.setCancellable(true);
        pDialog.show();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, "http://api.example/video/api2.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A "success" value other than "1" closes the dialog and shows the offline
                    // panel.
                    if (jsonObject.optString("success").equals("1")) {
                        try {
                            // Without a data key, a success reply only dismisses the dialog and
                            // leaves the list and the panels unchanged.
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = new JSONArray();
                                ArrayList<ModelVideo> list = Utility.parseVideos1(jsonObject.has("data") ? jsonObject.getJSONArray("data") : jsonArray);
                                // The time-based seed gives a new order on each fetch, even when
                                // the server returns the same videos.
                                Collections.shuffle(list, new Random(System.nanoTime()));
                                mArrayListModelVideo.addAll(list);
                                // Load-more shuffles a copy of this list, so the order stored here
                                // stays as fetched.
                                mArrayListFetched = list;
                                mTrendingAdapter.notifyDataSetChanged();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                llInternetNetwork.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            llInternetNetwork.setVisibility(View.VISIBLE);
                        }
                        pDialog.dismiss();
                    } else {
                        llInternetNetwork.setVisibility(View.VISIBLE);
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    llInternetNetwork.setVisibility(View.VISIBLE);
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                llInternetNetwork.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mParam = new HashMap<>();
                mParam.put("category_name", "Duet_Video");

                return mParam;
            }
        };
        // Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(mStringRequest);
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's threads along with the view; a new queue is made on the next
        // onCreateView.
        mRequestQueue.stop();
        super.onDestroyView();
    }


    /**
     * Stores the index under the key pos in the arguments, which survive recreation of the
     * fragment.
     */
    public static FragmentTrending newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("pos", index);
        FragmentTrending fragment = new FragmentTrending();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {

        // The list is emptied in both branches, so a fetch that succeeds replaces the rows instead
        // of adding to them.
        if (isNetworkConnected()) {
            mArrayListModelVideo.clear();
            mTrendingAdapter.notifyDataSetChanged();
            getVideoOnline();
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mArrayListModelVideo.clear();
            mTrendingAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
            llInternetNetwork.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Turns the spinner off in both branches, so during a fetch only the progress dialog shows
        // that loading is in progress.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    class StopRefresh implements Runnable {

        @Override
        public void run() {

            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Returns true whenever any network is active, without checking whether it has internet
     * access; it requires an attached activity.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
