/*
 * Shows a fixed array of drawable resource ids as swipeable ViewPager pages, with Glide loading
 * each id into the page's image. Each page's root view also serves as its page key. For that
 * reason instantiateItem, isViewFromObject and destroyItem must all use that same object, and the
 * inflated layout's root must be a LinearLayout for the casts to succeed.
 */
package daily.money.get.cash.AdpaterDat.Adapater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import daily.money.get.cash.R;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    int[] imgArryData;
    LayoutInflater inflater;

    public ImagePagerAdapter(Context context, int[] intArryData) {
        this.context = context;
        this.imgArryData = intArryData;

    }

    @Override
    public int getCount() {
        return imgArryData.length;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Identity comparison works because instantiateItem returns the exact view it added to the
        // container.
        return view == ((LinearLayout) object);
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching, so the view is added to the pager only once, by the explicit
        // addView below.
        View itemView = inflater.inflate(R.layout.harnish, container,
                false);
        ImageView imgPager = (ImageView) itemView.findViewById(R.id.imgPager);
        Glide.with(context).load(imgArryData[position]).into(imgPager);

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
