/*
 * Shows VideoItem entries as rows with a title, an amount prefixed by RS., the tag text in the
 * mobile number view, and a square Glide-loaded thumbnail. Tapping a thumbnail opens PaymentUser
 * and passes the entry's fields as Intent extras. A private dialog path shows the same details
 * next to a Facebook native banner ad. onItemClickDilog stores the dialog's ad container and the
 * NativeBannerAd in fields, then starts the load, and the load callback calls inflateAd to fill
 * that stored container. Because these fields are shared, each new dialog replaces the ad and
 * container that later callbacks will use.
 */
package daily.money.get.cash.AdpaterDat.Adapater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import daily.money.get.cash.ActivityUIData.PaymentUser;
import android.util.Log;
import daily.money.get.cash.R;
import daily.money.get.cash.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of VideoItem rows. Any null entry in the list is shown as a progress row (type
 * 0), and every other entry as a data row (type 1).
 */
public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MainViewHolder> {

    /**
     * Set by each dialog and read later by inflateAd, so an ad goes into the most recently opened
     * dialog.
     */
    RelativeLayout nativeBannerAdContainer;
    private Context mContext;
    private ArrayList<VideoItem> modelVideoLists;
    //for Ads
    private NativeBannerAd nativeBannerAd;
    /**
     * Replaced on every inflateAd call, so only the newest inflated ad view is held.
     */
    private LinearLayout adView;

    public PaymentAdapter(Context mContext, ArrayList<VideoItem> modelVideos) {
        this.mContext = mContext;
        this.modelVideoLists = modelVideos;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Only data rows are bound; progress rows keep their inflated spinner as is.
        if (holder.getItemViewType() == 1) {


            final VideoItem modelVideoList = modelVideoLists.get(position);

            ItemViewHeader itemViewHeader = (ItemViewHeader) holder;
            itemViewHeader.title.setText(modelVideoList.getTitle());
            // A package value of 50, for example, reads RS. 50.
            itemViewHeader.tvAmount.setText("RS. " + modelVideoList.getPackage());
            // String concatenation shows a null tag as the text null instead of throwing.
            itemViewHeader.tvMobileNo.setText(modelVideoList.getTags() + "");
            String imageURL = modelVideoList.getThumbImage();
            // If the URL is null, equals throws; the catch prints the exception and hands the same
            // value to Glide again.
            try {
                if (!imageURL.equals("")) {
                    Glide.with(mContext).load(imageURL).into(itemViewHeader.thumbnail);
                }
                else {
                    Glide.with(mContext).load(imageURL).into(itemViewHeader.thumbnail);
                }
            }catch (Exception e){
                System.out.println("" + e.toString());
                Glide.with(mContext).load(imageURL).into(itemViewHeader.thumbnail);
            }

            itemViewHeader.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both strPoint and strPackageName read getPackage(), so the strPackageName
                    // and strPoint extras carry the same value.
                    String strPoint = modelVideoList.getPackage();
                    String strName = modelVideoList.getTitle();
                    String strPackageName = modelVideoList.getPackage();
                    String strImage = modelVideoList.getThumbImage();
                    String strPhone = modelVideoList.getTags();
                    String strTractionId = modelVideoList.getVideoPath();


                    // The six string extras are keyed by name, and PaymentUser reads the entry
                    // through these keys.
                    Intent intent = new Intent(mContext, PaymentUser.class);
                    intent.putExtra("strPackageName", strPoint);
                    intent.putExtra("strName", strName);
                    intent.putExtra("strPoint", strPackageName);
                    intent.putExtra("strImage", strImage);
                    intent.putExtra("strPhone", strPhone);
                    intent.putExtra("strTractionId", strTractionId);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds and shows a details dialog for one entry. It loads the image into both image views,
     * requests a native banner ad for the dialog's ad slot, and fills the labelled text fields.
     * The Exit button only dismisses the dialog.
     */
    private void onItemClickDilog(String strName, String strPoint, String strImage, String strPackage, String strPhone, String tractionId) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.parul);
        // Removes the default window background so only the layout's own content is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView thumbnail = (ImageView) dialog.findViewById(R.id.thumbnail);
        ImageView imgBlur = (ImageView) dialog.findViewById(R.id.imgBlur);

        try {
            if (strImage.equals("")) {
                Glide.with(mContext).load(strImage).into(imgBlur);
                Glide.with(mContext).load(strImage).into(thumbnail);
            }
            else {
                Glide.with(mContext).load(strImage).into(thumbnail);
                Glide.with(mContext).load(strImage).into(imgBlur);
            }
        }catch (Exception e){
            System.out.println("" + e.toString());
            Glide.with(mContext).load(strImage).into(thumbnail);
            Glide.with(mContext).load(strImage).into(imgBlur);
        }


        // Instantiate a NativeBannerAd object.
        nativeBannerAdContainer = (RelativeLayout) dialog.findViewById(R.id.native_banner_ad_container);

        // The placement id comes from a string resource. Replacing the field here makes earlier
        // pending requests fail the identity check in onAdLoaded.
        nativeBannerAd = new NativeBannerAd(mContext, mContext.getString(R.string.FB_NativedBanner));

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(VolleyLog.TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError e) {
                // Native ad failed to load
                Log.e(VolleyLog.TAG, "Native ad failed to load: " + e.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that belongs to the current request
                if (nativeBannerAd != null && nativeBannerAd == ad) {

                    // Native ad ready to display
                    inflateAd(nativeBannerAd);
                    return;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(VolleyLog.TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(VolleyLog.TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();


        // Loading is asynchronous, so the dialog is filled and shown below before any ad arrives.
        TextView tvGetTransactionID = (TextView) dialog.findViewById(R.id.tvGetTransactionID);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView tvGetAmount = (TextView) dialog.findViewById(R.id.tvGetAmount);
        TextView titlePhone = (TextView) dialog.findViewById(R.id.titlePhone);
        Button btnExit = (Button) dialog.findViewById(R.id.btnExit);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // Fixed spacing aligns the labels; a null value is shown as the text null.
        title.setText("" + strName);
        titlePhone.setText("Mobile      :  " + strPhone);
        tvGetAmount.setText("Amount  :  " + strPackage);
        tvGetTransactionID.setText("Transaction ID  :  " + tractionId);
        dialog.show();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier registration before this ad is bound to freshly inflated views.
        nativeBannerAd.unregisterView();


        // Inflated into the container stored by the most recent dialog, then attached by hand.
        adView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pina, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);


        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeBannerAd, true);
        // Index 0 places the AdChoices icon first within its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks; the icon view is passed
        // separately at registration.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);

    }


    @Override
    public int getItemCount() {
        return modelVideoLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading placeholders and get type 0; all others are data rows.
        return modelVideoLists.get(position) != null ? 1 : 0;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, parent, false));
            case 1:
                return new ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.hirapara, parent, false));
            default:
                // getItemViewType only returns 0 or 1, so this adapter's own types never reach
                // this branch.
                return null;
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one data row's views; the thumbnail size is set once when the holder is built, not on
     * each bind.
     */
    public class ItemViewHeader extends MainViewHolder {
        public TextView title;
        public TextView tvMobileNo;
        public TextView tvAmount;
        public ImageView overflow, thumbnail;

         private final int mWidth;

        public ItemViewHeader(View view) {
            super(view);
            tvMobileNo = itemView.findViewById(R.id.tvMobileNo);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

            // Square thumbnail sized to a quarter of the padded screen width
            Resources res = itemView.getResources();
            int screenWidth = res.getDisplayMetrics().widthPixels;
            int padding = res.getDimensionPixelSize(R.dimen.inline_padding);

            // With a 1080 px wide screen and 16 px padding, each side is (1080 - 64) / 4 = 254 px.
            mWidth = (screenWidth - (padding * 4)) / 4;
            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            layoutParams.height = mWidth;
            layoutParams.width = mWidth;
            thumbnail.setLayoutParams(layoutParams);

            view.setTag(view);
        }
    }

    /**
     * Row shown for null entries; onBindViewHolder leaves it unchanged.
     */
    public class ProgressViewHolder extends MainViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

}
