/*
 * Checks the helpers the screens rely on, without opening those screens. Utility's JSON parsers
 * turn arrays into ModelVideo lists, DatabaseHelper keeps saved videos, VideoListAdapter formats
 * sizes, Utility builds download files and checks installed apps before an action, PrefManager
 * holds the first-load date, and KProgressHUD shows a dialog. Each test builds its own Robolectric
 * activity or application context. DatabaseHelper's static db field would otherwise carry a
 * database from one test into the next, so it is cleared before every test.
 */
package daily.money.get.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.WindowManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import daily.money.get.cash.AdpaterDat.VideoListAdapter;
import daily.money.get.cash.KProgressdatta.KProgressHUD;
import daily.money.get.cash.StatiscCommon.PrefManager;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.DatabaseHelper;

/**
 * The rules the screens rest on: the API parsers, the saved list, the local file names, the
 * install checks before a share, the app rater's first date and the progress HUD.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void freshDatabase() {
        // Nulling the static field by reflection makes the next DatabaseHelper open against this
        // test's Robolectric application instead of reusing an earlier test's handle.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "db", null);
    }

    @Test
    public void parsersSkipVideosWithoutThumbnailsButKeepEveryCategory() throws Exception {
        // Three entries go in, and the second has an empty thumburl and is dropped, so index 0 is
        // id 1 and index 1 is id 3.
        List<ModelVideo> videos = Utility.parseVideos1(new JSONArray("[{\"id\":\"1\",\"videourl\":\"http://h/a_b.mp4\",\"thumburl\":\"t1\","
                + "\"videosize\":\"2048\"},{\"id\":\"2\",\"videourl\":\"v2\",\"thumburl\":\"\"},{\"id\":\"3\",\"videourl\":\"v3\",\"thumburl\":\"t3\"}]"));
        assertEquals(2, videos.size());
        // The title is the whole videourl string, underscore and all.
        assertEquals("http://h/a_b.mp4", videos.get(0).getTitle());
        assertEquals(2048, videos.get(0).getFileSize());
        // Id 3 has no videosize, which parses as 0.
        assertEquals(0, videos.get(1).getFileSize());

        // This parser reads text_description, image_url and video_url, and the second entry lacks
        // the last two, so it is skipped and one video remains.
        videos = Utility.parseVideosLetest(new JSONArray("[{\"id\":\"1\",\"text_description\":\"One\",\"image_url\":\"i1\",\"video_url\":\"v1\"},"
                + "{\"id\":\"2\",\"text_description\":\"Two\"}]"));
        assertEquals(1, videos.size());
        assertEquals("One", videos.get(0).getTitle());
        assertEquals("v1", videos.get(0).getVideoPath());

        // parseCategory keeps every object, even an empty one, and a missing category_name becomes
        // the empty string.
        videos = Utility.parseCategory(new JSONArray("[{\"category_name\":\"Love\",\"thumburl1\":\"a\",\"thumburl8\":\"h\"},{}]"));
        assertEquals(2, videos.size());
        assertEquals("Love", videos.get(0).getTitle());
        // Each thumburlN key maps to its own getter, so thumburl8 is read back through
        // getThumbImage8.
        assertEquals("h", videos.get(0).getThumbImage8());
        assertEquals("", videos.get(1).getTitle());
    }

    @Test
    public void savedListHoldsNewestFirstAndForgetsADeletedVideo() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.addToFav(new ModelVideo.Builder().withVideoID("1").withThumbImage("t1").withVideoPath("v1").build());
        db.addToFav(new ModelVideo.Builder().withVideoID("2").withThumbImage("t2").withVideoPath("v2").build());
        // Video 3 has an empty thumbnail: checkIsFav still finds it, but getAllFav leaves it out,
        // so the list reads [2, 1], newest first without 3.
        db.addToFav(new ModelVideo.Builder().withVideoID("3").withThumbImage("").withVideoPath("v3").build());
        List<String> ids = new ArrayList<>();
        for (ModelVideo video : db.getAllFav()) {
            ids.add(video.getVideoID());
            assertTrue(video.isFav());
        }
        assertEquals("[2, 1]", ids.toString());
        assertTrue(db.checkIsFav("3"));

        // Deleting 2 leaves one row in the list, since 3 stays hidden from getAllFav.
        db.deleteFav("2");
        assertFalse(db.checkIsFav("2"));
        assertEquals(1, db.getAllFav().size());
    }

    @Test
    public void videoRowsShowTheirSizeInMegabytes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ModelVideo> videos = new ArrayList<>();
        videos.add(new ModelVideo.Builder().withVideoID("1").withTitle("clip").withThumbImage("http://videoapi.example/video/thumbs/1.png")
                .withFileSize(3 * 1024 * 1024).build());
        VideoListAdapter adapter = new VideoListAdapter(activity, videos);
        // The holder is created for the row's own view type, with a throwaway FrameLayout as its
        // parent.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("3.0MB", ((TextView) holder.itemView.findViewById(R.id.txtVideoSize)).getText().toString());
    }

    @Test
    public void localFilesLieInTheDownloadFolderWithSpacesForUnderscores() {
        // createFile swaps each underscore for a space, so my_clip.mp4 becomes my clip.mp4, in a
        // folder ending in DIRECTORY_DOWNLOAD that exists once the call returns.
        File file = Utility.createFile("my_clip.mp4");
        assertEquals("my clip.mp4", file.getName());
        assertTrue(file.getParentFile().isDirectory());
        assertTrue(file.getParent().endsWith(Utility.DIRECTORY_DOWNLOAD));
    }

    @Test
    public void sharingToAnAppNeedsItInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Download and share need no other app, so they pass on a bare Robolectric device.
        assertTrue(Utility.checkIfAppInstallForAction(activity, Utility.ACTION_DOWNLOAD));
        assertTrue(Utility.checkIfAppInstallForAction(activity, Utility.ACTION_SHARE));
        // The two arrays pair up by index, and each action is checked against the package at the
        // same position.
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.bsb.hike", "com.facebook.orca"};
        int[] actions = {Utility.ACTION_WHATSAPP, Utility.ACTION_INSTAGRAM, Utility.ACTION_FACEBOOK, Utility.ACTION_TWITTER, Utility.ACTION_MESSENGER};
        for (int i = 0; i < actions.length; i++) {
            // Clearing toasts makes the latest one come from this check: a missing app gives false
            // and a toast beginning with Install.
            ShadowToast.reset();
            assertFalse(packages[i], Utility.checkIfAppInstallForAction(activity, actions[i]));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Install"));

            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            // Registering the package with Robolectric's package manager turns the same check
            // true.
            shadowOf(activity.getPackageManager()).installPackage(info);
            assertTrue(packages[i], Utility.checkIfAppInstallForAction(activity, actions[i]));
        }
    }

    @Test
    public void appRaterKeepsTheFirstDownloadDate() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // A fresh install has no stored date, which reads as 0.
        assertEquals(0L, prefs.getDateFirstLoadedApp());
        Utility.showAppRaterOnDownload(RuntimeEnvironment.getApplication());
        long first = prefs.getDateFirstLoadedApp();
        assertTrue(first > 0);
        // Back-dating the stored value by 1000 ms and calling again shows that the second call
        // keeps an existing date instead of overwriting it.
        prefs.setDateFirstLoadedApp(first - 1000);
        Utility.showAppRaterOnDownload(RuntimeEnvironment.getApplication());
        assertEquals(first - 1000, prefs.getDateFirstLoadedApp());
    }

    @Test
    public void progressHudDimsAndIsCancelledByBackOnlyWhenCancellable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KProgressHUD hud = KProgressHUD.create(activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
        hud.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The 0.5 dim amount reaches the dialog window, and FLAG_DIM_BEHIND is set so that the
        // dimming takes effect.
        assertEquals(0.5f, params.dimAmount, 0f);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        // The HUD is not cancellable by default, so Back leaves the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // setCancellable after show still applies to the dialog already on screen.
        hud.setCancellable(true);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
