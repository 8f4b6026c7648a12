/*
 * Binds a list of ModelVideo entries to RecyclerView rows: each non-null entry becomes a row with
 * its title and eight thumbnails, and each null entry becomes a progress row. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching layout into a MainViewHolder
 * subclass, and onBindViewHolder fills only item rows. Tapping either of two areas of an item row
 * starts the penda activity with the entry's title under "video_id".
 */
package daily.money.get.cash.StatiscCommon;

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

import com.squareup.picasso.Picasso;

import daily.money.get.cash.R;

import java.util.ArrayList;

public class MultiThumbVideoAdapter extends RecyclerView.Adapter<MultiThumbVideoAdapter.MainViewHolder> {

    /**
     * Stored by plain assignment, so later edits the caller makes to this list appear only after
     * one of the adapter's notify methods is called.
     */
    private ArrayList<ModelVideo> modelVideoLists;
    private Context mContext;


    public MultiThumbVideoAdapter(Context context, ArrayList<ModelVideo> modelRatingLists) {
        mContext = context;
        modelVideoLists = modelRatingLists;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        // Only type 1 is bound; progress rows carry no data, so they pass through the switch
        // untouched.
        switch (holder.getItemViewType()) {
            case 1:
                // Final so the listeners below can capture it; they are reassigned on every bind,
                // so a recycled holder never keeps an earlier entry's handler.
                final ModelVideo modelVideoList = modelVideoLists.get(position);
                ItemViewHeader itemViewHeader = (ItemViewHeader) holder;

                // Appending "" turns the title into a String, so a null title shows as the text
                // "null".
                itemViewHeader.tvTitle.setText(modelVideoList.getTitle() + "");
                itemViewHeader.tvTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                // Picasso tracks one request per ImageView, so loading into a recycled view
                // supersedes any image still pending for the entry it showed before.
                Picasso.with(mContext).load(modelVideoList.getThumbImage1()).into(itemViewHeader.imgThumbVideo1);
                Picasso.with(mContext).load(modelVideoList.getThumbImage2()).into(itemViewHeader.imgThumbVideo2);
                Picasso.with(mContext).load(modelVideoList.getThumbImage3()).into(itemViewHeader.imgThumbVideo3);
                Picasso.with(mContext).load(modelVideoList.getThumbImage4()).into(itemViewHeader.imgThumbVideo4);
                Picasso.with(mContext).load(modelVideoList.getThumbImage5()).into(itemViewHeader.imgThumbVideo5);
                Picasso.with(mContext).load(modelVideoList.getThumbImage6()).into(itemViewHeader.imgThumbVideo6);
                Picasso.with(mContext).load(modelVideoList.getThumbImage7()).into(itemViewHeader.imgThumbVideo7);
                Picasso.with(mContext).load(modelVideoList.getThumbImage8()).into(itemViewHeader.imgThumbVideo8);



                itemViewHeader.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, penda.class);
                        intent.putExtra("video_id", modelVideoList.getTitle());
                        mContext.startActivity(intent);
                    }


                });
                // Same intent as the handler above, so a tap on either layout opens penda with the
                // title as "video_id".
                itemViewHeader.llClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, penda.class);
                        intent.putExtra("video_id", modelVideoList.getTitle());
                        mContext.startActivity(intent);
                    }


                });

        }

    }

    @Override
    public int getItemCount() {
        // Includes null entries, since each one is drawn as its own progress row.
        return modelVideoLists.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Maps null to 0 (progress row) and anything else to 1 (item row); onCreateViewHolder and
        // onBindViewHolder both switch on these two values.
        return modelVideoLists.get(position) != null ? 1 : 0;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new MultiThumbVideoAdapter.ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.yaxu, parent, false));
                break;
            case 1:
                viewHolder = new MultiThumbVideoAdapter.ItemViewHeader(LayoutInflater.from(mContext).inflate(R.layout.daxa, parent, false));
                break;

        }
        return viewHolder;
    }

    /**
     * Looks up the title, eight thumbnails and two clickable layouts once when the row is created,
     * so each bind only sets content.
     */
    public class ItemViewHeader extends MultiThumbVideoAdapter.MainViewHolder {

        ImageView imgThumbVideo1;
        ImageView imgThumbVideo2;
        ImageView imgThumbVideo3;
        ImageView imgThumbVideo4;
        ImageView imgThumbVideo5;
        ImageView imgThumbVideo6;
        ImageView imgThumbVideo7;
        ImageView imgThumbVideo8;
        TextView tvTitle;
        LinearLayout layoutItemClicked, llClick;



        public ItemViewHeader(View itemView) {
            super(itemView);

            imgThumbVideo1 = (ImageView) itemView.findViewById(R.id.imgThumbVideo1);
            imgThumbVideo2 = (ImageView) itemView.findViewById(R.id.imgThumbVideo2);
            imgThumbVideo3 = (ImageView) itemView.findViewById(R.id.imgThumbVideo3);
            imgThumbVideo4 = (ImageView) itemView.findViewById(R.id.imgThumbVideo4);
            imgThumbVideo5 = (ImageView) itemView.findViewById(R.id.imgThumbVideo5);
            imgThumbVideo6 = (ImageView) itemView.findViewById(R.id.imgThumbVideo6);
            imgThumbVideo7 = (ImageView) itemView.findViewById(R.id.imgThumbVideo7);
            imgThumbVideo8 = (ImageView) itemView.findViewById(R.id.imgThumbVideo8);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            layoutItemClicked = (LinearLayout) itemView.findViewById(R.id.layoutItemClicked);
            llClick = (LinearLayout) itemView.findViewById(R.id.llClick);



        }


    }

    /**
     * Used for null entries; it keeps a ProgressBar reference that nothing in this adapter
     * changes.
     */
    public class ProgressViewHolder extends MultiThumbVideoAdapter.MainViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Shared base so one adapter type parameter covers both row kinds; onBindViewHolder casts down
     * by view type.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

}
