/*
 * Shows the favourite videos stored in the local database as a vertical list, lets the user
 * open or delete one, and shows an interstitial ad each time the view is created. The shared list
 * field backs the DownloadsAdapter: getFavVideo empties it and LoadFavTask refills it from
 * db.getAllFav, then notifies the adapter and shows the empty panel when nothing came back. Item
 * clicks start CideoiActivity with the chosen ModelVideo. A delete removes the database row, the
 * list entry and the matching local file. A touch flag and two direction flags make the scroll
 * listener log once per change of scroll direction.
 */
package daily.money.get.cash.AllFragmentDatta;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import daily.money.get.cash.ActivityUIData.WatchVideo;
import daily.money.get.cash.AdpaterDat.CideoiActivity;
import daily.money.get.cash.AdpaterDat.DownloadsAdapter;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.PrefManager;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;

public class FragmentDownloads extends Fragment {

    private String TAG;
    private PrefManager prefManager;
    private DatabaseHelper db;
    private SwipeRefreshLayout swipeToRefreshVideo;
    private DownloadsAdapter adapterVideo;
    private RecyclerView recyclerViewVideo;
    private LinearLayout llInternetNetwork;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by TouchListener on the first touch, and ScrollListener ignores scroll events until
     * then.
     */
    private boolean didUserTouchRecycler = false;
    /**
     * hasAnimatedDown and hasAnimatedUp are kept opposite, so each direction is handled once and
     * not again until the other direction has occurred.
     */
    private boolean hasAnimatedDown = false;
    private boolean hasAnimatedUp = false;

