/*
 * Base activity that shares one PrefManager among all subclasses and reacts to a download-complete
 * broadcast while it is in the foreground. onCreate builds the static PrefManager the first time
 * any subclass starts. onResume registers the inner receiver and onPause unregisters it, so
 * broadcasts are handled only between those calls. The receiver passes the intent's action code
 * and file name to Utility.shareVideo.
 */
package daily.money.get.cash.StatiscCommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import daily.money.get.cash.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Action string the receiver is registered for; a sender must use exactly this value for
     * onReceive to run.
     */
    public static final String INTENT_FILTER_DOWNLOAD_COMPLETE = "daily.money.get.cash.song.complete";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_FILE_NAME = "file_name";

    /**
     * Static, so every subclass instance sees the same PrefManager; it is built from the
     * application context, which outlives any single activity.
     */
    protected static PrefManager prefManager;
    private BroadcastReceiver receiverDownloadComplete = new DownloadCompleteReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (prefManager == null) {
            prefManager = new PrefManager(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiverDownloadComplete, new IntentFilter(INTENT_FILTER_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(receiverDownloadComplete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // shares the downloaded file once a background download completes
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("myReceiver", "myreceivercalled");
            //New Song Downloaded
            //Start sharing
            int action = intent.getIntExtra(EXTRA_ACTION, 0);
            String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
            Utility.shareVideo(BaseActivity.this, action, fileName);
        }
    }

    protected void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected int getColorWrapper(int id) {
        return ContextCompat.getColor(getApplicationContext(), id);
    }

    protected int getClickableBG() {
        // Resolves the theme's selectableItemBackground to a resource id, or 0 if the theme leaves
        // it undefined; recycle hands the TypedArray back to the system.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int backgroundResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return backgroundResId;
    }
}
