/*
 * Binds a list of ModelVideo entries to a RecyclerView. A null entry becomes a progress row and
 * any other entry becomes an item with a thumbnail, a delete button and a share button. Tapping an
 * item shows a progress HUD and loads an interstitial ad, choosing Facebook or AdMob by the parity
 * of the static counter MainActivity.FBADMOBINTERSTITIAL, which HomeVideoAdapter also increments.
 * The host's onClickedItem runs once the ad is dismissed or fails, or when setting it up throws.
 * Delete and share either go to the listener set with setOnClickListenerItem or use Utility
 * directly, and the AdMob ad lives in a field that loadInterstitial and showInterstitial read.
 */
package daily.money.get.cash.AdpaterDat;

import android.app.Activity;
import android.content.Context;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;

import java.io.File;
import java.util.ArrayList;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.MainViewHolder> {
    private Context mContext;
    private OnClickListenerItem onClickListenerItem;
    private ArrayList<ModelVideo> modelVideoLists;
    /**
     * One HUD reference shared by every row; each tap replaces it with a new HUD, so only the
     * latest one can be reached from here.
     */
    private KProgressHUD pDialog;
    /**
     * Stays null until the first tap that takes the AdMob branch, and each such tap replaces it.
     * loadInterstitial dereferences it without a null check, so it must be assigned before that
     * method runs.
     */
    private InterstitialAd interstitialAd;

    /**
     * The list is stored by reference, so changes the caller makes to it show up in getItemCount
     * and binding only after the caller notifies the adapter.
     */
    public DownloadsAdapter(Context mContext, ArrayList<ModelVideo> modelVideoLists) {
        this.mContext = mContext;
        this.modelVideoLists = modelVideoLists;
    }

    public void setOnClickListenerItem(OnClickListenerItem onClickListenerItem) {
        this.onClickListenerItem = onClickListenerItem;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // Type 1 marks a non-null entry; progress rows (type 0) have nothing to bind.
        if (holder.getItemViewType() == 1) {
            final ModelVideo modelVideoList = modelVideoLists.get(position);
            // The cast holds because onCreateViewHolder builds an ItemViewHeader for every type 1
            // holder.
            final ItemViewHeader mholder = (ItemViewHeader) holder;
            Picasso.with(mContext).load(modelVideoList.getThumbImage()).into(mholder.imgThumbVideo);
            // The listeners capture the position as it was at bind time. If rows move without a
            // rebind, the callbacks report the old index.
            mholder.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "Showing Ads...", Toast.LENGTH_SHORT).show();
                    // Dimmed, spinning, user-cancellable HUD shown while the ad request starts.
                    pDialog = KProgressHUD.create(mContext).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
                    pDialog.setCancellable(true);
                    pDialog.show();
                    try {
                        // alternate between Facebook and AdMob interstitials
                        MainActivity.FBADMOBINTERSTITIAL++;
                        // Example: with the counter at 0, the increment makes it 1, which is odd,
                        // so AdMob is used; the next tap makes it 2, which is even, so Facebook is
                        // used. Taps in HomeVideoAdapter also move the counter, so the order can
                        // shift.
                        if (MainActivity.FBADMOBINTERSTITIAL % 2 == 0) {
                            final com.facebook.ads.InterstitialAd nterstitialAdFB = new com.facebook.ads.InterstitialAd(mContext, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                            nterstitialAdFB.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    if (onClickListenerItem != null) {
                                        onClickListenerItem.onClickedItem(position);
                                    }
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // Shows the ad only when it is loaded and not invalidated;
                                    // otherwise this callback returns without showing anything.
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
                                    if (onClickListenerItem != null) {
                                        onClickListenerItem.onClickedItem(position);
                                    }
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }

                            });
                            // Loading is asynchronous, so the listener callbacks above run later,
                            // after onClick has returned.
                            nterstitialAdFB.loadAd();
                        } else {
                            // A new AdMob object is built on every tap that reaches this branch,
                            // and it replaces the field that loadInterstitial and showInterstitial
                            // use.
                            interstitialAd = new InterstitialAd(mContext);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Runs only after a load succeeds, so showInterstitial
                                    // normally takes its show branch.
                                    showInterstitial();
                                }

                                @Override
                                public void onAdClosed() {
                                    if (onClickListenerItem != null) {
                                        onClickListenerItem.onClickedItem(position);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // The errorCode is ignored; any load failure goes straight to
                                    // the item action.
                                    if (onClickListenerItem != null) {
                                        onClickListenerItem.onClickedItem(position);
                                    }
                                }
                            });
                            loadInterstitial();

                        }
                        // Runs as soon as the load request is issued, not when the ad appears,
                        // because both load calls return before their callbacks fire.
                        pDialog.dismiss();
                    } catch (Exception e) {
                        if (onClickListenerItem != null) {
                            onClickListenerItem.onClickedItem(position);
                        }
                        pDialog.dismiss();
                        System.out.println("" + e.toString());
                    }
                }
            });
            mholder.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        // Passes the row position and the delete icon view so the listener can act
                        // on both.
                        onClickListenerItem.onDeleteButtonClicked(position, mholder.imgDeleteVideo);
                    }
                }
            });
            mholder.imgShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps only the text after the last '/'. For example, "/storage/app/clip.mp4"
                    // gives "clip.mp4". With no '/' at all, lastIndexOf returns -1 and the whole
                    // path is kept.
                    String strVideoPath = modelVideoList.getVideoPath().substring(modelVideoList.getVideoPath().lastIndexOf('/') + 1);
                    // Sharing happens only when Utility returns a file that exists. The cast means
                    // the adapter must be built with an Activity context.
                    File getFile = Utility.createFile(strVideoPath);
                    if (getFile != null) {
                        if (getFile.exists())
                            Utility.shareVideo((Activity) mContext, Utility.ACTION_SHARE, strVideoPath);
                    }
                }
            });
        }
    }

    /**
     * Asks for a new ad only when none is loading or loaded, so repeated calls don't start
     * duplicate requests.
     */
    private void loadInterstitial() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the ad if it is ready; otherwise it starts a load, whose onAdLoaded callback calls
     * back here.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    @Override
    public int getItemCount() {
        return modelVideoLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark a progress row (0), and any other entry is a video item (1).
        return (modelVideoLists.get(position) != null) ? 1 : 0;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so the null return after the switch is not reached
        // for types it produces.
        switch (viewType) {
            case 0:
                return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, parent, false));
            case 1:
                return new ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.ruta, parent, false));
        }
        return null;
    }

    /**
     * Host callbacks. Both receive the bind-time position.
     */
    public interface OnClickListenerItem {
        void onClickedItem(int position);

        void onDeleteButtonClicked(int position, ImageView img);
    }

    public class ItemViewHeader extends MainViewHolder {

        ImageView imgThumbVideo, imgShareWhatsappListItem, imgDeleteVideo;
        LinearLayout layoutItemClicked;
        private int mWidth;
        private final int mHeight;

        public ItemViewHeader(View view) {
            super(view);
            imgThumbVideo = (ImageView) view.findViewById(R.id.imgThumbVideo);
            imgShareWhatsappListItem = (ImageView) view.findViewById(R.id.imgShareWhatsappListItem);
            imgDeleteVideo = (ImageView) view.findViewById(R.id.imgDeleteVideo);
            layoutItemClicked = (LinearLayout) view.findViewById(R.id.layoutItemClicked);
            // get screen size
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding);
            mWidth = width;
            // Example with a 1080x1920 screen and 16 px of padding: mHeight is (1920 - 32) / 4 =
            // 472. The difference is 472 - 1080 = -608, and -608 / 3 truncates to -202, so the
            // item height is 472 + 202 = 674 while the width is the full 1080.
            mHeight = (height - (padding * 2)) / 4;

            int differenceHeight = mHeight - mWidth;
            int itemHeight = mHeight - ((differenceHeight / 3));

            // item spans the screen width
            ViewGroup.LayoutParams layoutParams = layoutItemClicked.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = mWidth;
            layoutItemClicked.setLayoutParams(layoutParams);
        }
    }

    /**
     * A common base type, so that one adapter type parameter covers both item rows and progress
     * rows.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for null entries; the spinner is looked up but the adapter never changes it.
     */
    public class ProgressViewHolder extends MainViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
