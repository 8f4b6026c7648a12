/*
 * Wraps one private SharedPreferences file. The getters return false or 0 for a key that was never
 * written. The first-load date is the only value this class can write.
 */
package daily.money.get.cash.StatiscCommon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences store: the app rater's state and the first-load date.
 */
public class PrefManager {

    private static final String PREF_NAME = "daily_money_prefs";
    private static final String KEY_APP_RATER_CLICKED = "app_rater_clicked";
    private static final String KEY_DATE_FIRST_LOADED_APP = "date_first_loaded_app";
    private static final String KEY_APP_RATER_DOWNLOAD_COUNT = "app_rater_download_count";
    private static final String KEY_AFTER_HEADER_APP_COUNT = "after_header_app_count";

    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAppRaterClicked() {
        return pref.getBoolean(KEY_APP_RATER_CLICKED, false);
    }

    public long getDateFirstLoadedApp() {
        return pref.getLong(KEY_DATE_FIRST_LOADED_APP, 0L);
    }

    public void setDateFirstLoadedApp(long date) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows already returns the new date.
        pref.edit().putLong(KEY_DATE_FIRST_LOADED_APP, date).apply();
    }

    public int getAppRaterDownloadCount() {
        return pref.getInt(KEY_APP_RATER_DOWNLOAD_COUNT, 0);
    }

    public int getAfterHeaderAppCount() {
        return pref.getInt(KEY_AFTER_HEADER_APP_COUNT, 0);
    }
}
