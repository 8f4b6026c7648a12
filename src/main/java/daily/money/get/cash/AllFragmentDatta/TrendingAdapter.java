/*
 * Binds a list of ModelVideo items into a RecyclerView: each non-null entry becomes a thumbnail
 * card and each null entry becomes a progress row. getItemViewType picks the row type from
 * nullness, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills only card
 * rows. Tapping a card shows a spinner, loads a Facebook interstitial, and opens CideoiActivity
 * with the tapped item once the ad is dismissed or fails. If an exception is thrown while the ad
 * is being built or loaded, CideoiActivity opens at once.
 */
package daily.money.get.cash.AllFragmentDatta;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.AdpaterDat.CideoiActivity;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.ModelVideo;

import java.util.ArrayList;

/**
 * Uses MainViewHolder as the common base so one adapter can return either row type from
 * onCreateViewHolder.
 */
public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.MainViewHolder> {
    private Context mContext;
    private ArrayList<ModelVideo> modelVideoLists;
    /**
     * Holds the spinner from the most recent tap; each tap replaces it with a new one.
     */
    private KProgressHUD pDialog;
    /**
     * Google interstitial that loadInterstitial and showInterstitial read; the card click path
     * uses a separate Facebook ad instead.
     */
    private InterstitialAd interstitialAd;

    /**
     * Keeps the caller's list by reference, so getItemCount and getItemViewType always read its
     * current contents.
     */
    public TrendingAdapter(Context context, ArrayList<ModelVideo> modelVideoLists){
        mContext = context;
        this.modelVideoLists = modelVideoLists;
    }

    @Override
    public void onBindViewHolder(MainViewHolder viewHolder, int position){
        // Only type 1 rows (non-null items) are bound, so a null entry is never dereferenced here.
        if(viewHolder.getItemViewType() == 1){
            // The click listener below captures this item, so the intent carries the item that was
            // bound when the listener was set.
            ModelVideo modelVideoList = modelVideoLists.get(position);
            ItemViewHeader itemViewHeader = (ItemViewHeader) viewHolder;
            // Picasso loads the thumbnail URL asynchronously into the card's image view.
            Picasso.with(mContext).load(modelVideoList.getThumbImage()).into(itemViewHeader.imgThumbVideo);
            itemViewHeader.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, "Showing Ads...", Toast.LENGTH_SHORT).show();
                    // The spinner can be cancelled by the user, and setDimAmount(0.5f) dims the
                    // screen behind it by half.
                    pDialog =
                            KProgressHUD.create(mContext)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)

                                    .setDimAmount(0.5f);
                    pDialog.setCancellable(true);
                    pDialog.show();
                    try {
                        // Bumps a static counter shared through MainActivity on each card tap.
                        MainActivity.FBADMOBINTERSTITIAL++;
                        // A fresh Facebook interstitial is created per tap, so each tap makes its
                        // own load request.
                        final com.facebook.ads.InterstitialAd nterstitialAdFB = new com.facebook.ads.InterstitialAd(mContext, "YOUR_FB_PLACEMENT_ID");
                        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                            }

                            // Dismissal and error run the same navigation, so the video opens
                            // whether or not the ad was seen.
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Intent intent = new Intent(mContext, CideoiActivity.class);
                                // Passing the whole ModelVideo as an extra compiles only because
                                // ModelVideo is Serializable or Parcelable.
                                intent.putExtra("video_id", modelVideoList);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Intent intent = new Intent(mContext, CideoiActivity.class);
                                intent.putExtra("video_id", modelVideoList);
                                mContext.startActivity(intent);
                            }

                            // Shows the ad only when it is loaded and not invalidated; either
                            // early return leaves without showing it and without starting
                            // CideoiActivity.
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                if  (nterstitialAdFB == null || !nterstitialAdFB.isAdLoaded()) {
                                    return;
                                }
                                // Do not show the ad if it is already expired or invalidated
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
                        };
                        // The listener is set before loadAd so the load result reaches it.
                        nterstitialAdFB.setAdListener(interstitialAdListener);
                        nterstitialAdFB.loadAd();
                        // The spinner is closed as soon as loadAd returns, which happens before
                        // the asynchronous ad callbacks run.
                        pDialog.dismiss();
                    }catch (Exception io){
                        Intent intent = new Intent(mContext, CideoiActivity.class);
                        intent.putExtra("video_id", modelVideoList);
                        mContext.startActivity(intent);
                        pDialog.dismiss();
                        System.out.println(""+io.toString());
                    }
                }
            });
        }


    }

    /**
     * Requests a Google interstitial only when none is already loading or loaded, so repeated
     * calls do not stack requests.
     */
    private void loadInterstitial() {
        // Request a new ad if one isn't already loading or loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the Google interstitial if it is ready and otherwise falls back to loadInterstitial to
     * request one.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    @Override
    public int getItemCount(){
        // Null entries count too, because each of them becomes a progress row.
        return modelVideoLists.size();
    }

    /**
     * Row for a null list entry (type 0); it only exposes the progress bar from the yaxu layout.
     */
    public class ProgressViewHolder extends MainViewHolder{
        public ProgressBar progressBar;

        public ProgressViewHolder(View view){
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Card row for a non-null entry; its constructor sizes the clickable layout from the screen
     * metrics once, when the holder is created.
     */
    public class ItemViewHeader extends MainViewHolder{
        ImageView imgThumbVideo;
        LinearLayout layoutItemClicked;
        private final int mWidth;
        private final int mHeight;
        public ItemViewHeader(View view){
            super(view);
            imgThumbVideo = (ImageView) view.findViewById(R.id.imgThumbVideo);
            layoutItemClicked = (LinearLayout) view.findViewById(R.id.layoutItemClicked);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;

            int screenPadding =
                    itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding);

            // Takes half of the screen height after padding on both sides; for example, height
            // 1920 with 16px padding gives (1920 - 32) / 2 = 944.
            int adHeight = (height - (2 * screenPadding)) / 2;

            mWidth = width;
            mHeight = adHeight;

            // Moves the height a third of the way toward the width: for width 1080 and mHeight
            // 944, (944 - 1080) / 3 truncates to -45, so the card is 989 pixels tall.
            int customHeight = mHeight - ((mHeight - mWidth) / 3);

            // Replaces the inflated size with fixed pixel values; this needs the layout params
            // that inflating with a parent provides.
            ViewGroup.LayoutParams params = layoutItemClicked.getLayoutParams();
            params.height = customHeight;
            params.width = mWidth;
            layoutItemClicked.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position){
        // The type comes only from nullness: a null item yields 0 (progress row) and anything else
        // yields 1 (card).
        return modelVideoLists.get(position)!=null ? 1 : 0;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder{

        public MainViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        // Only 0 and 1 come from getItemViewType; any other value falls through and returns null.
        switch (viewType){
            case 0:
                return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, viewGroup, false));
            case 1:
                return new ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.rinkal, viewGroup, false));
        }
        return null;
    }

}
