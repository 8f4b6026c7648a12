package daily.money.get.cash;

import static org.junit.Assert.assertEquals;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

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

    private static final List<String> CATEGORIES = Arrays.asList("Full_Screen_Video_Status", "Duet_Video", "Love", "Funny");

    @BeforeClass
    public static void server() {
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
        Waits.until(count + " rows", () -> list.getLayoutManager().getItemCount() == count && !list.isLayoutRequested());
    }

    private static void scrollDown(RecyclerView list) {
        list.scrollBy(0, 10000);
        shadowOf(list.getContext().getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void homeTabFillsItsGridLoadsMoreAndRefreshes() throws Exception {
        FragmentHome home = fragment(watchVideo(0), FragmentHome.class);
        RecyclerView list = list(home);
        waitForCount(list, 4);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        scrollDown(list);
        waitForCount(list, 8);
        // Far enough down, the scroll-to-top button shows.
        scrollDown(list);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.mFloatingActionButton).getVisibility());

        home.onRefresh();
        waitForCount(list, 4);
    }

    @Test
    public void homeTabShowsTheOfflinePanelAndFetchesAgainFromIt() throws Exception {
        FragmentHome home = fragment(watchVideo(0), FragmentHome.class);
        RecyclerView list = list(home);
        waitForCount(list, 4);
        View panel = home.getView().findViewById(R.id.llInternetNetwork);
        VideoApiServer.stop();
        try {
            home.getView().findViewById(R.id.imgInternetNetwork).performClick();
            Waits.until("offline panel", () -> panel.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            VideoApiServer.start();
        }
        home.getView().findViewById(R.id.imgInternetNetwork).performClick();
        waitForCount(list, 8);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void categoryTabShowsARowPerCategoryThatOpensIt() throws Exception {
        WatchVideo activity = watchVideo(1);
        RecyclerView list = list(fragment(activity, FragmentCategory.class));
        waitForCount(list, 4);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(title, CATEGORIES.contains(title));
        for (int id : new int[]{R.id.imgThumbVideo1, R.id.imgThumbVideo2, R.id.imgThumbVideo3, R.id.imgThumbVideo4,
                R.id.imgThumbVideo5, R.id.imgThumbVideo6, R.id.imgThumbVideo7, R.id.imgThumbVideo8}) {
            assertTrue(row.findViewById(id).isShown());
        }

        row.findViewById(R.id.layoutItemClicked).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(penda.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("video_id"));
    }

    @Test
    public void pendaListsTheCategoryInTwoColumnsAndDuetsInOneInsideTheAdWrapper() throws Exception {
        penda love = Robolectric.buildActivity(penda.class, new Intent().putExtra("video_id", "Love")).setup().get();
        RecyclerView list = love.findViewById(R.id.mRecyclerView);
        waitForCount(list, 3);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(list.getAdapter() instanceof VideoAdapter);
        assertEquals("Love", ((TextView) love.findViewById(R.id.tvTitle)).getText().toString());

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
        LatestVideo activity = Robolectric.buildActivity(LatestVideo.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        waitForCount(list, 6);
        String title = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(title, Arrays.asList("Sunset Walk", "Rainy Window", "City Lights", "Morning Tea", "Dance Together", "Sing Along").contains(title));

        scrollDown(list);
        waitForCount(list, 12);
        scrollDown(list);
        waitForCount(list, 13);

        activity.onRefresh();
        waitForCount(list, 6);
    }

    @Test
    public void tappingAVideoOpensThePlayerWithIt() throws Exception {
        // FullAd alternates Facebook and Google interstitials; both stand-ins answer no fill.
        LatestVideo latest = Robolectric.buildActivity(LatestVideo.class).setup().visible().get();
        RecyclerView list = latest.findViewById(R.id.mRecyclerView);
        waitForCount(list, 6);
        assertOpensPlayer(latest, list, 0);
        assertOpensPlayer(latest, list, 1);

        // patra, inside the native-ad wrapper, opens after the Facebook no fill.
        penda duet = Robolectric.buildActivity(penda.class, new Intent().putExtra("video_id", Utility.DUET_VIDEO)).setup().get();
        list = duet.findViewById(R.id.mRecyclerView);
        waitForCount(list, 3);
        assertOpensPlayer(duet, list, 0);

        // Sigoda, the home grid.
        FragmentHome home = fragment(watchVideo(0), FragmentHome.class);
        list = list(home);
        waitForCount(list, 4);
        assertOpensPlayer(home.getActivity(), list, 0);
    }

    private static void assertOpensPlayer(Activity activity, RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Waits.until("the player", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CideoiActivity.class.getName(), intent.getComponent().getClassName());
        ModelVideo video = (ModelVideo) intent.getSerializableExtra("video_id");
        assertTrue(video.getVideoPath(), video.getVideoPath().startsWith("http://videoapi.example/video/files/"));
    }

    @Test
    public void likesAndDislikesReachTheApi() throws Exception {
        int likes = VideoApiServer.likes("103");
        Utility.postLike("103", "device-1");
        Waits.until("the like", () -> VideoApiServer.likes("103") == likes + 1);
        Utility.postDisLike("103", "device-1");
        Waits.until("the dislike", () -> VideoApiServer.likes("103") == likes);
    }
}
