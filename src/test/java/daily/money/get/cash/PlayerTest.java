/*
 * Robolectric tests for the video player, the background download service, the saved-video lists
 * and sharing, with VideoApiServer started once for the class. video builds a ModelVideo from an
 * id and a file name, and player opens CideoiActivity on it. download taps a player button and
 * runs the started service until the video's notification shows an ending text. hold stops a
 * transfer at its first progress, so that cancel, restart and destroy can be tested in the middle
 * of a transfer.
 */
package daily.money.get.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import daily.money.get.cash.ActivityUIData.MyDownload;
import daily.money.get.cash.ActivityUIData.WatchVideo;
import daily.money.get.cash.AdpaterDat.CideoiActivity;
import daily.money.get.cash.AllFragmentDatta.FragmentDownloads;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.ProgressListener;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.VideoDownloadService;
import daily.money.get.cash.StatiscCommon.DatabaseHelper;
import videoapi.VideoApiServer;

/**
 * The player, background downloads and sharing, with files from the stand-in video API.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The player streams FILES plus the file name until a file of that name is saved locally.
     */
    private static final String FILES = "http://videoapi.example/video/files/";

    @BeforeClass
    public static void server() {
        VideoApiServer.start();
    }

    /**
     * FileProvider keeps its path strategies in a static map keyed by authority; once the map is
     * cleared, the next lookup builds them again for this test's app.
     */
    @Before
    public void freshProcess() {
        // DatabaseHelper and FileProvider keep the database handle and storage paths for the process;
        // each test has a new app and new files.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "db", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static ModelVideo video(String id, String file) {
        // The thumbnail address comes from the id; the title and the remote path both use the file
        // name as given, underscores included.
        return new ModelVideo.Builder().withVideoID(id).withTitle(file).withThumbImage("http://videoapi.example/video/thumbs/" + id + ".png")
                .withVideoPath(FILES + file).build();
    }

    private static CideoiActivity player(ModelVideo video) {
        // The video reaches the player as the serializable extra "video_id", the same key the
        // finished notification's intent uses.
        return Robolectric.buildActivity(CideoiActivity.class, new Intent().putExtra("video_id", video)).setup().get();
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private static CharSequence notificationText(int id) {
        Notification notification = shadowOf(notifications()).getNotification(id);
        // A missing notification gives null, which download's wait turns into the string "null",
        // so polling goes on until the ending text appears.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /**
     * Taps a button of the player and runs the download service it starts until it ends.
     */
    private static void download(CideoiActivity player, int button, int id, String ending) throws Exception {
        player.findViewById(button).performClick();
        // Robolectric only records the service start, so the service is built from that intent and
        // its startCommand is run by hand with start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VideoDownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(VideoDownloadService.class, service).create().startCommand(0, 1);
        // The notification id is the video id as a number; its text ends as "Download complete" or
        // "Failed Download".
        Waits.until(ending, () -> ending.equals(String.valueOf(notificationText(id))));
    }

    /**
     * Pulls the saved list to refresh with its database read run at once: the rows may reach the
     * list only on the main thread.
     */
    private static void refreshSaved(View swipe, RecyclerView list) throws Exception {
        // The refresh listener is read from the layout's private mListener field and called
        // directly, so no swipe gesture is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Right after onRefresh the adapter is already empty: the list is cleared before the rows
        // come back.
        assertEquals(0, list.getAdapter().getItemCount());
        // !isLayoutRequested makes sure the new row is laid out, so
        // findViewHolderForAdapterPosition(0) returns a holder.
        Waits.until("the saved video again", () -> list.getLayoutManager().getItemCount() == 1 && !list.isLayoutRequested());
    }

    private static void saveFile(String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(Utility.createFile(name))) {
            // The file holds 100 zero bytes; the tests need only the file to exist under the name.
            out.write(new byte[100]);
        }
    }

    @Test
    public void playerPlaysTheAddressUntilTheVideoIsSaved() throws Exception {
        VideoView videoView = player(video("101", "Sunset_Walk.mp4")).findViewById(R.id.videoView);
        assertEquals(FILES + "Sunset_Walk.mp4", shadowOf(videoView).getVideoURIString());

        saveFile("Sunset_Walk.mp4");
        videoView = player(video("101", "Sunset_Walk.mp4")).findViewById(R.id.videoView);
        // Once a local file of the same name exists, the player uses that path instead of the
        // remote address.
        assertEquals(Utility.createFile("Sunset_Walk.mp4").getAbsolutePath(), shadowOf(videoView).getVideoPath());
    }

    @Test
    public void downloadSavesTheFileAndRecordsTheVideoOnce() throws Exception {
        CideoiActivity player = player(video("102", "Rainy_Window.mp4"));
        download(player, R.id.btnDownload, 102, "Download complete");
        // The saved name has a space where the title had an underscore, and the path lies under
        // the download directory.
        File file = Utility.createFile("Rainy Window.mp4");
        assertTrue(file.getPath().contains(Utility.DIRECTORY_DOWNLOAD));
        assertTrue(file.length() >= 20480);
        // A finished download records the video as one favourites row.
        assertEquals(1, new DatabaseHelper(player).getAllFav().size());

        // A saved video is handed to the viewer instead of being fetched again.
        player.findViewById(R.id.btnDownload).performClick();
        // A second tap on the saved video starts no service, opens the file with ACTION_VIEW and
        // adds no duplicate row.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(Intent.ACTION_VIEW, shadowOf(player).getNextStartedActivity().getAction());
        assertEquals(1, new DatabaseHelper(player).getAllFav().size());
    }

    @Test
    public void aFileTheServerLacksFailsAndLeavesNoFile() throws Exception {
        download(player(video("777", "Missing_Clip.mp4")), R.id.btnDownload, 777, "Failed Download");
        assertFalse(Utility.createFile("Missing_Clip.mp4").exists());
    }

    @Test
    public void aShareActionSharesTheFileOnceDownloaded() throws Exception {
        CideoiActivity player = player(video("103", "City_Lights.mp4"));
        // An app that is not installed fetches nothing.
        player.findViewById(R.id.btnWhatsApp).performClick();
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        download(player, R.id.btnShare, 103, "Download complete");
        // The share starts only after the download ends, so the test waits for the chooser before
        // taking it.
        Waits.until("the share", () -> shadowOf(player).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content uri under the app's FileProvider authority, not a file
        // path.
        assertEquals("daily.money.get.cash.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void tappingTheFinishedNotificationOpensThePlayerAndClearsIt() throws Exception {
        download(player(video("104", "Morning_Tea.mp4")), R.id.btnDownload, 104, "Download complete");
        // Fires the notification's PendingIntent as a tap would; it must open the player with the
        // same video and cancel the notification.
        shadowOf(notifications()).getNotification(104).contentIntent.send();
        Waits.until("the player", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CideoiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("104", ((ModelVideo) intent.getSerializableExtra("video_id")).getVideoID());
        assertNull(shadowOf(notifications()).getNotification(104));
    }

    @Test
    public void myDownloadListsSavedVideosOpensSharesAndDeletesOnYes() throws Exception {
        saveFile("Sing_Along.mp4");
        // Each list test seeds one database row and one matching file on disk, as a finished
        // download would leave them.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).addToFav(video("106", "Sing_Along.mp4"));
        MyDownload activity = Robolectric.buildActivity(MyDownload.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewVideo);
        // The list fills asynchronously; the wait ends once its single row is laid out.
        Waits.until("the saved video", () -> list.getLayoutManager().getItemCount() == 1 && !list.isLayoutRequested());
        refreshSaved(activity.findViewById(R.id.swipeToRefreshVideo), list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.layoutItemClicked).performClick();
        // On this screen a row tap opens the player at once, with no wait.
        assertEquals(CideoiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.imgShareWhatsappListItem).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Declining the dialog keeps both the row and the file.
        assertDeleteAsks(activity, row, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Utility.createFile("Sing_Along.mp4").exists());

        assertDeleteAsks(activity, row, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(Utility.createFile("Sing_Along.mp4").exists());
        // With the last row gone, llInternetNetwork becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInternetNetwork).getVisibility());
    }

    @Test
    public void downloadsTabListsSavedVideosOpensAndDeletesOnYes() throws Exception {
        saveFile("Mirror_Moves.mp4");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).addToFav(video("107", "Mirror_Moves.mp4"));
        WatchVideo activity = Robolectric.buildActivity(WatchVideo.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        // The pager is moved without smooth scrolling to page 3; running the looper lets it attach
        // that page's fragment.
        shadowOf(activity.getMainLooper()).idle();
        Fragment downloads = null;
        // The fragment is found by type; if none matched, downloads stays null and the next line
        // throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentDownloads) {
                downloads = f;
            }
        }
        RecyclerView list = downloads.getView().findViewById(R.id.recyclerViewVideo);
        Waits.until("the saved video", () -> list.getLayoutManager().getItemCount() == 1 && !list.isLayoutRequested());
        refreshSaved(downloads.getView().findViewById(R.id.swipeToRefreshVideo), list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        // DownloadsAdapter shows an interstitial first; the stand-in's no fill opens the video.
        row.findViewById(R.id.layoutItemClicked).performClick();
        Waits.until("the player", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CideoiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertDeleteAsks(activity, row, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(Utility.createFile("Mirror_Moves.mp4").exists());
        // Deleting from this tab also removes the database row, not only the file.
        assertTrue(new DatabaseHelper(activity).getAllFav().isEmpty());
    }

    private static void assertDeleteAsks(Activity activity, View row, int answer) {
        row.findViewById(R.id.imgDeleteVideo).performClick();
        // The delete button must show an AlertDialog; after the chosen button is pressed and the
        // looper has run, the dialog must be closed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(answer).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTargetedShareOpensOneChooserForAllTheAppsSendScreens() throws Exception {
        // The file is saved first, so the buttons share it at once and no download starts.
        saveFile("Dance_Together.mp4");
        CideoiActivity player = player(video("105", "Dance_Together.mp4"));
        String[] packages = {"com.facebook.katana", "com.bsb.hike", "com.facebook.orca"};
        int[] buttons = {R.id.btnFacebook, R.id.btnTwitter, R.id.btnMessenger};
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(player.getPackageManager()).installPackage(info);
            for (String screen : new String[]{".Send", ".SendStory"}) {
                ResolveInfo send = new ResolveInfo();
                send.activityInfo = new ActivityInfo();
                send.activityInfo.packageName = packages[i];
                send.activityInfo.name = packages[i] + screen;
                shadowOf(player.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/*"), send);
            }
            player.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(player).getNextStartedActivity();
            // The package name is the assertion message, so a failure names the app.
            assertEquals(packages[i], 1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
            assertNull(shadowOf(player).getNextStartedActivity());
        }
    }

    @Test
    public void aRestartWithNoIntentStartsNoDownload() {
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        // On a sticky restart the platform passes a null intent; the service must then post no
        // notification.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void cancellingADownloadStopsItAndClearsItsNotification() throws Exception {
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        Semaphore gate = new Semaphore(0);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        // The task sits blocked in its first progress callback; cancelling before the gate opens
        // lets it see the cancel when it resumes.
        AsyncTask<?, ?, ?> task = hold(service, video("clip-108", "First_Date.mp4"), gate, progress);
        service.cancelTask("clip-108");
        gate.release();
        Waits.until("the cancelled download", () -> task.getStatus() == AsyncTask.Status.FINISHED);
        // Running one second of main-looper time lets anything posted after the task ended show up
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the progress reached before the cancel is recorded, and no notification is left
        // behind.
        assertEquals(1, progress.size());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void destroyingTheServiceForgetsItsDownloads() throws Exception {
        ServiceController<VideoDownloadService> controller = Robolectric.buildService(VideoDownloadService.class).create();
        Semaphore gate = new Semaphore(0);
        hold(controller.get(), video("110", "Forever_Yours.mp4"), gate, new CopyOnWriteArrayList<Integer>());
        // The service is destroyed while the transfer is held; after release it must report no
        // running download for the id.
        controller.destroy();
        gate.release();
        assertFalse(controller.get().isDownloadRunning("110"));
    }

    @Test
    public void startingAVideoAgainCancelsItsEarlierDownload() throws Exception {
        VideoDownloadService service = Robolectric.buildService(VideoDownloadService.class).create().get();
        Semaphore gate = new Semaphore(0);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        hold(service, video("113", "Talking_Parrot.mp4"), gate, progress);
        // A second start for the same id while the first task is held; only the first task has the
        // listener, so progress keeps its single entry while the new download completes.
        service.onStartCommand(new Intent().putExtra("video_model", video("113", "Talking_Parrot.mp4")), 0, 2);
        gate.release();
        Waits.until("the download", () -> "Download complete".equals(String.valueOf(notificationText(113))));
        assertEquals(1, progress.size());
        assertFalse(service.isDownloadRunning("113"));
    }

    /**
     * Starts a download in the service and holds its transfer at its first progress until the
     * gate opens.
     */
    private static AsyncTask<?, ?, ?> hold(VideoDownloadService service, ModelVideo video, Semaphore gate,
            List<Integer> progress) throws Exception {
        // The serial executor runs the task only once its listener is set.
        Semaphore queued = new Semaphore(0);
        // This blocking job holds the serial executor, so the download task queued behind it waits
        // until queued is released.
        AsyncTask.SERIAL_EXECUTOR.execute(queued::acquireUninterruptibly);
        service.onStartCommand(new Intent().putExtra("video_model", video), 0, 1);
        // Looks up the task that the start command registered for this video id.
        VideoDownloadService.MyDownloadTask task = service.getDownloadingTask(video.getVideoID());
        task.setOnProgressDownloadInterface(new ProgressListener() {
            @Override
            public void onProgress(int downloadedPercentage) {
                progress.add(downloadedPercentage);
                // Each progress call takes a gate permit and puts it straight back, so the first
                // call blocks until the test releases the gate and later calls then pass at once.
                gate.acquireUninterruptibly();
                gate.release();
            }

            @Override
            public void onFinish() {
            }
        });
        queued.release();
        // Returns only after the first progress is recorded, so the caller acts while the transfer
        // is blocked in that callback.
        Waits.until("the first progress", () -> !progress.isEmpty());
        return task;
    }
}
