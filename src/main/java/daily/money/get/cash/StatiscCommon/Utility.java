/*
 * Static helpers for an Android video app: sending requests to a fixed API host, decoding Base64
 * responses, turning JSON arrays into ModelVideo or VideoItem lists, looking up themed click
 * backgrounds, finding the download folder, and sharing a downloaded video through intents.
 * shareVideo is the main path. createFile turns a title into a File under DIRECTORY_DOWNLOAD, the
 * file is handed to the media scanner and wrapped in a FileProvider URI, and the action code then
 * picks a plain chooser, a package-restricted send, or one of the targeted chooser helpers. All
 * members are static, so shareIntent, the ad counters and the ad listener are shared by every
 * caller. postLike and postDisLike go through get(), and their handlers only log the outcome.
 */
package daily.money.get.cash.StatiscCommon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import daily.money.get.cash.R;
import daily.money.get.cash.model.VideoItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, and its public mutable fields can be changed by
 * any caller in the process.
 */
public class Utility {

    /**
     * getAbsoluteUrl puts this prefix in front of every relative path given to get or post, with
     * no separator, so it must keep its trailing slash; for example "postLike" becomes BASE_URL
     * followed by "postLike".
     */
    public static final String BASE_URL = "http://www.api-host.example/Api/";
    /**
     * API1_URL and API2_URL are complete addresses; passing one to get or post would still put
     * BASE_URL in front of it.
     */
    public static final String API2_URL = "http://videos-host.example/jigo_video/api2.php";
    public static final String API1_URL = "http://videos-host.example/jigo_video/api1.php";

    public static final String SUCCESS = "success";
    private static final int DAYS_UNTIL_PROMPT = 3;
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Public counters shared across the whole app; nothing in this class reads, increments or
     * resets them.
     */
    public static int ADS_COUNTER = 0;
    public static int ADS_SHOW_COUNTER = 0;

    private static final int ADS_COUNTER_THRESHOLD = 15;
    private static final int ADS_THRESHOLD = 3;
    /**
     * Action codes read by checkIfAppInstallForAction and shareVideo; both compare with ==, so the
     * values must stay distinct.
     */
    public static final int ACTION_DOWNLOAD = 0;
    public static final int ACTION_WHATSAPP = 1;
    public static final int ACTION_INSTAGRAM = 2;
    public static final int ACTION_FACEBOOK = 3;
    public static final int ACTION_TWITTER = 4;
    public static final int ACTION_MESSENGER = 5;
    public static final int ACTION_SHARE = 6;
    public static final String DUET_VIDEO = "Duet_Video";
    public static final String FULL_SCREEN_VIDEO_STATUS = "Full_Screen_Video_Status";

    private static boolean isAdsLoaded = false;
    private static AdView mAdView = null;


    /**
     * Uses optString, so a missing key becomes an empty string instead of throwing; getJSONObject
     * still throws JSONException if an element is not an object. The file size is always 0. Items
     * with an empty image_url are skipped, so three elements where the second has no image_url
     * give a list of two.
     */
    static public ArrayList<ModelVideo> parseVideosLetest(JSONArray messages) throws JSONException {
        ArrayList<ModelVideo> arrayList = new ArrayList<ModelVideo>();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);


            String videoID = message.optString("id");
            String title = message.optString("text_description");
            String thumbImage = message.optString("image_url");
            String videoPath = message.optString("video_url");
            String tags = message.optString("Tags");
            String likes = message.optString("Likes");
            long videoFileSize = 0;

