/*
 * Closes system dialogs, then gates on Utility.createFile returning non-null for the "file_name"
 * extra. Only then does it open CideoiActivity with the intent's ModelVideo and cancel the
 * notification whose ID arrived with it.
 */
package daily.money.get.cash.StatiscCommon;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import daily.money.get.cash.AdpaterDat.CideoiActivity;

public class VideoNotificationReceiver extends BroadcastReceiver {

	public static final String EXTRA_NOTIFICATION_ID = "id";
	public static final String EXTRA_MODEL = "video_model";


	ModelVideo video;

	@Override
	public void onReceive(Context context, Intent intent) {

		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		String filePath = intent.getStringExtra("file_name");
		// Defaults to 0 when the extra is absent, so cancel would then target notification ID 0.
		int notifyID = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);

		video = (ModelVideo) intent.getSerializableExtra(EXTRA_MODEL);


		if (Utility.createFile(filePath) != null) {

			Intent intent1 = new Intent(context, CideoiActivity.class);
			intent1.putExtra("video_id", video);
			// NEW_TASK lets a receiver's non-activity context start an activity.
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent1);

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notifyID);
		}
	}
}
