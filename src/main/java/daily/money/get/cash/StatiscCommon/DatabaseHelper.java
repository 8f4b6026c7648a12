/*
 * Stores the user's favourite videos in a single SQLite table and reads them back. Every method
 * goes through one static database handle, which the first helper constructed opens and all later
 * helpers reuse. Favourites come in from either of two video model types through the overloaded
 * addToFav and are keyed by their video id. checkIsFav, deleteFav and getAllFavVideoIds look rows
 * up by that id, and getAllFav rebuilds ModelVideo objects newest first.
 */
package daily.money.get.cash.StatiscCommon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import daily.money.get.cash.model.ModelVideoList;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "videos";
    private static final String TABLE_FAV_VIDEO = "fav_video";

    private static final String KEY_ID = "id";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_TITLE = "video_title";
    private static final String KEY_VIDEO_THUMB_IMAGE = "thumb_image";
    private static final String KEY_VIDEO_PATH = "video_path";

    /**
     * Static, so it is shared by every DatabaseHelper instance and stays open for the life of the
     * process once set.
     */
    private static SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Only the first construction opens the database; later instances skip this and use the
        // handle that is already stored.
        if (db == null)
            db = this.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id gives insertion order, which getAllFav sorts on. No column other
        // than id carries a constraint.
        String sqlString = "CREATE TABLE " + TABLE_FAV_VIDEO + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + KEY_VIDEO_ID + " INTEGER , "
                + KEY_VIDEO_TITLE + " TEXT , "
                + KEY_VIDEO_THUMB_IMAGE + " TEXT , "
                + KEY_VIDEO_PATH + " TEXT "
                + ")";
        db.execSQL(sqlString);
    }

    public void addToFav(ModelVideo modelVideo) {
        ContentValues values = new ContentValues();
        // The ModelVideo fields map onto the columns as video id, title, thumbnail and path.
        values.put(KEY_VIDEO_ID, modelVideo.getVideoID());
        values.put(KEY_VIDEO_TITLE, modelVideo.getTitle());
        values.put(KEY_VIDEO_THUMB_IMAGE, modelVideo.getThumbImage());
        values.put(KEY_VIDEO_PATH, modelVideo.getVideoPath());
        // The row id is never supplied and no other column is unique, so the ignore policy never
        // fires and adding the same video twice stores two rows. insertWithOnConflict returns the
        // new row id, or -1 if the insert fails, and that is what gets logged.
        long myInsertId = db.insertWithOnConflict(TABLE_FAV_VIDEO, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }
    /**
     * Same insert for the list model type: id goes to video_id, name to title, imgurl to
     * thumb_image and videourl to video_path.
     */
    public void addToFav(ModelVideoList modelVideo) {
        ContentValues values = new ContentValues();
        values.put(KEY_VIDEO_ID, modelVideo.getId());
        values.put(KEY_VIDEO_TITLE, modelVideo.getName());
        values.put(KEY_VIDEO_THUMB_IMAGE, modelVideo.getImgurl());
        values.put(KEY_VIDEO_PATH, modelVideo.getVideourl());
        long myInsertId = db.insertWithOnConflict(TABLE_FAV_VIDEO, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Log.d("myInsertId", "" + myInsertId);
    }

    /**
     * Returns true when at least one row has this video id. The cursor is closed on both return
     * paths.
     */
    public boolean checkIsFav(String videoId) {
        String countQuery = "Select * from " + TABLE_FAV_VIDEO + " where " + KEY_VIDEO_ID + " = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(videoId)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public void deleteFav(String videoId) {
        // Removes every row with this video id, so duplicates added earlier are all deleted at
        // once.
        db.delete(TABLE_FAV_VIDEO, KEY_VIDEO_ID + " = ?",
                new String[]{String.valueOf(videoId)});
    }

    /**
     * Returns one entry per stored row, with no ORDER BY, so a video stored twice appears twice
     * and an empty table gives an empty list.
     */
    public ArrayList<String> getAllFavVideoIds() {
        ArrayList<String> aListVideoIds = new ArrayList<String>();
        String selectQuery = "SELECT  * FROM " + TABLE_FAV_VIDEO;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                aListVideoIds.add(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return aListVideoIds;
    }

    public ArrayList<ModelVideo> getAllFav() {

        ArrayList<ModelVideo> mList = new ArrayList<>();

        // Sorted by id descending, so rows inserted as ids 1, 2 and 3 come back as 3, 2, 1, newest
        // favourite first.
        String selectQuery = "SELECT  * FROM " + TABLE_FAV_VIDEO + " ORDER BY " + KEY_ID + " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String video_id, title, thumb_image, video_path;
                video_id = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_ID));
                title = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_TITLE));
                thumb_image = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_THUMB_IMAGE));
                video_path = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_PATH));
                // A row whose thumbnail is an empty string is left out of the result, but it stays
                // in the table and still counts in checkIsFav and getAllFavVideoIds.
                if (!thumb_image.equals("")) {
                    ModelVideo modelVideo = new ModelVideo();
                    modelVideo.setVideoID(video_id);
                    modelVideo.setTitle(title);
                    modelVideo.setThumbImage(thumb_image);
                    modelVideo.setVideoPath(video_path);
                    // Everything read from this table is a favourite, so the flag is set on every
                    // object returned.
                    modelVideo.setFav(true);
                    mList.add(modelVideo);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mList;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drop older table if existed
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_VIDEO);
        // Create tables again
        onCreate(database);
    }
}
