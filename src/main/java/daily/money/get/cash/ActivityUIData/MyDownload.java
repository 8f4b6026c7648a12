/*
 * Shows the user's saved favourite videos in a two-column grid, lets them open one in
 * CideoiActivity, and lets them delete one after a confirmation dialog. The favourites are loaded
 * from DatabaseHelper on a background AsyncTask when the screen opens and on each
 * swipe-to-refresh. The activity owns the ArrayList `list` and hands that same object to
 * MyDownloadAdapter, so every change is made to `list` in place and then followed by
 * notifyDataSetChanged. Which ads appear depends on the parity of the static counter
 * MainActivity.ALLACTIVITYFBADMOBFIRST, which onCreate increments.
 */
package daily.money.get.cash.ActivityUIData;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import daily.money.get.cash.AdpaterDat.Adapater.MyDownloadAdapter;
import daily.money.get.cash.AdpaterDat.CideoiActivity;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.PrefManager;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownload extends AppCompatActivity {

    private String TAG;
    private LinearLayout llInternetNetwork;
    private RecyclerView recyclerViewVideo;
    private SwipeRefreshLayout swipeToRefreshVideo;
    private MyDownloadAdapter adapterVideo;
    /**
     * Replaced in onCreate by the result of db.getAllFav() before the adapter is built; after that
     * it is only changed in place with clear, addAll and remove, so the adapter and this activity
     * keep seeing the same list.
     */
    private ArrayList<ModelVideo> list = new ArrayList<>();
    private DatabaseHelper db;
    private PrefManager prefManager;
    /**
     * Preferences file "88"; only its "point" key is read here, to show the balance on the toolbar
     * button.
     */
    private SharedPreferences preference88;
    private Toolbar toolbar;
    private Button btnPoint;
    private TextView tvTitle;
    private InterstitialAd interstitialAd;
    private LinearLayoutManager mLayoutManager;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;

    private boolean didUserTouchRecycler = false;
    private boolean hasAnimatedDown = false;
    private boolean hasAnimatedUp   = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        // The counter is incremented before the ad branch below reads it. For example, a value of
        // 4 becomes 5, which is odd, so the AdMob banner and the Facebook interstitial are used.
        // The next creation makes it 6, which is even, so the Facebook native banner and the AdMob
        // interstitial are used.
        MainActivity.ALLACTIVITYFBADMOBFIRST++;

        preference88 = getSharedPreferences("88", MODE_PRIVATE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        btnPoint = (Button)toolbar.findViewById(R.id.btnPoint);
        // Shows the stored points with a "Pt" suffix; if the key is missing this reads "0Pt".
        btnPoint.setText(preference88.getString("point","0") + "Pt");
        tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("My Download");

        // The ad setup is wrapped so that an exception from an ad SDK or a missing container view
        // is only printed, and the list below still gets set up.
        try {
            if (MainActivity.ALLACTIVITYFBADMOBFIRST%2 == 0){
                setFacebookNativeBanner();

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
                // Shows the interstitial as soon as it finishes loading, with no user action
                // needed; nothing happens when it is closed.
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

        // db and prefManager must exist before getFavVideo and the click handlers run, because
        // both use them.
        db = new DatabaseHelper(this);
        prefManager = new PrefManager(this);

        // Fills the list synchronously here, but the getFavVideo call at the end of onCreate
        // clears it and loads it again in the background.
        list = db.getAllFav();

        llInternetNetwork = (LinearLayout) findViewById(R.id.llInternetNetwork);
        swipeToRefreshVideo = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshVideo);
        recyclerViewVideo = (RecyclerView) findViewById(R.id.recyclerViewVideo);

        adapterVideo = new MyDownloadAdapter(this, list);

        mLayoutManager = new LinearLayoutManager(this);
        // Two columns per row. This grid manager is the one installed on the RecyclerView.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerViewVideo.setLayoutManager(mGridLayoutManager);
        recyclerViewVideo.setItemAnimator(new DefaultItemAnimator());

        initRecyclerViewItems();

        // A swipe runs the same clear-and-reload path as the first load.
        swipeToRefreshVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFavVideo();
            }
        });

        // The click callbacks index straight into `list` by adapter position, so `list` must match
        // what the adapter shows.
        adapterVideo.setOnClickListenerItem(new adapterVideoClick());

        getFavVideo();
    }

    private void initRecyclerViewItems() {
        recyclerViewVideo.setAdapter(adapterVideo);

    }

    /**
     * Clears the list and notifies the adapter before the reload starts, so old rows vanish at
     * once. It also hides the empty-state view, which LoadFavTask shows again if nothing comes
     * back. Clearing the recycled view pool stops cached item views from being reused for the new
     * data. Both branches of the count check do the same thing: turn on the refresh spinner and
     * start LoadFavTask.
     */
    private void getFavVideo() {
        llInternetNetwork.setVisibility(View.GONE);
        list.clear();
        recyclerViewVideo.getRecycledViewPool().clear();
        adapterVideo.notifyDataSetChanged();

        if (prefManager.getAfterHeaderAppCount() == 5 || prefManager.getAfterHeaderAppCount() == 11) {
            swipeToRefreshVideo.setRefreshing(true);
            new LoadFavTask().execute();
        }else {
            swipeToRefreshVideo.setRefreshing(true);
            new LoadFavTask().execute();
        }
    }

    /**
     * Reads every favourite off the main thread. onPostExecute runs on the UI thread, appends the
     * result to the already-cleared list, stops the spinner and redraws the grid.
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
            // The empty-state layout doubles as the "no downloads" view when the database has no
            // favourites.
            if(list.isEmpty()){
                llInternetNetwork.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives taps from MyDownloadAdapter; each callback takes the adapter position and uses it
     * as an index into `list`.
     */
    class adapterVideoClick implements MyDownloadAdapter.OnClickListenerItem {

        @Override
        public void onClickedItem(int position) {
            ModelVideo model = list.get(position);
            Intent intent = new Intent(MyDownload.this, CideoiActivity.class);
            // The whole ModelVideo is passed as an extra under the key "video_id". For putExtra to
            // accept it, it must be Serializable or Parcelable.
            intent.putExtra("video_id", model);
            startActivity(intent);
        }

        @Override
        public void onDeleteButtonClicked(int position, ImageView imgView) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(MyDownload.this);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure you want to delete?");

            // The dialog is not cancelable, so only the Yes or No button closes it.
            builder.setCancelable(false);
            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The model is read before list.remove, so its id and path are still
                            // available for the database delete and the file lookup that follow.
                            final ModelVideo model = list.get(position);
                            db.deleteFav(model.getVideoID());
                            list.remove(position);
                            recyclerViewVideo.getRecycledViewPool().clear();
                            adapterVideo.notifyDataSetChanged();
                            if(list.isEmpty()){
                                llInternetNetwork.setVisibility(View.VISIBLE);
                            }
                            // The file name is everything after the last '/' in the stored path;
                            // for example, "/a/b/clip.mp4" gives "clip.mp4". Utility.createFile
                            // turns that name into a File, and the file is deleted only when a
                            // non-null File that exists comes back.
                            File myFile = Utility.createFile(model.getVideoPath().substring(model.getVideoPath().lastIndexOf('/') + 1));
                            if (myFile != null && myFile.exists()) {
                                myFile.delete();
                            }
                        }

                    });


            AlertDialog theAlertDialog = builder.create();
            theAlertDialog.show();

            // Looks up the platform's title and divider views by resource name. If a lookup finds
            // no view, the call on it throws, and the catch leaves the dialog working with its
            // default colours.
            try {
                final Resources resources = theAlertDialog.getContext().getResources();
                int alertTitleId = resources.getIdentifier("alertTitle", "id", "android");
                TextView alertTitle = (TextView) theAlertDialog.getWindow().getDecorView().findViewById(alertTitleId);
                alertTitle.setTextColor(Color.MAGENTA);

                int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");

                View titleDivider = theAlertDialog.getWindow().getDecorView().findViewById(titleDividerId);
                titleDivider.setBackgroundColor(Color.YELLOW);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // BUTTON2 is the negative "No" button and BUTTON1 is the positive "Yes" button. They
            // are fetched after show(), once the dialog has built its buttons.
            Button nbutton = theAlertDialog.getButton(AlertDialog.BUTTON2);
            nbutton.setTextColor(Color.BLACK);

            Button pbutton = theAlertDialog.getButton(AlertDialog.BUTTON1);
            pbutton.setTextColor(Color.BLACK);

        }
    }

    /**
     * Sends a new request only when no ad is loading and none is loaded, so repeated calls do not
     * stack up requests.
     */
    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest interAd = new AdRequest.Builder().build();
            interstitialAd.loadAd(interAd);
        }
    }

    /**
     * Shows the interstitial if it is ready; otherwise it falls back to loadInterstitial, whose
     * onAdLoaded callback leads back here.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Builds a local Facebook interstitial that shows itself from onAdLoaded, but only if it is
     * loaded and not invalidated. The other callbacks do nothing, so a failed load simply means no
     * ad.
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
     * Puts an AdMob smart banner into native_banner_ad_container, the same container the Facebook
     * native banner uses in the even-counter branch.
     */
    private void AdmobBanner(){
        AdView mAdView = new AdView(MyDownload.this);
        mAdView.setAdUnitId(getString(R.string.Google_Banner));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        adContainer.addView(mAdView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
    }

    /**
     * Requests a Facebook native banner. onAdLoaded inflates it only when the ad that loaded is
     * the one held in the field.
     */
    private void setFacebookNativeBanner() {
        nativeBannerAd = new NativeBannerAd(MyDownload.this, getString(R.string.FB_NativedBanner));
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
     * Inflates the layout "pina" into native_banner_ad_container and fills its title, social
     * context and sponsored label from the ad. It also adds the AdChoices view at index 0 of its
     * container, and registers the title and the call-to-action button as clickable, with the icon
     * view for the ad icon.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MyDownload.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.pina, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MyDownload.this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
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
     * Reads the points again each time the screen becomes visible, so the balance is current after
     * returning from another screen. It relies on toolbar having been set in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            preference88 = getSharedPreferences("88", MODE_PRIVATE);
            btnPoint = (Button)toolbar.findViewById(R.id.btnPoint);
            btnPoint.setText(preference88.getString("point","0") + "Pt");
        }catch (Exception e){
            System.out.println("" + e.toString());
        }
    }

    /**
     * The toolbar's home arrow acts the same as the system back button.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
