/*
 * Checks the video lists against VideoApiServer, started once for the class and reached through
 * Volley requests. Responses arrive on Volley's network threads, so tests poll with Waits.until
 * for row counts or visibility instead of asserting at once. watchVideo picks a WatchVideo tab,
 * fragment finds that tab's fragment, and list returns its RecyclerView. scrollDown drives
 * load-more, and volleyThreads counts NetworkDispatcher threads to show how many request queues
 * are alive. Offline cases stop the server or make it fail lists inside try/finally, so later
 * tests find it running again.
 */
package daily.money.get.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import daily.money.get.cash.ActivityUIData.LatestVideo;
import daily.money.get.cash.ActivityUIData.WatchVideo;
import daily.money.get.cash.AdpaterDat.CideoiActivity;
import daily.money.get.cash.AdpaterDat.FBNativeAdCustomAdapter;
import daily.money.get.cash.AllFragmentDatta.FragmentCategory;
import daily.money.get.cash.AllFragmentDatta.FragmentHome;
import daily.money.get.cash.AllFragmentDatta.FragmentTrending;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.VideoAdapter;
import daily.money.get.cash.StatiscCommon.penda;
import videoapi.VideoApiServer;

/**
 * The video lists, fed by the stand-in video API (stubs/videoapi, data in videos.tsv).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    /**
     * These are the category names the server may return. Row order is not fixed, so the first row
     * is checked by membership.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Full_Screen_Video_Status", "Duet_Video", "Love", "Funny");

    @BeforeClass
    public static void server() {
        // The server starts once for every test here. A test that stops it or turns on failures
        // puts it back in a finally block.
        VideoApiServer.start();
    }

    private static WatchVideo watchVideo(int tab) {
        WatchVideo activity = Robolectric.buildActivity(WatchVideo.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(WatchVideo activity, Class<T> type) {
        // The first attached fragment of the type is returned, and the test fails when the tab has
        // not created one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * Waits until the list has laid out that many rows.
     */
    private static void waitForCount(final RecyclerView list, final int count) throws Exception {
        // Both conditions matter. The adapter count can reach the target before the new rows are
        // laid out, and findViewHolderForAdapterPosition needs that layout done.
        Waits.until(count + " rows", () -> list.getLayoutManager().getItemCount() == count && !list.isLayoutRequested());
    }

    /**
     * The Volley network threads alive in this process.
     */
    private static long volleyThreads() {
        // Each Volley RequestQueue runs its own NetworkDispatcher threads, so this count rises
        // with every queue that has not been stopped.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static void scrollDown(RecyclerView list) {
        // A 10000 px scroll overshoots any list here and reaches its end, which triggers the
        // request for the next page. Idling the looper runs the scroll callbacks.
        list.scrollBy(0, 10000);
        shadowOf(list.getContext().getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void homeTabFillsItsGridLoadsMoreAndRefreshes() throws Exception {
        // Home pages hold 4 videos each: 4 rows at first, then 8 and 12 after two scrolls, and
        // back to 4 after a refresh.
        FragmentHome home = fragment(watchVideo(0), FragmentHome.class);
        RecyclerView list = list(home);
        waitForCount(list, 4);
        // These are the queue threads after the first load, and the refresh must not push the
        // count above them.
        long threads = volleyThreads();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        scrollDown(list);
        waitForCount(list, 8);
        // Far enough down, the scroll-to-top button shows; each load-more adds the fetch once more.
        scrollDown(list);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.mFloatingActionButton).getVisibility());
        waitForCount(list, 12);

        home.onRefresh();
        waitForCount(list, 4);
        // The refresh fetches through the tab's queue.
        assertTrue(volleyThreads() <= threads);
    }

    @Test
    public void homeTabShowsTheOfflinePanelAndFetchesAgainFromIt() throws Exception {
        FragmentHome home = fragment(watchVideo(0), FragmentHome.class);
        RecyclerView list = list(home);
        waitForCount(list, 4);
        View panel = home.getView().findViewById(R.id.llInternetNetwork);
        // With the server down, tapping the retry image fails its fetch and swaps the list for the
        // panel. The finally block restarts the server even if the wait times out.
        VideoApiServer.stop();
        try {
            home.getView().findViewById(R.id.imgInternetNetwork).performClick();
            Waits.until("offline panel", () -> panel.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            VideoApiServer.start();
        }
        // A second tap, with the server back, fetches again and brings the list to 8 rows, shown
        // again with the panel hidden.
        home.getView().findViewById(R.id.imgInternetNetwork).performClick();
        waitForCount(list, 8);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aFailureTheServerReportsShowsTheOfflinePanel() throws Exception {
        FragmentCategory category = fragment(watchVideo(1), FragmentCategory.class);
        waitForCount(list(category), 4);
        // failLists makes the server answer list requests with a failure instead of dropping the
        // connection, and the fragment handles that the same way it handles no network.
        VideoApiServer.failLists(true);
        try {
            category.onRefresh();
            Waits.until("offline panel", () -> category.getView().findViewById(R.id.llInternetNetwork).getVisibility() == View.VISIBLE);
        } finally {
            VideoApiServer.failLists(false);
        }
        // The latest dialog, the one shown for the refresh, is closed once the failure arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, list(category).getVisibility());
    }

    @Test
    public void categoryTabShowsARowPerCategoryThatOpensIt() throws Exception {
        WatchVideo activity = watchVideo(1);
        RecyclerView list = list(fragment(activity, FragmentCategory.class));
        waitForCount(list, 4);
        // Row 0 carries eight thumbnails, all shown, and its title is one of the known categories.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(title, CATEGORIES.contains(title));
        for (int id : new int[]{R.id.imgThumbVideo1, R.id.imgThumbVideo2, R.id.imgThumbVideo3, R.id.imgThumbVideo4,
                R.id.imgThumbVideo5, R.id.imgThumbVideo6, R.id.imgThumbVideo7, R.id.imgThumbVideo8}) {
            assertTrue(row.findViewById(id).isShown());
        }

        // Tapping the row opens penda with the row's title as its video_id.
        row.findViewById(R.id.layoutItemClicked).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(penda.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("video_id"));
    }

    @Test
    public void pendaListsTheCategoryInTwoColumnsAndDuetsInOneInsideTheAdWrapper() throws Exception {
        // A plain category shows 3 rows in a two-column grid through VideoAdapter, with the
        // category name as the screen title.
        penda love = Robolectric.buildActivity(penda.class, new Intent().putExtra("video_id", "Love")).setup().get();
        RecyclerView list = love.findViewById(R.id.mRecyclerView);
        waitForCount(list, 3);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(list.getAdapter() instanceof VideoAdapter);
        assertEquals("Love", ((TextView) love.findViewById(R.id.tvTitle)).getText().toString());

        // DUET_VIDEO switches penda to a single column and wraps the list in
        // FBNativeAdCustomAdapter.
        penda duet = Robolectric.buildActivity(penda.class, new Intent().putExtra("video_id", Utility.DUET_VIDEO)).setup().get();
        list = duet.findViewById(R.id.mRecyclerView);
        waitForCount(list, 3);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(list.getAdapter() instanceof FBNativeAdCustomAdapter);
    }

    @Test
    public void trendingTabListsTheDuetVideos() throws Exception {
        RecyclerView list = list(fragment(watchVideo(2), FragmentTrending.class));
        waitForCount(list, 3);
        assertTrue(list.getAdapter() instanceof FBNativeAdCustomAdapter);
    }

    @Test
    public void latestVideoPagesThroughTheCatalogAndRefreshes() throws Exception {
        // The count is taken before the screen opens, so later checks measure only the threads
        // this screen added.
        long threads = volleyThreads();
        ActivityController<LatestVideo> controller = Robolectric.buildActivity(LatestVideo.class).setup().visible();
        LatestVideo activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Pages arrive in sixes: 6 rows, then 12, then 13 after the third scroll.
        waitForCount(list, 6);
        String title = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(title, Arrays.asList("Sunset Walk", "Rainy Window", "City Lights", "Morning Tea", "Dance Together", "Sing Along").contains(title));

        scrollDown(list);
        waitForCount(list, 12);
        scrollDown(list);
        waitForCount(list, 13);

        // A refresh resets the list to the first 6, and the next scroll brings 12, so paging
        // restarted instead of continuing from the old position.
        activity.onRefresh();
        waitForCount(list, 6);
        // After a refresh, paging starts again from the second page.
        scrollDown(list);
        waitForCount(list, 12);

        // One queue for all of the screen's loads, stopped when it closes.
        assertTrue(volleyThreads() <= threads + 4);
        controller.pause().stop().destroy();
        Waits.until("the queue to stop", () -> volleyThreads() <= threads);
    }

    @Test
    public void latestVideoRetriesTheFailedPageAfterTheOfflinePanel() throws Exception {
        LatestVideo activity = Robolectric.buildActivity(LatestVideo.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitForCount(list, 6);
        // With the server stopped, the load-more fetch fails and the offline panel appears.
        VideoApiServer.stop();
        try {
            scrollDown(list);
            Waits.until("offline panel", () -> activity.findViewById(R.id.llInternetNetwork).getVisibility() == View.VISIBLE);
        } finally {
            VideoApiServer.start();
        }
        // Retrying after the restart loads the failed second page. Twelve distinct titles show
        // that page was neither skipped nor loaded twice.
        activity.findViewById(R.id.imgInternetNetwork).performClick();
        waitForCount(list, 12);
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            // Only laid-out rows have view holders, so each position is scrolled into view before
            // it is read.
            list.scrollToPosition(i);
            shadowOf(activity.getMainLooper()).idle();
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals(12, titles.size());
    }

    @Test
    public void tappingAVideoOpensThePlayerWithIt() throws Exception {
        // FullAd alternates Facebook and Google interstitials; both stand-ins answer no fill.
        LatestVideo latest = Robolectric.buildActivity(LatestVideo.class).setup().visible().get();
        RecyclerView list = latest.findViewById(R.id.mRecyclerView);
        waitForCount(list, 6);
        // Positions 0 and 1 are tapped in turn, so each side of the alternation must still let the
        // player open.
        assertOpensPlayer(latest, list, 0);
        assertOpensPlayer(latest, list, 1);

        // TrendingAdapter, inside the native-ad wrapper, opens after the Facebook no fill.
        penda duet = Robolectric.buildActivity(penda.class, new Intent().putExtra("video_id", Utility.DUET_VIDEO)).setup().get();
        list = duet.findViewById(R.id.mRecyclerView);
        waitForCount(list, 3);
        // The duet list's first row goes through the same check inside its ad wrapper.
        assertOpensPlayer(duet, list, 0);

        // HomeVideoAdapter, the home grid.
        FragmentHome home = fragment(watchVideo(0), FragmentHome.class);
        list = list(home);
        waitForCount(list, 4);
        // The home grid starts the player from its host activity, so that activity is the one
        // polled.
        assertOpensPlayer(home.getActivity(), list, 0);
    }

    private static void assertOpensPlayer(Activity activity, RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutItemClicked).performClick();
        // The start can wait on the ad's failure callback, so it is polled with peek, which leaves
        // the intent in place for getNextStartedActivity.
        Waits.until("the player", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CideoiActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the whole ModelVideo as a Serializable under video_id, and its path
        // must lie under the API's video files route.
        ModelVideo video = (ModelVideo) intent.getSerializableExtra("video_id");
        assertTrue(video.getVideoPath(), video.getVideoPath().startsWith("http://videoapi.example/video/files/"));
    }

    @Test
    public void pendaKeepsItsCategoryWhenRecreated() throws Exception {
        // recreate() destroys and rebuilds penda with the same intent, and the title and 3 rows
        // come back from the video_id extra.
        penda love = Robolectric.buildActivity(penda.class, new Intent().putExtra("video_id", "Love")).setup().recreate().get();
        assertEquals("Love", ((TextView) love.findViewById(R.id.tvTitle)).getText().toString());
        waitForCount((RecyclerView) love.findViewById(R.id.mRecyclerView), 3);
    }

    @Test
    public void likesAndDislikesReachTheApi() throws Exception {
        // Reading the counter first makes the check hold whatever earlier tests did. A like from
        // the device adds 1, and a dislike from the same device brings the count back to where it
        // started.
        int likes = VideoApiServer.likes("103");
        Utility.postLike("103", "device-1");
        Waits.until("the like", () -> VideoApiServer.likes("103") == likes + 1);
        Utility.postDisLike("103", "device-1");
        Waits.until("the dislike", () -> VideoApiServer.likes("103") == likes);
    }
}