    private ArrayList<ModelVideo> list = new ArrayList<>();

    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFb;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_downloads, container, false);

        db = new DatabaseHelper(getActivity());
        prefManager = new PrefManager(getActivity());
        // This list is handed to the DownloadsAdapter below, and getFavVideo clears and refills it
        // in place, so the adapter always reads this same instance.
        list = db.getAllFav();

        llInternetNetwork = v.findViewById(R.id.llInternetNetwork);
        swipeToRefreshVideo = v.findViewById(R.id.swipeToRefreshVideo);
        recyclerViewVideo = v.findViewById(R.id.recyclerViewVideo);

        adapterVideo = new DownloadsAdapter(getActivity(), list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewVideo.setLayoutManager(mLayoutManager);
        recyclerViewVideo.setItemAnimator(new DefaultItemAnimator());

        initRecyclerViewItems();

        recyclerViewVideo.setOnTouchListener(new TouchListener());
        recyclerViewVideo.addOnScrollListener(new ScrollListener());

        swipeToRefreshVideo.setOnRefreshListener(new RefreshListener());
        adapterVideo.setOnClickListenerItem(new VideoItemClickListener());

        // The first load starts only after the adapter and listeners are wired, so the refresh
        // indicator and callbacks already exist when it runs.
        getFavVideo();

        try {
            // WatchVideo.FBGoogleAdsDownalod is a static counter that goes up on every view
            // creation and picks the ad network. An even value after the increment loads the
            // Facebook interstitial and an odd one loads the Google one: 0 becomes 1 and uses
            // Google, and the next view makes it 2 and uses Facebook.
            WatchVideo.FBGoogleAdsDownalod++;
            if (WatchVideo.FBGoogleAdsDownalod % 2 == 0) {
                setFacebookAds();
            }else{

                interstitialAd = new InterstitialAd(getContext());
                interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));

                // The ad is shown from onAdLoaded, so it appears as soon as loading finishes.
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
            }
        }catch (Exception e){

            // Any exception during ad setup is printed and swallowed, so the fragment still
            // returns its view.
            System.out.println("" + e.toString());

        }

        return v;

    }

    /**
     * Called from onAdLoaded; if the ad is not ready it falls back to loadInterstitial, which
     * requests another load.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {

            interstitialAd.show();

        } else {

            loadInterstitial();

        }
    }

    /**
     * Requests a Google interstitial only when none is loading or loaded, so repeated calls don't
     * start duplicate requests; interstitialAd must be set before this is called.
     */
    private void loadInterstitial() {
        // Request a new ad if one isn't already loading or loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
        }
    }

    private void setFacebookAds() {
        // A local final instance so the anonymous listener can reach it; it is not stored in
        // interstitialAdFb.
        final com.facebook.ads.InterstitialAd fbInterstitialAd = new com.facebook.ads.InterstitialAd(getContext(), getString(R.string.FB_Interstitial));

        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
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
                // Shows the Facebook ad only once it is loaded and not invalidated; the other
                // callbacks do nothing.
                if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                    return;
                }
                // Do not show an ad that has expired or been invalidated.
                if (fbInterstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitialAd.loadAd();

    }


    /**
     * Resets the screen before loading: it hides the empty panel, empties list and the recycled
     * view pool, and notifies the adapter so no stale rows stay bound while the task runs.
     */
    private void getFavVideo() {
        llInternetNetwork.setVisibility(View.GONE);
        list.clear();
        recyclerViewVideo.getRecycledViewPool().clear();
        adapterVideo.notifyDataSetChanged();

        if (prefManager.getAfterHeaderAppCount() == 5 || prefManager.getAfterHeaderAppCount() == 11) {
            swipeToRefreshVideo.setRefreshing(true);
            new LoadFavTask().execute();
        } else {
            swipeToRefreshVideo.setRefreshing(true);
            new LoadFavTask().execute();
        }
    }

    private void initRecyclerViewItems() {
        recyclerViewVideo.setAdapter(adapterVideo);

    }

    /**
     * Stores the page index under "pos" in the arguments Bundle.
     */
    public static FragmentDownloads newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("pos", page);
        FragmentDownloads fragment = new FragmentDownloads();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * doInBackground reads the database rows. onPostExecute runs on the main thread: it appends
     * them to the shared list, stops the refresh indicator, rebinds the rows and shows the empty
     * panel if the list is still empty.
     */
    class LoadFavTask extends AsyncTask<Void, Void, ArrayList<ModelVideo>> {

        @Override
        protected ArrayList<ModelVideo> doInBackground(Void... voids) {
            return db.getAllFav();
        }

        @Override
        protected void onPostExecute(ArrayList<ModelVideo> favs) {
            super.onPostExecute(favs);
            list.addAll(favs);
            swipeToRefreshVideo.setRefreshing(false);
            recyclerViewVideo.getRecycledViewPool().clear();
            adapterVideo.notifyDataSetChanged();

            if (list.isEmpty()) {
                llInternetNetwork.setVisibility(View.VISIBLE);
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            getFavVideo();
        }
    }

    /**
     * Positions come from DownloadsAdapter and index into list, which is the adapter's own data, so
     * they point at the same ModelVideo.
     */
    class VideoItemClickListener implements DownloadsAdapter.OnClickListenerItem {
        @Override
        public void onClickedItem(final int position) {
            ModelVideo movie = list.get(position);
            Intent intent = new Intent(getActivity(), CideoiActivity.class);
            // ModelVideo is passed as an extra under "video_id", so it has to be Serializable or
            // Parcelable for this putExtra overload to compile.
            intent.putExtra("video_id", movie);
            startActivity(intent);
        }

        @Override
        public void onDeleteButtonClicked(final int position, final ImageView imgDel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete");
            builder.setMessage("Are you sure you want to delete?");
            // Not cancelable, so the dialog closes only through No or Yes.
            builder.setCancelable(false);
            builder.setNegativeButton("No", new CancelButtonListener());
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The item is read before it is removed, because its video ID and path are
                    // still needed to delete the database row and the file.
                    ModelVideo movie = list.get(position);
                    db.deleteFav(movie.getVideoID());
                    list.remove(position);
                    recyclerViewVideo.getRecycledViewPool().clear();
                    adapterVideo.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        llInternetNetwork.setVisibility(View.VISIBLE);
                    }

                    // Takes the text after the last slash as the file name. For
                    // "dir/sub/clip.mp4", lastIndexOf finds the second slash and the substring is
                    // "clip.mp4". A path with no slash gives -1 + 1 = 0, so the whole path is
                    // used.
                    String FName = movie.getVideoPath().substring(movie.getVideoPath().lastIndexOf('/') + 1);
                    File file = Utility.createFile(FName);

                    // The file is deleted only if Utility.createFile returned one and it exists on
                    // disk.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

            // Looks up the platform's alertTitle and titleDivider view ids by name. Where a view
            // is missing, the null result throws and the catch leaves the default styling in
            // place.
            try {
                Resources resources = alert.getContext().getResources();
                int alertTitleId = resources.getIdentifier("alertTitle", "id", "android"); // Get alert_dialog title id
                TextView alertTitle = alert.getWindow().getDecorView().findViewById(alertTitleId); // title textview
                alertTitle.setTextColor(Color.MAGENTA);
                int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");
                View titleDivider = alert.getWindow().getDecorView().findViewById(titleDividerId);
                titleDivider.setBackgroundColor(Color.YELLOW);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getButton is called after show(), once the dialog's buttons have been created.
            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(Color.BLACK);

            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(Color.BLACK);

        }

        /**
         * Shared handler for No that only dismisses the dialog.
         */
        class CancelButtonListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == 0) {

            }
            // A positive dy means the content moved toward later items; both branches only log and
            // flip the two direction flags.
            if (dy > 0) {
                if (didUserTouchRecycler) {
                    if (!hasAnimatedDown) {
                        hasAnimatedDown = true;
                        hasAnimatedUp = false;



                        Log.e("scroll", "up");
                    }
                }
            } else {
                if (didUserTouchRecycler) {
                    if (!hasAnimatedUp) {
                        hasAnimatedUp = true;
                        hasAnimatedDown = false;




                        Log.e("scroll", "down");
                    }
                }
            }
        }

    }

    class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
            // normally.
            didUserTouchRecycler = true;
            return false;
        }
    }
}