            if (!thumbImage.equals(""))
                arrayList.add(new ModelVideo.Builder().withVideoID(videoID).withTitle(title)
                        .withThumbImage(thumbImage).withVideoPath(videoPath)
                        .withTags(tags).withLikes(likes).
                                withFileSize(videoFileSize).build());
        }
        return arrayList;
    }

    /**
     * A new client is built for every request, so no connection or cookie state carries over
     * between calls; it allows a 5 second connect timeout and up to 2 retries spaced 1000 ms
     * apart.
     */
    private static AsyncHttpClient getClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(5000 /* milliseconds */);
        client.setMaxRetriesAndTimeout(2, 1000);
        return client;
    }

    /**
     * Sends the request asynchronously and returns at once; the result arrives later through the
     * handler's callbacks.
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        getClient().get(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * This overload is picked for AsyncHttpResponseHandler arguments because it is more specific;
     * the next one accepts any ResponseHandlerInterface.
     */
    static public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        getClient().post(getAbsoluteUrl(url), params, responseHandler);
    }

    static public void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        getClient().post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    /**
     * Decodes with the platform Base64 decoder and then reads the bytes as UTF-8. Malformed Base64
     * makes Base64.decode throw IllegalArgumentException, which is not declared here. The full
     * decoded text is written to the debug log under "myRes".
     */
    public static String getJsonStringFromBase64(String response) throws UnsupportedEncodingException {
        final byte[] data = Base64.decode(response, Base64.DEFAULT);
        String result = new String(data, "UTF-8");
        Log.d("myRes", result);
        return result;
    }

    /**
     * Same filtering as parseVideosLetest, but both title and video path come from "videourl" and
     * the thumbnail from "thumburl".
     */
    static public ArrayList<ModelVideo> parseVideos1(JSONArray messages) throws JSONException {

        ArrayList<ModelVideo> arrayList = new ArrayList<ModelVideo>();

        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);


            String videoID = message.optString("id");
            String title = message.optString("videourl");
            String thumbImage = message.optString("thumburl");
            String videoPath = message.optString("videourl");
            String tags = message.optString("Tags");
            String likes = message.optString("Likes");
            long videoFileSize = 0;
            // The size is read only when the key exists; optLong still gives 0 when the value
            // cannot be read as a number.
            if (message.has("videosize"))
                videoFileSize = message.optLong("videosize");

            if (!thumbImage.equals(""))
                arrayList.add(new ModelVideo.Builder().withVideoID(videoID).withTitle(title)
                        .withThumbImage(thumbImage).withVideoPath(videoPath)
                        .withTags(tags).withLikes(likes).
                                withFileSize(videoFileSize).build());
        }

        return arrayList;
    }

    /**
     * Puts category_name into the ID, title, main thumbnail, path, tags and likes, and takes the
     * eight thumburlN keys as extra thumbnails. There is no empty-thumbnail filter, so every
     * element becomes a model, even one with no name.
     */
    static public ArrayList<ModelVideo> parseCategory(JSONArray messages) throws JSONException {

        ArrayList<ModelVideo> arrayList = new ArrayList<ModelVideo>();

        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);


            String videoID = message.optString("category_name");
            String title = message.optString("category_name");

            String thumbImage = message.optString("category_name");
            String thumbImage1 = message.optString("thumburl1");
            String thumbImage2 = message.optString("thumburl2");
            String thumbImage3 = message.optString("thumburl3");
            String thumbImage4 = message.optString("thumburl4");
            String thumbImage5 = message.optString("thumburl5");
            String thumbImage6 = message.optString("thumburl6");
            String thumbImage7 = message.optString("thumburl7");
            String thumbImage8 = message.optString("thumburl8");

            String videoPath = message.optString("category_name");
            String tags = message.optString("category_name");
            String likes = message.optString("category_name");


            long videoFileSize = 0;
            arrayList.add(new ModelVideo.Builder().withVideoID(videoID)
                    .withTitle(title)
                    .withThumbImage(thumbImage).withThumbImage1(thumbImage1).
                            withThumbImage2(thumbImage2).withThumbImage3(thumbImage3)
                    .withThumbImage4(thumbImage4).withThumbImage5(thumbImage5).withThumbImage6(thumbImage6)
                    .withThumbImage7(thumbImage7).withThumbImage8(thumbImage8)
                    .withVideoPath(videoPath)
                    .withTags(tags).withLikes(likes).
                            withFileSize(videoFileSize).build());
        }
        return arrayList;
    }


    /**
     * Maps payment records onto the VideoItem builder: amount goes to withPackage, name to title,
     * img to both the first and second thumbnails, transaction to the video path, and phone to
     * tags. Missing keys become empty strings, and every element becomes one entry.
     */
    static public ArrayList<VideoItem> parseRecentPayment(JSONArray messages) throws JSONException {

        ArrayList<VideoItem> arrayList = new ArrayList<VideoItem>();

        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);


            String videoID = message.optString("amount");
            String title = message.optString("name");

            String thumbImage = message.optString("img");
            String thumbImage1 = message.optString("img");
            String thumbImage2 = message.optString("thumburl2");
            String thumbImage3 = message.optString("thumburl3");
            String thumbImage4 = message.optString("thumburl4");
            String thumbImage5 = message.optString("thumburl5");
            String thumbImage6 = message.optString("thumburl6");
            String thumbImage7 = message.optString("thumburl7");
            String thumbImage8 = message.optString("thumburl8");

            String videoPath = message.optString("transaction");
            String tags = message.optString("phone");
            String likes = message.optString("category_name");


            long videoFileSize = 0;
            arrayList.add(new VideoItem.Builder().withPackage(videoID)
                    .withTitle(title)
                    .withThumbImage(thumbImage).withThumbImage1(thumbImage1).
                            withThumbImage2(thumbImage2).withThumbImage3(thumbImage3)
                    .withThumbImage4(thumbImage4).withThumbImage5(thumbImage5).withThumbImage6(thumbImage6)
                    .withThumbImage7(thumbImage7).withThumbImage8(thumbImage8)
                    .withVideoPath(videoPath)
                    .withTags(tags).withLikes(likes).
                            withFileSize(videoFileSize).build());
        }
        return arrayList;
    }

    /**
     * From API 21 on, returns the theme's borderless selectable background and otherwise the
     * bordered one; getResourceId gives 0 if the theme does not define the attribute. The
     * TypedArray is recycled only after the ID has been read, because it must not be used once
     * recycled.
     */
    public static int getClickableBGBorderLessIfGreaterThen21(Context context){
        TypedArray a;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        }
        else {
            a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        }
        int backgroundResource = a.getResourceId(0, 0);
        a.recycle();
        return backgroundResource;
    }

    /**
     * Always resolves the bordered selectable background, with 0 when the theme lacks it.
     */
    public static int getClickableBG(Context context) {
        TypedArray a;
        a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int backgroundResource = a.getResourceId(0, 0);
        a.recycle();
        return backgroundResource;
    }

    /**
     * Shows no rating prompt. If the rater has not been clicked, it stores the current time as the
     * first-load date only when the stored value is 0, and then logs that date and the download
     * count. If the rater has been clicked, it does nothing.
     */
    public static void showAppRaterOnDownload(final Context mInstance) {

        final PrefManager prefManager = new PrefManager(mInstance);
        if (!prefManager.isAppRaterClicked()) {
            if (prefManager.getDateFirstLoadedApp() == 0L) {
                prefManager.setDateFirstLoadedApp(System.currentTimeMillis());
            }
            Log.d("myRaterCount", "Date long : " + prefManager.getDateFirstLoadedApp());
            Log.d("myRaterCount", "count Download : " + prefManager.getAppRaterDownloadCount());
        }
    }


    /**
     * A path relative to the root of external storage, built with the platform separator.
     */
    static final public String DIRECTORY_DOWNLOAD = "Gallery2018" + File.separator + "VideoStatusApp";

    /**
     * Returns null only when the folder is missing and mkdirs fails. If a plain file already sits
     * at this path, exists() is true, so the else branch runs and that File is returned as is.
     */
    static public File createStorageDir() {
        File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + DIRECTORY_DOWNLOAD);
        if (!storageDir.exists() && !storageDir.isDirectory()) {
            // create empty directory
            if (storageDir.mkdirs()) {
                Log.i("CreateDir", "App dir created");
            } else {
                Log.w("CreateDir", "Unable to create app dir!");
                storageDir = null;
            }
        } else {
            Log.i("CreateDir", "App dir already exists");
        }

        return storageDir;
    }


    /**
     * Only builds the File object and does not create it on disk. Underscores become spaces, so
     * "my_clip.mp4" maps to "my clip.mp4" inside the download folder. Returns null when
     * createStorageDir returns null.
     */
    static public File createFile(String title) {
        String updatedTitle = title.replaceAll("_", " ");
        File directory = createStorageDir();
        File file = null;
        if (directory != null) {
            file = new File(directory, updatedTitle);
        }

        return file;
    }

    /**
     * Only the five app-specific actions are checked; ACTION_DOWNLOAD, ACTION_SHARE and any
     * unknown code return true. Each failed check shows a toast and returns false.
     */
    static public boolean checkIfAppInstallForAction(Activity activity, int action) {

        if (action == ACTION_WHATSAPP && !appInstalledOrNot(activity, "com.whatsapp")) {
            showToast(activity, "Install WhatsApp first");
            return false;
        }
        if (action == ACTION_INSTAGRAM && !appInstalledOrNot(activity, "com.instagram.android")) {
            showToast(activity, "Install Instagram first");
            return false;
        }

        if (action == ACTION_FACEBOOK && !appInstalledOrNot(activity, "com.facebook.katana")) {
            showToast(activity, "Install Facebook first");
            return false;
        }
        if (action == ACTION_MESSENGER && !appInstalledOrNot(activity, "com.facebook.orca")) {
            showToast(activity, "Install Facebook Messenger first");
            return false;
        }
        // ACTION_TWITTER is checked against the same package that shareHike targets, in line with
        // how shareVideo routes this action.
        if (action == ACTION_TWITTER && !appInstalledOrNot(activity, "com.bsb.hike")) {
            showToast(activity, "Install Hike First");
            return false;
        }
        return true;
    }

    /**
     * A single static intent that every share branch replaces, so its contents always belong to
     * the most recent share call.
     */
    static private Intent shareIntent;

    /**
     * videoPath is passed to createFile as a title, so it is a file name inside the download
     * folder, not a full path.
     */
    static public void shareVideo(Activity activity, int action, String videoPath) {
        Log.d("myReceiver", "shareFileCalled");

        File file = createFile(videoPath);

        // Scanning runs asynchronously and its callback only logs; the intent below is started
        // without waiting for it.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
        // The authority must match a FileProvider declared for the app; getUriForFile throws
        // IllegalArgumentException if the file lies outside the paths that provider exposes.
        Uri uri = FileProvider.getUriForFile(activity, "daily.money.get.cash.provider", file);

        if (action == ACTION_DOWNLOAD) {
            // Opens the file in a video viewer instead of sharing it; a toast is shown if no app
            // handles video/mp4.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setDataAndType(uri, "video/mp4");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Utility.showToast(activity, "Not any app found that handle Video");
            }
        } else if (action == ACTION_SHARE) {
            // Generic share through a chooser listing every app that accepts video; any exception
            // ends in a toast.
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                activity.startActivity(Intent.createChooser(shareIntent, "Choose one..."));
            } catch (Exception e) {
                Utility.showToast(activity, "Open The Video");
            }

        } else if (action == ACTION_WHATSAPP) {

            try {
                // setPackage limits the send to a single app, and the read-URI grant lets that app
                // open the FileProvider URI; if the app cannot be found, the catch shows a toast.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                activity.startActivity(Intent.createChooser(shareIntent, "Choose one..."));
            } catch (ActivityNotFoundException e) {
                showToast(activity, "Install WhatsApp first");
            }
        } else if (action == ACTION_INSTAGRAM) {

            try {

                // Same package-restricted send as the branch above, aimed at a different app
                // package.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                activity.startActivity(Intent.createChooser(shareIntent, "Choose one..."));

            } catch (ActivityNotFoundException e) {
                showToast(activity, "Install Instagram first");
            }
        } else if (action == ACTION_FACEBOOK) {
            // These three actions go to the targeted chooser helpers; ACTION_TWITTER is routed to
            // shareHike, so shareTwitter is not reached from here.
            shareFacebook(activity, uri, subject, text);
        } else if (action == ACTION_TWITTER) {
            shareHike(activity, uri, subject, text);
        } else if (action == ACTION_MESSENGER) {
            shareMessenger(activity, uri, subject, text);
        }
    }

    /**
     * Posts the toast to the UI thread, so it can be called from background threads such as HTTP
     * callbacks.
     */
    static void showToast(final Activity activity, final String msg) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * subject and text are attached to every share path that passes them as extras.
     */
    static final public String subject = "Download Videos for WhatsApp status";
    static final public String text = "Earn Money Online  (1 Video - RS.10) :- India's Number #01 Pay App  which gives you the highest amount of money, just watching video " +
            "And get Rupee (1 Video - Rs.10). Download the app now from below link...\n" +
            "https://play.google.com/store/apps/details?id=daily.money.get.cash";

    static void shareTwitter(Activity activity, Uri uri, String subject, String text) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        if (appInstalledOrNot(activity, "com.twitter.android")) {
            PackageManager pm = activity.getPackageManager();
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.setType("video/*");

            List<ResolveInfo> resInfo = pm.queryIntentActivities(tweetIntent, 0);

            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;

                Log.i("Package Name", packageName);

                if (packageName.contains("com.twitter.android")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);

                }
            }
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                System.out.println("Have Intent");
                // The first intent becomes the chooser's main target, and any remaining ones
                // are passed as EXTRA_INITIAL_INTENTS.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");

                // A Parcelable[] of the remaining Intents
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            }
        } else {
            showToast(activity, "Install Twitter First");
        }
    }

    /**
     * Works the same way as shareTwitter, with a different package name for both the install check
     * and the match.
     */
    private static void shareFacebook(Activity activity, Uri uri, String subject, String text) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        if (appInstalledOrNot(activity, "com.facebook.katana")) {
            PackageManager pm = activity.getPackageManager();
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.setType("video/*");

            List<ResolveInfo> resInfo = pm.queryIntentActivities(tweetIntent, 0);

            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;

                Log.i("Package Name", packageName);

                if (packageName.contains("com.facebook.katana")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);

                }
            }
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                System.out.println("Have Intent");
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");

                // A Parcelable[] of the remaining Intents
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
            }
        } else {
            showToast(activity, "Install Facebook First");
        }

    }

    /**
     * Works the same way as shareTwitter, with an extra isEmpty guard before the loop that has no
     * effect when there are no results.
     */
    private static void shareMessenger(Activity activity, Uri uri, String subject, String text) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        if (appInstalledOrNot(activity, "com.facebook.orca")) {
            PackageManager pm = activity.getPackageManager();
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.setType("video/*");

            List<ResolveInfo> resInfo = pm.queryIntentActivities(tweetIntent, 0);
            if (!resInfo.isEmpty()) {
                for (int i = 0; i < resInfo.size(); i++) {
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;

                    Log.i("Package Name", packageName);

                    if (packageName.contains("com.facebook.orca")) {

                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage(packageName);
                        targetedShareIntents.add(intent);
                    }
                }
                if (targetedShareIntents.isEmpty()) {
                    System.out.println("Do not Have Intent");
                } else {
                    System.out.println("Have Intent");
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");

                    // A Parcelable[] of the remaining Intents
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetedShareIntents.toArray(new Parcelable[]{}));
                    activity.startActivity(chooserIntent);
                }

            }

        } else {
            showToast(activity, "Install Facebook Messenger First");
        }

    }

    /**
     * Works the same way as shareTwitter with this package name; shareVideo uses it for
     * ACTION_TWITTER.
     */
    private static void shareHike(Activity activity, Uri uri, String subject, String text) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        if (appInstalledOrNot(activity, "com.bsb.hike")) {
            PackageManager pm = activity.getPackageManager();
                Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                tweetIntent.setType("video/*");

                List<ResolveInfo> resInfo = pm.queryIntentActivities(tweetIntent, 0);

                for (int i = 0; i < resInfo.size(); i++) {
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;

                    Log.i("Package Name", packageName);

                    if (packageName.contains("com.bsb.hike")) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setPackage(packageName);
                        targetedShareIntents.add(intent);

                    }
                }
                if (targetedShareIntents.isEmpty()) {
                    System.out.println("Do not Have Intent");
                } else {
                    System.out.println("Have Intent");
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");

                    // A Parcelable[] of the remaining Intents
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetedShareIntents.toArray(new Parcelable[]{}));
                    activity.startActivity(chooserIntent);
                }


        } else {
            showToast(activity, "Install Hike First");
        }

    }

    /**
     * Treats a package as installed when getPackageInfo succeeds; NameNotFoundException means it
     * is absent, and its stack trace is logged on every miss.
     */
    public static boolean appInstalledOrNot(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Keeps one static listener, replaced on every call; passing null clears it. Nothing in this
     * file calls it.
     */
    static public void setOnAdsLoadedListener(OnAdsLoadedListener listener) {
        monAdsLoadedListener = listener;
    }

    private static OnAdsLoadedListener monAdsLoadedListener = null;

    public interface OnAdsLoadedListener {
        public void onLoadedAds(AdView adView);
    }

    /**
     * Despite the name, this sends a GET to BASE_URL plus "postLike", with VideoID and UniqueKey
     * as query parameters.
     */
    public static void postLike(String videoID, String uniqueKey) {
        RequestParams params = new RequestParams();
        params.put("VideoID", videoID);
        params.put("UniqueKey", uniqueKey);
        Utility.get("postLike", params, new LikeResponseHandler());
    }

    /**
     * Sends the device ID under the same "UniqueKey" parameter name that postLike uses.
     */
    public static void postDisLike(String videoID, String diviceID) {
        RequestParams params = new RequestParams();
        params.put("VideoID", videoID);
        params.put("UniqueKey", diviceID);
        Utility.get("postDisLike", params, new DisLikeResponseHandler());
    }

    /**
     * Decodes the Base64 body and logs it; any decode or encoding error is caught and printed, so
     * callers never learn that a like failed.
     */
    static class LikeResponseHandler extends TextHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                Log.d("myRes", getJsonStringFromBase64(responseString));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * The success body is ignored, and failures are only printed.
     */
    static class DisLikeResponseHandler extends TextHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Tries the store's market scheme first and falls back to the web store page when no activity
     * handles it. From API 21 the NEW_DOCUMENT flag opens the store as a separate document; before
     * that, NEW_TASK with CLEAR_TASK is used. The fallback intent has no flags.
     */
    public static void rateAppStatusDownloader(Context mContext, String appPackageName) {
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        try {
            mContext.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

}
