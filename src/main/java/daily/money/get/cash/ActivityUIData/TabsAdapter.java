/*
 * Sets an activity's content to a tab layout and backs its pager with a fixed array of fragments
 * and a parallel array of titles. showTabs inflates the layout, attaches a new adapter to the
 * pager, and links the tab strip to the pager, so each page's title becomes its tab label.
 */
package daily.money.get.cash.ActivityUIData;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import daily.money.get.cash.R;

/**
 * Pager adapter for a screen's tabs: one fragment and one title per tab.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    /**
     * Both arrays are read with the same index, so titles must be at least as long as fragments.
     * getCount uses only the fragment count.
     */
    private final String[] titles;

    /**
     * Shows the fragments as the activity's tabs.
     */
    static void showTabs(AppCompatActivity activity, Fragment[] fragments, String[] titles) {
        activity.setContentView(R.layout.activity_tabs);
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabsAdapter(activity.getSupportFragmentManager(), fragments, titles));
        ((TabLayout) activity.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    public TabsAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
