/*
 * Plays one video, from its saved local file when that file exists and from its address otherwise,
 * and maps each of seven buttons to an action. BUTTONS and ACTIONS are parallel arrays, so a
 * button's index picks its action. A click shares the local file if it exists. Otherwise, when the
 * app check for that action passes, the video is added to the database if it is not already there
 * and a download service is started with that action.
 */
package daily.money.get.cash.AdpaterDat;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import daily.money.get.cash.R;
import daily.money.get.cash.StatiscCommon.BaseActivity;
import daily.money.get.cash.StatiscCommon.ModelVideo;
import daily.money.get.cash.StatiscCommon.Utility;
import daily.money.get.cash.StatiscCommon.VideoDownloadService;
import daily.money.get.cash.StatiscCommon.DatabaseHelper;

import java.io.File;

/**
 * Plays the video passed as "video_id", and downloads or shares it with one button per action.
 */
public class CideoiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must keep the same length and order as ACTIONS, because onClick finds the clicked view's ID
     * here and reads the action at the same index.
     */
    private static final int[] BUTTONS = {R.id.btnDownload, R.id.btnWhatsApp, R.id.btnInstagram,
            R.id.btnFacebook, R.id.btnTwitter, R.id.btnMessenger, R.id.btnShare};
    private static final int[] ACTIONS = {Utility.ACTION_DOWNLOAD, Utility.ACTION_WHATSAPP, Utility.ACTION_INSTAGRAM,
            Utility.ACTION_FACEBOOK, Utility.ACTION_TWITTER, Utility.ACTION_MESSENGER, Utility.ACTION_SHARE};

    private ModelVideo video;
    private String fileName;
    private DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cideoi);
        db = new DatabaseHelper(this);
        video = (ModelVideo) getIntent().getSerializableExtra("video_id");
        // The local file is named after the last segment of the video's address.
        fileName = video.getVideoPath().substring(video.getVideoPath().lastIndexOf('/') + 1);

        ((TextView) findViewById(R.id.tvTitle)).setText(video.getTitle());
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        File file = Utility.createFile(fileName);
        if (file != null && file.exists()) {
            videoView.setVideoPath(file.getAbsolutePath());
        } else {
            videoView.setVideoURI(Uri.parse(video.getVideoPath()));
        }
        videoView.start();

        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays 0 if the clicked view's ID is not in BUTTONS.
        int action = 0;
        for (int i = 0; i < BUTTONS.length; i++) {
            if (BUTTONS[i] == v.getId()) {
                action = ACTIONS[i];
            }
        }
        // The file is looked up on every click, not once in onCreate, so a file saved after the
        // screen opened is shared directly.
        File file = Utility.createFile(fileName);
        if (file != null && file.exists()) {
            Utility.shareVideo(this, action, fileName);
        } else if (Utility.checkIfAppInstallForAction(this, action)) {
            // This check keeps the same video from being added twice.
            if (!db.checkIsFav(video.getVideoID())) {
                db.addToFav(video);
            }
            Utility.showAppRaterOnDownload(this);
            // The service's completion broadcast reaches BaseActivity's receiver, which shares it.
            VideoDownloadService.startAction(this, video, action);
        }
    }
}
