/*
 * Shows ModelVideo entries as rows with a thumbnail, a title and a readable file size; null
 * entries become loading rows. A tap reports the row's current adapter position to the listener
 * set with setOnClickListenerItem. getFileSize formats a File's length separately, with binary
 * unit labels.
 */
package daily.money.get.cash.AdpaterDat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ModelVideo> list;
    /**
     * The numbering is the reverse of the other adapters: here 0 is a real item and 1 is a loading
     * row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnClickListenerItem onClickListenerItem;
    /**
     * Binary units: 1 KiB is 1024 bytes, and MiB is 1024 × 1024 = 1,048,576 bytes.
     */
    private static final long KiB = 1024;
    private static final long MiB = KiB * KiB;
    /**
     * At most two decimal places, with trailing zeros dropped; used only by getFileSize.
     */
    private static final DecimalFormat format = new DecimalFormat("#.##");
    int size;
    public VideoListAdapter(final Context context, final ArrayList<ModelVideo> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate different layouts for different view types
        if(viewType == VIEW_TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.hetal, parent, false));
        }
        else if(viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.kartik, parent, false));
        }
        // getItemViewType yields only the two types above, so this return is not reached for types
        // it produces.
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // if null, then it is a loading item
        return (list.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            ModelVideo video = list.get(position);

            Picasso.with(context).load(video.getThumbImage())
                    .fit().centerCrop()
                    .into(holder.imgThumbVideoReleased);
            holder.txtVideoTitleReleased.setText(video.getTitle());
            String videoSizeToShow;
            long videoSize = video.getFileSize();
            // Picks the unit and rounds to two decimals. For example, 512 gives "512B", 1536 gives
            // 1536/1024 = 1.5 and so "1.5KB", and 5,242,880 gives "5.0MB", since String.valueOf
            // prints a double with at least one decimal.
            if(videoSize < KiB)
                videoSizeToShow = String.valueOf(videoSize).concat("B") ;
            else if(videoSize >= KiB && videoSize < MiB)
                videoSizeToShow = String.valueOf((double)Math.round(((double)videoSize/KiB) * 100.0) / 100).concat("KB");
            else
                videoSizeToShow = String.valueOf((double)Math.round(((double)videoSize/MiB) * 100.0) / 100).concat("MB");
            holder.txtVideoSize.setText("" + videoSizeToShow);

        }
        else if(viewHolder instanceof LoadingViewHolder) {
            // loading items need no binding
        }

    }

    /**
     * The comparisons are strict, so exactly 1024 bytes gives "1024 B" while 1536 gives "1.5 KiB".
     * A directory or a missing path throws IllegalArgumentException.
     */
    public String getFileSize(File file){
        if (file.isFile()){
            double byteSize = (double)file.length();
            if (byteSize > MiB){
                return (format.format(byteSize/MiB)+" MiB");
            }
            if (byteSize > KiB){
                return  (format.format(byteSize/KiB)+" KiB");
            }
            return (format.format(byteSize)+" B");
        }
        throw new IllegalArgumentException("Expected a file");
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListenerItem(OnClickListenerItem onClickListenerItem) {
        this.onClickListenerItem = onClickListenerItem;

    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtVideoTitleReleased;

        TextView txtVideoSize;
        ImageView imgThumbVideoReleased;
        public ItemViewHolder(View itemView) {
            super(itemView);
            imgThumbVideoReleased = (ImageView) itemView.findViewById(R.id.imgThumbVideoReleased);
            txtVideoTitleReleased = (TextView) itemView.findViewById(R.id.txtVideoTitleReleased);

            txtVideoSize = (TextView)itemView.findViewById(R.id.txtVideoSize);

            itemView.setBackgroundResource(Utility.getClickableBG(context));
            // Set once per holder. getAdapterPosition is read at click time, so recycled rows
            // report their current index, which can be RecyclerView.NO_POSITION (-1) during layout
            // changes.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListenerItem != null)
                        onClickListenerItem.onClickedItem(getAdapterPosition());
                }
            });
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Single host callback for row taps.
     */
    public interface OnClickListenerItem {
        void onClickedItem(int position);
    }
}
