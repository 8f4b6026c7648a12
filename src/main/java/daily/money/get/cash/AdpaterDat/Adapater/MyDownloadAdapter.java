/*
 * Lists downloaded videos in a RecyclerView. Null list entries appear as progress rows, and every
 * other entry appears as a video tile. Binding a tile loads its thumbnail with Picasso and sets up
 * three clicks. Tile and delete taps go to an optional OnClickListenerItem, and the share tap is
 * handled here through Utility. The constructor keeps the caller's list itself rather than a copy.
 * Tile dimensions are computed from the screen size once, when each holder is created.
 */
package daily.money.get.cash.AdpaterDat.Adapater;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;

import java.io.File;
import java.util.ArrayList;

public class MyDownloadAdapter extends RecyclerView.Adapter<MyDownloadAdapter.MainViewHolder> {
    private Context mContext;
    private ArrayList<ModelVideo> modelVideoLists;
    /**
     * Optional: while it is null, tile and delete taps do nothing.
     */
    private OnClickListenerItem onClickListenerItem;

    public MyDownloadAdapter(Context mContext, ArrayList<ModelVideo> modelVideos) {
        this.mContext = mContext;
        this.modelVideoLists = modelVideos;
    }

    public void setOnClickListenerItem(OnClickListenerItem onClickListenerItem) {
        this.onClickListenerItem = onClickListenerItem;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // Progress rows (type 0) need no binding, so only video tiles are filled in.
        if (holder.getItemViewType() == 1) {
            final ModelVideo modelVideoList = modelVideoLists.get(position);
            final ItemViewHeader mholder= (ItemViewHeader) holder;
            Picasso.with(mContext).load(modelVideoList.getThumbImage()).into(mholder.imgThumbVideo);
            // Each listener captures the position passed at bind time, so it reports that index
            // until the row is bound again.
            mholder.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListenerItem!=null){
                        onClickListenerItem.onClickedItem(position);
                    }
                }
            });
            mholder.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListenerItem!=null){
                        onClickListenerItem.onDeleteButtonClicked(position,mholder.imgDeleteVideo);
                    }
                }
            });
            mholder.imgShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps the text after the last slash as the file name. For example, a path
                    // ending in /videos/clip.mp4 gives clip.mp4, and a path with no slash is used
                    // whole.
                    String title = modelVideoList.getVideoPath().substring(modelVideoList.getVideoPath().lastIndexOf('/') + 1);

                    File file = Utility.createFile(title);
                    // Sharing is skipped without notice when Utility.createFile returns null or a
                    // file that does not exist. mContext must be an Activity, or the cast throws
                    // ClassCastException.
                    if (file != null && file.exists()) {
                        Utility.shareVideo((Activity) mContext, Utility.ACTION_SHARE, title);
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
        // A null entry marks a loading placeholder and gets type 0; any other entry gets type 1.
        return modelVideoLists.get(position) != null ? 1 : 0;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, parent, false));
            case 1:
                return new ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.ruta, parent, false));
            // getItemViewType only returns 0 or 1, so this adapter's own types never reach this
            // branch.
            default:
                return null;
        }
    }

    /**
     * Shared base type so both row kinds fit the adapter's single holder type parameter.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class ItemViewHeader extends MainViewHolder {

        private int mWidth;
        ImageView imgThumbVideo, imgShareWhatsappListItem, imgDeleteVideo;
        LinearLayout layoutItemClicked;

        private final int mHeight;

        public ItemViewHeader(View view) {
            super(view);
            imgThumbVideo = (ImageView) view.findViewById(R.id.imgThumbVideo);
            imgShareWhatsappListItem = (ImageView) view.findViewById(R.id.imgShareWhatsappListItem);
            imgDeleteVideo = (ImageView) view.findViewById(R.id.imgDeleteVideo);
            layoutItemClicked = (LinearLayout) view.findViewById(R.id.layoutItemClicked);

            Resources res = itemView.getResources();
            int screenWidth = res.getDisplayMetrics().widthPixels;
            int screenHeight = res.getDisplayMetrics().heightPixels;
            int padding = res.getDimensionPixelSize(R.dimen.inline_padding);

            mWidth = screenWidth  / 2 ;
            mHeight = (screenHeight - (padding * 2)) / 4;
            // Example: with a 1080 by 1920 screen and 16 px padding, mHeight is (1920 - 32) / 4 =
            // 472, and (472 - 1080) / 3 truncates to -202. The tile is therefore 540 wide and 674
            // tall. Whenever mHeight is below the screen width, the resulting height is at least
            // mHeight.
            int mMinHeight=mHeight- ((mHeight-screenWidth ) / 3);

            ViewGroup.LayoutParams layoutParams = layoutItemClicked.getLayoutParams();
            layoutParams.height = mMinHeight;
            layoutParams.width = mWidth;

            layoutItemClicked.setLayoutParams(layoutParams);

        }
    }

    public class ProgressViewHolder extends MainViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
    /**
     * Receives tile and delete taps with the bound position. The delete call also passes the
     * delete icon view that was tapped.
     */
    public interface OnClickListenerItem {
        void onDeleteButtonClicked(int itemPos, ImageView imageDelete);
        void onClickedItem(int itemPos);
    }


}
