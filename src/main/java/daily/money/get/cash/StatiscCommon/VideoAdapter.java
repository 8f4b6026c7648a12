/*
 * Shows ModelVideo entries as single-thumbnail rows, with null entries drawn as progress rows.
 * Each item row sets its clickable layout's size from the display metrics when the holder is
 * created. A tap starts CideoiActivity with the whole ModelVideo under "video_id".
 */
package daily.money.get.cash.StatiscCommon;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import daily.money.get.cash.AdpaterDat.CideoiActivity;
import daily.money.get.cash.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MainViewHolder> {

    private ArrayList<ModelVideo> modelVideoLists;
    private Context mContext;


    public VideoAdapter(Context context, ArrayList<ModelVideo> modelRatingLists) {
        mContext = context;
        modelVideoLists = modelRatingLists;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 1:
                // Final so the listener can capture it; the listener is replaced on each bind, so
                // a recycled row opens the entry it currently shows.
                final ModelVideo modelVideoList = modelVideoLists.get(position);
                ItemViewHeader itemViewHeader = (ItemViewHeader) holder;

                Picasso.with(mContext).load(modelVideoList.getThumbImage()).into(itemViewHeader.imgThumbVideo);


                itemViewHeader.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CideoiActivity.class);
                        // Sends the entry object itself, not just its title, so CideoiActivity
                        // receives the whole ModelVideo.
                        intent.putExtra("video_id", modelVideoList);
                        mContext.startActivity(intent);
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
        // Null entries map to 0 (progress row) and others to 1 (item row); both other callbacks
        // switch on these values.
        return modelVideoLists.get(position) != null ? 1 : 0;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, parent, false));
                break;
            case 1:
                viewHolder = new ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.amin, parent, false));
                break;

        }
        return viewHolder;
    }

    public class ItemViewHeader extends VideoAdapter.MainViewHolder {

        ImageView imgThumbVideo;
        LinearLayout layoutItemClicked;

        /**
         * Half the display height and width after subtracting twice the inline padding; they are
         * set only in the constructor.
         */
        private final int mHeight;
        private final int mWidth;

        public ItemViewHeader(View itemView) {
            super(itemView);

            imgThumbVideo = (ImageView) itemView.findViewById(R.id.imgThumbVideo);
            layoutItemClicked = (LinearLayout) itemView.findViewById(R.id.layoutItemClicked);

            // Sizes come from the whole display in pixels, not from the list's own width.
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;

            int padding = 2 * itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding);
            // Example: a 1080x1920 display with inline_padding 16 px gives padding 32, mWidth
            // (1080-32)/2 = 524 and mHeight (1920-32)/2 = 944.
            mWidth = (screenWidth - padding) / 2;
            mHeight = (screenHeight - padding) / 2;

            // Item height sits between the half-screen width and the half-screen height
            int customHeight = mHeight-(mHeight-mWidth)/3;


            // With those numbers, customHeight = 944 - 420/3 = 804. On a 1920x1080 display the
            // difference is negative, giving 524 + 140 = 664, above the half height.
            ViewGroup.LayoutParams params = layoutItemClicked.getLayoutParams();
            params.height = customHeight;
            params.width = mWidth;


            // Setting the params again applies the new width and height to the layout.
            layoutItemClicked.setLayoutParams(params);
        }


    }

    public class ProgressViewHolder extends VideoAdapter.MainViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

}
