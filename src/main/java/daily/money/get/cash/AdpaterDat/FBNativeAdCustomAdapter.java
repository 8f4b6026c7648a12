/*
 * Wraps another RecyclerView adapter and, once a Facebook native ad has loaded, shows that one ad
 * as an extra row after every fifth wrapped row. The ad is requested the first time the adapter is
 * attached to a RecyclerView, and its load callback sets adLoaded and refreshes the list. Every
 * position method reads adLoaded. Before a load, or after a failed one, positions map one to one
 * onto the wrapped adapter. Afterwards isAd, wrappedPosition and getItemCount all assume the same
 * spacing of one ad per six positions.
 */
package daily.money.get.cash.AdpaterDat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Wraps a list adapter and shows all of its rows; once a Facebook native ad has loaded for the
 * placement, the ad is shown as an extra row after every fifth row.
 */
public class FBNativeAdCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int AD_INTERVAL = 5;
    /**
     * Ad rows report this view type, so the wrapped adapter must not use Integer.MIN_VALUE for its
     * own rows.
     */
    private static final int TYPE_AD = Integer.MIN_VALUE;

    private final String placementId;
    private final RecyclerView.Adapter wrapped;
    private NativeAd nativeAd;
    private boolean adLoaded = false;

    private FBNativeAdCustomAdapter(String placementId, RecyclerView.Adapter wrapped) {
        this.placementId = placementId;
        this.wrapped = wrapped;
        // The callers signal their data changes on the wrapped adapter.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only one ad is requested per adapter, so attaching it to another RecyclerView reuses the
        // first request.
        if (nativeAd != null) {
            return;
        }
        nativeAd = new NativeAd(recyclerView.getContext(), placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoaded = true;
                notifyDataSetChanged();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    private boolean isAd(int position) {
        // Ad rows sit at positions 5, 11, 17 and so on, which is every sixth position.
        return adLoaded && (position + 1) % (AD_INTERVAL + 1) == 0;
    }

    private int wrappedPosition(int position) {
        // Subtracts the ads that come before this position. Position 13 has (13 + 1) / 6 = 2 ads
        // ahead of it, so it binds wrapped row 11.
        return adLoaded ? position - (position + 1) / (AD_INTERVAL + 1) : position;
    }

    @Override
    public int getItemCount() {
        int count = wrapped.getItemCount();
        // Adds one ad per full group of five rows. With 10 wrapped rows there are 12 positions,
        // with ads at 5 and 11, and with 4 rows there is no ad.
        return adLoaded ? count + count / AD_INTERVAL : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : wrapped.getItemViewType(wrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            View adView = NativeAdView.render(parent.getContext(), nativeAd, NativeAdView.Type.HEIGHT_300);
            return new RecyclerView.ViewHolder(adView) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are fully drawn by NativeAdView.render when they are created, so binding skips
        // them.
        if (!isAd(position)) {
            wrapped.onBindViewHolder(holder, wrappedPosition(position));
        }
    }

    public static class Builder {
        private final String placementId;
        private final RecyclerView.Adapter adapter;

        private Builder(String placementId, RecyclerView.Adapter adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter adapter) {
            return new Builder(placementId, adapter);
        }

        public FBNativeAdCustomAdapter build() {
            return new FBNativeAdCustomAdapter(placementId, adapter);
        }
    }
}
