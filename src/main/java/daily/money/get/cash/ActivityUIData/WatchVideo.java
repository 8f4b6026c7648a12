package daily.money.get.cash.ActivityUIData;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import daily.money.get.cash.AllFragmentDatta.FragmentCategory;
import daily.money.get.cash.AllFragmentDatta.FragmentDownloads;
import daily.money.get.cash.AllFragmentDatta.FragmentHome;
import daily.money.get.cash.AllFragmentDatta.FragmentTrending;

/**
 * The video tabs: home, categories, trending and downloads.
 */
public class WatchVideo extends AppCompatActivity {

    /**
     * Counters that the home and downloads tabs read and bump to alternate their ads.
     */
    public static int FBGoogleAdsLetest = 0;
    public static int FBGoogleAdsDownalod = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabsAdapter.showTabs(this,
                new Fragment[]{FragmentHome.newInstance(0), FragmentCategory.newInstance(1),
                        FragmentTrending.newInstance(2), FragmentDownloads.newInstance(3)},
                new String[]{"Home", "Category", "Trending", "Downloads"});
    }
}
