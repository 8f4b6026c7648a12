/*
 * Binds ModelVideo entries into two-column tiles, each showing a thumbnail and a title taken from
 * the video file name; a null entry becomes a progress row. Tapping a tile shows a HUD and loads a
 * Facebook interstitial. CideoiActivity then opens with the tapped ModelVideo under the "video_id"
 * extra once the ad is dismissed, fails, or throws while being set up. Navigation happens inside
 * the adapter, with no host listener, and the tap advances the static counter
 * MainActivity.FBADMOBINTERSTITIAL that DownloadsAdapter uses.
 */
package daily.money.get.cash.AdpaterDat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.ModelVideo;

import java.util.ArrayList;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.MainViewHolder> {
    private Context mContext;
    private ArrayList<ModelVideo> modelVideoLists;
    private InterstitialAd interstitialAd;
    /**
     * The list is stored by reference; the caller must notify the adapter after changing it.
     */
    public HomeVideoAdapter(Context mContext, ArrayList<ModelVideo> modelVideoLists) {
        this.mContext = mContext;
        this.modelVideoLists = modelVideoLists;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // Type 1 means a non-null entry, and onCreateViewHolder makes an ItemViewHeader for it, so
        // the cast below holds.
        if (holder.getItemViewType() == 1) {
            final ModelVideo modelVideoList = modelVideoLists.get(position);
            ItemViewHeader mholder = (ItemViewHeader) holder;
            Picasso.with(mContext).load(modelVideoList.getThumbImage()).into(mholder.imgThumbVideo);

            try {
                // The title is the last path segment with underscores turned into spaces. For
                // example, "/videos/my_funny_clip.mp4" becomes "my funny clip.mp4".
                String strVideoPath = modelVideoList.getVideoPath().substring(modelVideoList.getVideoPath().lastIndexOf('/') + 1);
                strVideoPath = strVideoPath.replace("_", " ");
                mholder.tvTitle.setText("" + strVideoPath);
                mholder.tvTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            } catch (Exception e) {
                mholder.tvTitle.setVisibility(View.GONE);
            }

            mholder.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                // Each bound tile's listener owns its own HUD, unlike the single field in
                // DownloadsAdapter.
                private KProgressHUD pDialog;

                @Override
                public void onClick(View v) {
                    pDialog = KProgressHUD.create(mContext).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
                    pDialog.setCancellable(true);
                    pDialog.show();
                    try {
                        Toast.makeText(mContext, "Showing Ads....", Toast.LENGTH_SHORT).show();
                        // The counter is increased but not tested here; this adapter always uses
                        // Facebook, and the increment only shifts the alternation that
                        // DownloadsAdapter reads.
                        MainActivity.FBADMOBINTERSTITIAL++;
                        final com.facebook.ads.InterstitialAd nterstitialAdFB = new com.facebook.ads.InterstitialAd(mContext, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                        nterstitialAdFB.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // No ad is available, so the player opens at once. The ModelVideo
                                // object travels as an extra under "video_id", so the receiving
                                // screen must read that key.
                                Intent intent = new Intent(mContext, CideoiActivity.class);
                                intent.putExtra("video_id", modelVideoList);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Shows only a loaded, valid ad; otherwise this callback returns
                                // without opening anything.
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
                                // The player opens only after the user closes the ad.
                                Intent intent = new Intent(mContext, CideoiActivity.class);
                                intent.putExtra("video_id", modelVideoList);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        nterstitialAdFB.loadAd();
                        // The HUD is dismissed right after the asynchronous load is requested,
                        // before any ad callback runs.
                        pDialog.dismiss();
                    } catch (Exception e) {
                        // If setting up the ad throws, the ad is skipped and the player opens
                        // directly.
                        Intent intent = new Intent(mContext, CideoiActivity.class);
                        intent.putExtra("video_id", modelVideoList);
                        mContext.startActivity(intent);
                        pDialog.dismiss();
                        System.out.println("" + e.toString());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modelVideoLists.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Null entries are progress rows (0), and the rest are tiles (1).
        return (modelVideoLists.get(position) != null) ? 1 : 0;
    }
    private void loadInterstitial() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Tiles use a different item layout from DownloadsAdapter; progress rows share the same
        // one.
        switch (viewType) {
            case 0:
                return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, parent, false));
            case 1:
                return new ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.ajay, parent, false));
        }
        return null;
    }


    /**
     * Sizes each tile from the screen so that two fit across.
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
            // get screen size
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 2;
            // Here the padding is already doubled, so, with a 1080 px width and 16 px of padding,
            // mWidth is (1080 - 32) / 2 = 524.
            mWidth = (width - padding) / 2;
            mHeight = (height - padding) / 2;

            int differenceHeight = mHeight - mWidth;
            // As in DownloadsAdapter: with height 1920, mHeight is (1920 - 32) / 2 = 944, the
            // difference is 420, 420 / 3 = 140, and the item height is 804.
            int itemHeight = mHeight - ((differenceHeight / 3));

            // two items per row
            ViewGroup.LayoutParams layoutParams = layoutItemClicked.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = mWidth;
            layoutItemClicked.setLayoutParams(layoutParams);
        }
    }

    /**
     * A shared base type, so the adapter's single type parameter covers tiles and progress rows.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for null entries; its spinner is looked up but never changed.
     */
    public class ProgressViewHolder extends MainViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
