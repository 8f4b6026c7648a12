/*
 * Binds a list of videos to RecyclerView rows, showing a thumbnail and title for each non-null
 * entry and a progress row for each null entry. Tapping a video row shows a spinner, picks a
 * Facebook or AdMob interstitial by a counter kept in MainActivity, and loads it so it is shown
 * once loaded. When the ad is dismissed, fails to load, or its setup throws, the row's ModelVideo
 * is passed to CideoiActivity under the "video_id" extra. The AdMob ad is kept in a field so the
 * load and show helpers act on the one the latest tap created.
 */
package daily.money.get.cash.AdpaterDat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.ModelVideo;

import java.util.ArrayList;

public class FullAd extends RecyclerView.Adapter<FullAd.MainViewHolder> {
    /**
     * Replaced on every tap, so it always refers to the spinner from the most recent click.
     */
    private KProgressHUD pDialog;
    /**
     * Shared by the click handler, loadInterstitial and showInterstitial; it is null until the
     * first AdMob tap.
     */
    private InterstitialAd interstitialAd;
    private Context mContext;
    private ArrayList<ModelVideo> modelVideoLists;

    public FullAd(Context context, ArrayList<ModelVideo> modelVideoList) {
        this.mContext = context;
        this.modelVideoLists = modelVideoList;
    }
    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // The view type comes from getItemViewType, so 1 means a non-null ModelVideo and any other
        // type is a progress row that needs no binding.
        switch (holder.getItemViewType()) {
            case 1:
                // Declared final because the click listener and the ad callbacks below capture it
                // to build the Intent later.
                final ModelVideo modelVideoList = modelVideoLists.get(position);
                ItemViewHeader itemViewHeader = (ItemViewHeader) holder;
                Picasso.with(mContext).load(modelVideoList.getThumbImage()).into(itemViewHeader.imgThumbVideo);
                try {
                    modelVideoList.getVideoPath().substring(modelVideoList.getVideoPath().lastIndexOf('/') + 1).replace("_", " ");
                    itemViewHeader.tvTitle.setText("" + modelVideoList.getTitle());
                    itemViewHeader.tvTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                } catch (Exception e) {
                    itemViewHeader.tvTitle.setText("" + modelVideoList.getTitle());
                }
                // The listener is set again on every bind, so a recycled row always opens the
                // video it currently shows.
                itemViewHeader.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext, "Showing Ads...", Toast.LENGTH_SHORT).show();
                        pDialog = KProgressHUD.create(mContext)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDimAmount(0.5f);
                        // Cancellable lets the user close the spinner with back while the ad
                        // loads.
                        pDialog.setCancellable(true);
                        pDialog.show();
                        try {
                            // Alternate between Facebook and AdMob interstitials on each click
                            ++MainActivity.FBADMOBINTERSTITIAL;
                            // After the increment, an even value picks Facebook and an odd value
                            // picks AdMob, so taps alternate between the two networks.
                            if (MainActivity.FBADMOBINTERSTITIAL % 2 == 0) {
                                final com.facebook.ads.InterstitialAd facebookInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, "YOUR_FB_PLACEMENT_ID");
                                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // On a Facebook load error the video opens straight away,
                                        // so the user is never left without it.
                                        Intent intent = new Intent(mContext, CideoiActivity.class);
                                        intent.putExtra("video_id", modelVideoList);
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // The ad is shown only when the SDK reports it as loaded
                                        // and not invalidated; otherwise this callback returns
                                        // without showing anything.
                                        if (facebookInterstitialAd == null || !facebookInterstitialAd.isAdLoaded()) {
                                            return;
                                        }
                                        if (facebookInterstitialAd.isAdInvalidated()) {
                                            return;
                                        }
                                        facebookInterstitialAd.show();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {


                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // The video opens only after the user closes the ad, so
                                        // the ad is always seen before playback.
                                        Intent intent = new Intent(mContext, CideoiActivity.class);
                                        intent.putExtra("video_id", modelVideoList);
                                        mContext.startActivity(intent);

                                    }
                                });
                                // Loading is asynchronous: the listener above decides what happens
                                // next.
                                facebookInterstitialAd.loadAd();
                            } else {
                                // A new AdMob interstitial is made on each tap and replaces the
                                // field, so loadInterstitial and showInterstitial always act on the
                                // latest one.
                                interstitialAd = new InterstitialAd(mContext);
                                interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                                interstitialAd.setAdListener(new AdListener() {
                                    // Called after the request completes, so showInterstitial
                                    // normally finds the ad loaded and shows it.
                                    public void onAdLoaded() {
                                        showInterstitial();
                                    }

                                    // Closing the ad and failing to load it both lead to the same
                                    // video Intent.
                                    public void onAdClosed() {
                                        Intent intent = new Intent(mContext, CideoiActivity.class);
                                        intent.putExtra("video_id", modelVideoList);
                                        mContext.startActivity(intent);
                                    }

                                    public void onAdFailedToLoad(int errorCode) {
                                        Intent intent = new Intent(mContext, CideoiActivity.class);
                                        intent.putExtra("video_id", modelVideoList);
                                        mContext.startActivity(intent);

                                    }
                                });
                                loadInterstitial();
                            }
                            // Runs as soon as the load request is issued, so the spinner covers
                            // only the setup and not the wait for the ad.
                            pDialog.dismiss();
                        } catch (Exception e) {
                            // Any exception during ad setup opens the video at once. The extra can
                            // hold the ModelVideo only because putExtra accepts it as a
                            // Serializable or Parcelable.
                            Intent intent = new Intent(mContext, CideoiActivity.class);
                            intent.putExtra("video_id", modelVideoList);
                            mContext.startActivity(intent);
                            pDialog.dismiss();
                            System.out.println("" + e.toString());
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Requires interstitialAd to be non-null; it is only called after the click handler assigns
     * it. The guard stops a second request while one is already in flight or done.
     */
    private void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // If the ad is not ready, a new load is requested. Its onAdLoaded calls back here,
            // which retries the show.
            loadInterstitial();
        }

    }
    @Override
    public int getItemCount() {
        return modelVideoLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading placeholder, giving type 0, and any real video gives type
        // 1.
        return modelVideoLists.get(position) != null ? 1 : 0;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, viewGroup, false));
            case 1:
                return new ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.ajay, viewGroup, false));
            default:
                // Unreachable while getItemViewType only returns 0 or 1.
                return null;
        }
    }

    /**
     * Holds the thumbnail, title and clickable container of a video row and sizes that container
     * from the screen metrics.
     */
    public class ItemViewHeader extends MainViewHolder {
        ImageView imgThumbVideo;
        TextView tvTitle;
        LinearLayout layoutItemClicked;
        private final int mWidth;
        private final int mHeight;

        public ItemViewHeader(View view) {
            super(view);
            imgThumbVideo = (ImageView) view.findViewById(R.id.imgThumbVideo);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            layoutItemClicked = (LinearLayout) view.findViewById(R.id.layoutItemClicked);
            DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // The padding is doubled, giving one inline_padding on each side of the screen.
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 2;
            // Two columns fit across the screen, so each cell gets half of the space left after
            // padding.
            mWidth = (width - padding) / 2;
            mHeight = (height - padding) / 2;
            // The height is reduced by a third of the gap between height and width, using integer
            // division. Example: 1080x1920 with 32 px padding gives mWidth 524 and mHeight 944, so
            // 944 - (420/3) = 804. In landscape the gap is negative, which makes the image taller
            // than mHeight.
            int imageHeight = mHeight - (((mHeight - mWidth) / 3));
            ViewGroup.LayoutParams layoutParams = layoutItemClicked.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = mWidth;
            layoutItemClicked.setLayoutParams(layoutParams);
        }
    }

    /**
     * Used for null entries in the list, showing a spinner row instead of a video.
     */
    public class ProgressViewHolder extends MainViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Common base class, so the adapter's single generic type can cover both row kinds and
     * onBindViewHolder can switch on the view type.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View view) {
            super(view);
        }
    }
}
