package daily.money.get.cash.ActivityUIData;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import daily.money.get.cash.AllFragmentDatta.fragment.FragmentDashboard;
import daily.money.get.cash.AllFragmentDatta.fragment.FragmentInviteAndEarn;

/**
 * Launcher: the dashboard and the invite tab.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Counters that the screens read and bump to alternate their ads.
     */
    public static int FBADMOBWORK = 0;
    public static int FBADMOBINTERSTITIAL = 0;
    public static int ALLACTIVITYFBADMOBFIRST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabsAdapter.showTabs(this,
                new Fragment[]{FragmentDashboard.newInstance("", ""), FragmentInviteAndEarn.newInstance("", "")},
                new String[]{"Dashboard", "Invite & Earn"});
    }
}
