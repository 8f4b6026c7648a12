/*
 * Drives MainActivity's dashboard by clicking its tiles and reading the intents Robolectric
 * records in place of starting screens. start() builds a fresh visible activity for each test.
 * assertOpens clicks one tile, takes the next started intent, checks its target class and returns
 * the intent so callers can read extras. The Watch Video tile gets its own test because it asks
 * for storage permission first.
 */
package daily.money.get.cash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import daily.money.get.cash.ActivityUIData.BestOffer;
import daily.money.get.cash.ActivityUIData.InviteAndEarn;
import daily.money.get.cash.ActivityUIData.LatestVideo;
import daily.money.get.cash.ActivityUIData.MainActivity;
import daily.money.get.cash.ActivityUIData.MyDownload;
import daily.money.get.cash.ActivityUIData.RateUs;
import daily.money.get.cash.ActivityUIData.WatchVideo;
import daily.money.get.cash.StatiscCommon.penda;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * assertArrayEquals compares by position, so the request must name these two permissions in
     * this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity start() {
        // visible() attaches the window, which isShown needs before a tile can count as shown.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    @Test
    public void startsOnTheDashboardWithItsEightTilesAndTheInviteTab() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // The first tab starts selected, and the second carries the Invite & Earn label.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("Invite & Earn", tabs.getTabAt(1).getText());
        for (int id : new int[]{R.id.llBestOffer, R.id.llWatchVideo, R.id.llInviteShare, R.id.llGiveRate,
                R.id.llFullScreenVideo, R.id.llLetest, R.id.llDuetVideo, R.id.llMyDownloAd}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // llWhatsApp only has to exist in the layout; it is not required to be shown.
        assertTrue(activity.findViewById(R.id.llWhatsApp) != null);
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity activity = start();
        assertOpens(activity, R.id.llBestOffer, BestOffer.class);
        assertOpens(activity, R.id.llInviteShare, InviteAndEarn.class);
        assertOpens(activity, R.id.llGiveRate, RateUs.class);
        assertOpens(activity, R.id.llLetest, LatestVideo.class);
        assertOpens(activity, R.id.llMyDownloAd, MyDownload.class);
        // Both tiles open penda and differ only in the video_id extra that names the category.
        assertEquals("Full_Screen_Video_Status", assertOpens(activity, R.id.llFullScreenVideo, penda.class).getStringExtra("video_id"));
        assertEquals("Duet_Video", assertOpens(activity, R.id.llDuetVideo, penda.class).getStringExtra("video_id"));
    }

    @Test
    public void watchVideoOpensOnlyOnceStorageIsGranted() {
        MainActivity activity = start();
        activity.findViewById(R.id.llWatchVideo).performClick();
        // The only screen started is the system's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // No WatchVideo intent follows the permission request while storage is not granted.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Once both permissions are granted, the next click goes straight to WatchVideo.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertOpens(activity, R.id.llWatchVideo, WatchVideo.class);
    }

    @Test
    public void giveRateAsksTheStoreForTheAppsPage() {
        MainActivity activity = start();
        activity.findViewById(R.id.llGiveRate).performClick();
        // RateUs is built from the intent the tile produced, so it receives exactly what
        // MainActivity sent.
        RateUs rateUs = Robolectric.buildActivity(RateUs.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent store = shadowOf(rateUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=daily.money.get.cash", store.getDataString());
        // RateUs sends the store intent for its own package and then finishes itself.
        assertTrue(rateUs.isFinishing());
    }

    private static Intent assertOpens(MainActivity activity, int tile, Class<?> screen) {
        View view = activity.findViewById(tile);
        view.performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // the result of the latest click. With no started activity it returns null, and the next
        // line fails with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
