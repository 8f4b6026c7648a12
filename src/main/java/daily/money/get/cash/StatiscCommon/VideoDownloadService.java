/*
 * Downloads video files in the background and shows each download's progress in a notification.
 * startAction sends a video model and an action code to onStartCommand, which hands them to
 * startDownload. That method creates the local file, runs a MyDownloadTask and records it in a
 * static map keyed by video ID. The task streams the file, then onPostExecute removes its map
 * entry, updates the notification and, for a nonzero action, sends a completion broadcast. Bound
 * clients reach the same map and cancelTask through MyBinder, and onDestroy cancels whatever is
 * still listed and deletes its files.
 */
package daily.money.get.cash.StatiscCommon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

import daily.money.get.cash.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class VideoDownloadService extends Service {

    /**
     * Every onBind returns this binder, so bound clients call getService to reach this service
     * instance directly.
     */
    private final IBinder mBinder = new MyBinder();
    /**
     * Keyed by video ID. A second start for the same ID replaces the entry and cancels the earlier
     * task.
     */
    private static final HashMap<String, MyDownloadTask> listRunningTask = new HashMap<>();

    /**
     * Called by startDownload once per download it actually starts; while this is null, nobody is
     * told about new downloads.
     */
    private OnDownloadingStartListener onDownloadingStartListener;

    /**
     * Packs the model and the action code into the intent that onStartCommand reads back. A
     * missing action is read as 0, and a 0 action gets no completion broadcast.
     */
    public static void startAction(Context context, ModelVideo modelVideo, int action) {
        Intent intent = new Intent(context, VideoDownloadService.class);
        intent.putExtra("video_model", modelVideo);
        intent.putExtra("action", action);
        context.startService(intent);
    }

    AsyncHttpClient client = new AsyncHttpClient();

    public void setOnDownloadingStartListener(OnDownloadingStartListener onDownloadingStartListener) {
        this.onDownloadingStartListener = onDownloadingStartListener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service gets a null intent, and then there is nothing to download.
        if (intent != null) {
            startDownload((ModelVideo) intent.getSerializableExtra("video_model"), intent.getIntExtra("action", 0));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("service", "onBind");
        return mBinder;
    }

    /**
     * Returns the live static map, not a copy, so callers that change it change the service's own
     * record of running downloads.
     */
    public HashMap<String, MyDownloadTask> getDownloadingTasksMap() {
        return listRunningTask;
    }

    /**
     * Names the local file after the last path segment, so "a/b/clip.mp4" gives "clip.mp4", and a
     * path with no slash is used whole because lastIndexOf returns -1. If Utility.createFile
     * returns null, neither the download nor the listener runs.
     */
    private void startDownload(ModelVideo modelVideo, int action) {
        File file = Utility.createFile(modelVideo.getVideoPath().substring(modelVideo.getVideoPath().lastIndexOf('/') + 1));
        if (file != null) {
            Log.d("myVideo", modelVideo.getVideoPath());
            MyDownloadTask task = new MyDownloadTask(modelVideo, file, action);
            task.execute();
            // The new task is stored before the older one is cancelled. A cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so the older task never removes the newer
            // entry.
            MyDownloadTask earlier = listRunningTask.put(modelVideo.getVideoID(), task);
            if (earlier != null) {
                earlier.cancel(true);
            }
            if (onDownloadingStartListener != null) {
                onDownloadingStartListener.onDownloadStart(modelVideo);
            }
        }
    }

    public void initChannels(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // This ID must match the channel ID passed to NotificationCompat.Builder in onPreExecute,
        // or notifications on API 26 and later go to a channel that was never created. Each task
        // calls this, and creating a channel whose ID already exists is allowed.
        NotificationChannel channel = new NotificationChannel("daily.money.get.cash.song.ANDROID",
                "Download",
                importance);
        channel.setDescription("Video Download");
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onDestroy() {
        Log.d("myService", "onDestroyed");
        if (!listRunningTask.isEmpty()) {
            // cancel(true) also interrupts the worker thread, while the copy loop itself stops at
            // its next isCancelled check.
            for (String videoId : listRunningTask.keySet()) {
                MyDownloadTask task = listRunningTask.get(videoId);
                task.cancel(true);
                if (task.getDownloadingFile().exists()) {
                    task.getDownloadingFile().delete();
                }
            }
            listRunningTask.clear();
            // Runs only when downloads were still listed, so finished downloads keep their
            // notifications. cancelAll runs 1000 ms later on the main looper and removes every
            // notification this app has posted, not only the download ones.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                }
            }, 1000);
        }
        super.onDestroy();
    }

    /**
     * The task leaves the map first, so isDownloadRunning turns false at once, and videoId must be
     * present in the map. The file is deleted now and again after 1000 ms, because the background
     * loop may still write to it until it sees isCancelled.
     */
    public void cancelTask(String videoId) {
        MyDownloadTask myDownloadTask = listRunningTask.remove(videoId);
        myDownloadTask.cancel(true);
        if (myDownloadTask.getDownloadingFile().exists()) {
            myDownloadTask.getDownloadingFile().delete();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-numeric ID keeps the task's own time-based notification ID.
                int id = myDownloadTask.getNotificationId();
                // For a numeric ID, parseInt gives the same value onPreExecute used, so "42"
                // cancels notification 42.
                try {
                    id = Integer.parseInt(videoId);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                myDownloadTask.getNotifyManager().cancel(
                        id);
                if (myDownloadTask.getDownloadingFile().exists()) {
                    myDownloadTask.getDownloadingFile().delete();
                }
            }
        }, 1000);
    }

    /**
     * True from startDownload until onPostExecute, cancelTask or onDestroy removes the entry.
     */
    public boolean isDownloadRunning(String videoID) {
        return listRunningTask.containsKey(videoID);
    }

    public MyDownloadTask getDownloadingTask(String videoId) {
        return listRunningTask.get(videoId);
    }

    /**
     * getService is package-private, so only classes in this package can get the service from the
     * binder.
     */
    public class MyBinder extends Binder {
        VideoDownloadService getService() {
            return VideoDownloadService.this;
        }
    }

    /**
     * Runs one download. onPreExecute posts an ongoing notification on the main thread, and
     * doInBackground streams the URL into the file and returns null or the exception it caught.
     * onPostExecute turns that result into a complete or failed notification. The notification ID
     * and builder set in onPreExecute are later used by the background thread and by cancelTask.
     */
    public class MyDownloadTask extends AsyncTask<Void, Void, Exception> {
        int downloaded = 0;
        /**
         * Notification ID: the video ID parsed as an int, or, when it is not numeric, the current
         * time in milliseconds cut to its low 32 bits.
         */
        int id = 0;
        /**
         * Set by onCancelled, which runs only once doInBackground has returned; the download loop
         * polls isCancelled() instead.
         */
        boolean isCancel = false;
        final String fileNameUrl;
        final File file;
        ModelVideo modelVideo;
        private NotificationCompat.Builder mBuilder;
        private NotificationManager mNotifyManager;
        /**
         * May be set after the task has started. onProgress is called on the background thread and
         * onFinish on the main thread.
         */
        ProgressListener onProgressDownloadInterface;
        /**
         * A nonzero value goes into both completion intents, while 0 leaves out the app-wide
         * broadcast.
         */
        int action;

        public void setOnProgressDownloadInterface(ProgressListener onProgressDownloadInterface) {
            this.onProgressDownloadInterface = onProgressDownloadInterface;
        }

        @Override
        protected void onCancelled() {
            isCancel = true;
        }

        /**
         * Only the enclosing service builds tasks; startDownload does so just before execute.
         */
        private MyDownloadTask(ModelVideo model, File file, int action) {
            // Holds the last path segment, still encoded, as the URL is rebuilt with it.
            this.fileNameUrl = model.getVideoPath().substring(model.getVideoPath().lastIndexOf('/') + 1);
            this.file = file;
            modelVideo = model;
            this.action = action;
        }

        /**
         * Runs on the main thread before doInBackground, so mBuilder and mNotifyManager are set
         * before the loop uses them. The notification starts at 0 of 100 and is ongoing, so it
         * cannot be swiped away until onPostExecute clears that flag.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                id = Integer.parseInt(modelVideo.getVideoID());
            } catch (Exception e) {
                id = (int) System.currentTimeMillis();
            }
            mNotifyManager = (NotificationManager) getSystemService(Context
                    .NOTIFICATION_SERVICE);
            initChannels(mNotifyManager);
            mBuilder = new NotificationCompat.Builder(getApplicationContext(),
                    "daily.money.get.cash.song.ANDROID");
            mBuilder.setContentTitle(file.getName())
                    .setContentText("Download in progress")
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setProgress(100, 0, false);
            mBuilder.setOngoing(true);
            mNotifyManager.notify(id, mBuilder.build());
        }

        File getDownloadingFile() {
            return file;
        }

        int getNotificationId() {
            return id;
        }

        NotificationManager getNotifyManager() {
            return mNotifyManager;
        }

        NotificationCompat.Builder getBuilder() {
            return mBuilder;
        }

        @Override
        protected Exception doInBackground(Void... params) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Rebuilds the URL from the parent path plus the file name as given. For example,
                // "a/b/My%20Clip.mp4" stays "a/b/My%20Clip.mp4".
                String fileUrl = modelVideo.getVideoPath().substring(0, modelVideo.
                        getVideoPath().lastIndexOf("/")) + "/" +
                        fileNameUrl;
                Log.d("myUrlMain", fileUrl);
                URL url = new URL(fileUrl);
                URLConnection conection = url.openConnection();
                // The timeouts are set before connect(), and the data is read from this same
                // connection.
                conection.setConnectTimeout(20000);
                conection.setReadTimeout(20000);
                conection.connect();
                // Returns -1 when the server sends no length, and then no progress is posted.
                int lenghtOfFile = conection.getContentLength();

                // Checks for a cancel once after connecting, before the output stream is opened,
                // so a task cancelled during connect returns without writing.
                if (isCancelled()) {
                    Log.d("myCancel", "beforeInputStream");
                    return new Exception("Task cancel while downloading file");
                }
                inputStream = new BufferedInputStream(conection.getInputStream(),
                        8192);
                outputStream = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // If the loop returns early, both streams are closed below. The partial file is
                // deleted by cancelTask/onDestroy, or in onPostExecute on failure.
                while ((count = inputStream.read(data)) != -1) {
                    if (isCancelled()) {
                        Log.d("myCancel", "afterInputStream");
                        return new Exception("Task cancel while downloading file");
                    }
                    total += count;
                    outputStream.write(data, 0, count);
                    // total is a long, so total * 100 does not overflow on large files. Any chunk
                    // whose integer percent is a multiple of 10 posts progress. For a
                    // 5,000,000-byte file, every chunk ending between 500,000 and 549,999 bytes
                    // posts 10, and the first chunks post 0.
                    int percent = (int) ((total * 100) / lenghtOfFile);
                    // Update the notification only at every tenth percent
                    if (lenghtOfFile > 0 && percent % 10 == 0) {
                        mBuilder.setProgress(100, percent, false);
                        mNotifyManager.notify(id, mBuilder.build());
                        if (onProgressDownloadInterface != null) {
                            onProgressDownloadInterface.onProgress(percent);
                        }
                    }
                }

                // The streams are closed here and again in finally. Closing them twice is
                // harmless, and the finally covers the return and exception paths.
                outputStream.flush();

                outputStream.close();
                inputStream.close();


                // null tells onPostExecute the download succeeded. Any exception, such as a
                // malformed URL or a timeout, is returned instead of thrown.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return e;
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * AsyncTask calls this only for tasks that were not cancelled, so a cancelled download
         * never shows as complete or failed and never broadcasts.
         */
        @Override
        protected void onPostExecute(Exception e) {
            super.onPostExecute(e);
            // The entry is removed before either branch, so isDownloadRunning is already false
            // when onFinish runs.
            listRunningTask.remove(modelVideo.getVideoID());
            if (e == null) {
                Log.d("myReceiver", "OnpostExecute");
                Intent intent = new Intent(VideoDownloadService.this, VideoNotificationReceiver.class);
                intent.putExtra("action", action);
                intent.putExtra("id", id);
                intent.putExtra("file_name", file.getName());
                intent.putExtra(VideoNotificationReceiver.EXTRA_MODEL, modelVideo);
                // Extras do not count when an earlier PendingIntent is matched, so a request code
                // taken from the current time keeps each download's extras from being swapped for
                // an older intent's.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(VideoDownloadService.this,
                        (int) System.currentTimeMillis(), intent, 0);
                mBuilder.setContentText("Download complete");
                mBuilder.setProgress(0, 0, false);
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setOngoing(false);
                // Removes the progress bar
                mNotifyManager.notify(id, mBuilder.build());
                if (action != 0) {
                    // Also announces the finished file app-wide to receivers registered for this
                    // action string, carrying the action code and file name.
                    Intent actionIntent = new Intent("daily.money.get.cash.song.complete");
                    actionIntent.putExtra("action", action);
                    actionIntent.putExtra("file_name", file.getName());
                    sendBroadcast(actionIntent);
                }
            } else {
                mBuilder.setContentText("Failed Download");
                mBuilder.setProgress(0, 0, false);
                mBuilder.setOngoing(false);
                // Removes the progress bar
                mNotifyManager.notify(id, mBuilder.build());
                // A failed download leaves no partial file behind.
                if (file.exists()) {
                    file.delete();
                }
            }
            if (onProgressDownloadInterface != null) {
                onProgressDownloadInterface.onFinish();
            }
        }
    }

    /**
     * Set through setOnDownloadingStartListener and called with the model each time startDownload
     * begins a download.
     */
    public interface OnDownloadingStartListener {
        void onDownloadStart(ModelVideo modelVideo);
    }
}
