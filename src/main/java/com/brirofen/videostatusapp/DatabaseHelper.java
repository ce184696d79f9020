/*
 * Keeps a local SQLite store of videos the user liked, downloaded or viewed, in three tables that
 * share one column layout. onCreate builds the tables once, and onUpgrade drops and rebuilds them,
 * so every stored row is lost on a version bump. The insert methods copy fields from a
 * VideosResult, plus the caller's origin tag and a time stamp. The check and delete methods match
 * rows on the pair v_id and v_title. The getAll methods hand back open cursors that the caller
 * must close. Every method obtains its database through getWritableDatabase, which
 * SQLiteOpenHelper opens on first use and reuses afterwards.
 */
package com.brirofen.videostatusapp;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirofen.videostatusapp.Model.VideosResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "video.db";
    public static final String TABLE_LIKE = "video_like";
    public static final String TABLE_DOWNLOAD = "video_download";
    public static final String TABLE_HISTORY = "video_history";
    /**
     * The CREATE statements in onCreate spell these column names out literally, so renaming a
     * constant here means changing the matching text there too.
     */
    public static final String V_ID = "v_id";
    public static final String V_CATEGORY = "v_category";
    public static final String V_PATH = "v_path";
    public static final String V_THUMBNAIL = "v_thumbnail";
    public static final String V_LIKE = "v_like";
    public static final String V_DOWNLOAD = "v_download";
    public static final String V_VIEW = "v_view";
    public static final String V_VIDEO_DATE = "v_video_date";
    public static final String V_COMEFROM = "v_comefrom";
    public static final String V_TITLE = "v_title";

    /**
     * Each insert stamps v_video_date with its own time. Year first and a 24-hour clock, so that
     * the text sorts in time order.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * The null cursor factory selects the default cursor. Raising the version from 1 makes
     * SQLiteOpenHelper call onUpgrade on an existing database, and onUpgrade wipes all three
     * tables.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The columns v_size, v_language,
        // v_language_id and v_video_of_day are never set by any insert here, so they stay NULL.
        db.execSQL(
                "create table " + TABLE_LIKE +
                        " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "v_id TEXT," +
                        "v_thumbnail TEXT," +
                        "v_path TEXT," +
                        "v_size TEXT," +
                        "v_view TEXT," +
                        "v_like TEXT," +
                        "v_download TEXT," +
                        "v_category TEXT," +
                        "v_title TEXT," +
                        "v_language TEXT," +
                        "v_language_id TEXT," +
                        "v_video_of_day TEXT, " +
                        "v_video_date TEXT," +
                        "v_comefrom TEXT)"
        );

        // Same layout as the like table; any column added to one table must be added to all three,
        // because the insert methods write the same keys to each.
        db.execSQL(
                "create table " + TABLE_DOWNLOAD +
                        " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "v_id TEXT," +
                        "v_thumbnail TEXT," +
                        "v_path TEXT," +
                        "v_size TEXT," +
                        "v_view TEXT," +
                        "v_like TEXT," +
                        "v_download TEXT," +
                        "v_category TEXT," +
                        "v_title TEXT," +
                        "v_language TEXT," +
                        "v_language_id TEXT," +
                        "v_video_of_day TEXT, " +
                        "v_video_date TEXT," +
                        "v_comefrom TEXT)"
        );

        db.execSQL(
                "create table " + TABLE_HISTORY +
                        " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "v_id TEXT," +
                        "v_thumbnail TEXT," +
                        "v_path TEXT," +
                        "v_size TEXT," +
                        "v_view TEXT," +
                        "v_like TEXT," +
                        "v_download TEXT," +
                        "v_category TEXT," +
                        "v_title TEXT," +
                        "v_language TEXT," +
                        "v_language_id TEXT," +
                        "v_video_of_day TEXT, " +
                        "v_video_date TEXT," +
                        "v_comefrom TEXT)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No table references another, so the drop order does not matter; onCreate then recreates
        // empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIKE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
    }

    //insert likes
    public boolean insertLike(VideosResult videosResult, String comeFrom) {
        // Nothing here stops a second row with the same v_id and title. checkIsLiked is the
        // lookup that reads this table.
        SQLiteDatabase db = this.getWritableDatabase();
        // Keys follow the column constants, and any column not put here is stored as NULL.
        ContentValues contentValues = new ContentValues();
        contentValues.put(V_ID, videosResult.getId());
        contentValues.put(V_THUMBNAIL, videosResult.getImageurl());
        contentValues.put(V_PATH, videosResult.getVideourl());
        contentValues.put(V_VIEW, videosResult.getView());
        contentValues.put(V_LIKE, videosResult.getLike());
        contentValues.put(V_DOWNLOAD, videosResult.getDownloads());
        contentValues.put(V_CATEGORY, videosResult.getCategories());
        contentValues.put(V_TITLE, videosResult.getName());
        // The stamp is what getAllLikeVideo sorts on, and its year-first text format lets a plain
        // text comparison order rows by time.
        contentValues.put(V_VIDEO_DATE, dateformat.format(Calendar.getInstance().getTime()));
        contentValues.put(V_COMEFROM, comeFrom);
        // SQLiteDatabase.insert returns the new row ID, or -1 on error, so the boolean reports
        // only whether the row was written.
        long result = db.insert(TABLE_LIKE, null, contentValues);
        return result != -1;
    }

    //insert downloads
    public boolean insertDownload(VideosResult videosResult, String comeFrom) {
        // Like insertLike, this adds a new row on every call even when the same v_id and title are
        // already stored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(V_ID, videosResult.getId());
        contentValues.put(V_THUMBNAIL, videosResult.getImageurl());
        contentValues.put(V_PATH, videosResult.getVideourl());
        contentValues.put(V_VIEW, videosResult.getView());
        contentValues.put(V_LIKE, videosResult.getLike());
        contentValues.put(V_DOWNLOAD, videosResult.getDownloads());
        contentValues.put(V_CATEGORY, videosResult.getCategories());
        contentValues.put(V_TITLE, videosResult.getName());
        contentValues.put(V_VIDEO_DATE, dateformat.format(Calendar.getInstance().getTime()));
        contentValues.put(V_COMEFROM, comeFrom);
        long result = db.insert(TABLE_DOWNLOAD, null, contentValues);
        return result != -1;
    }

    //insert history
    public boolean insertHistory(VideosResult videosResult, String comeFrom) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(V_ID, videosResult.getId());
        contentValues.put(V_THUMBNAIL, videosResult.getImageurl());
        contentValues.put(V_PATH, videosResult.getVideourl());
        contentValues.put(V_VIEW, videosResult.getView());
        contentValues.put(V_LIKE, videosResult.getLike());
        contentValues.put(V_DOWNLOAD, videosResult.getDownloads());
        contentValues.put(V_CATEGORY, videosResult.getCategories());
        contentValues.put(V_TITLE, videosResult.getName());
        contentValues.put(V_VIDEO_DATE, dateformat.format(Calendar.getInstance().getTime()));
        contentValues.put(V_COMEFROM, comeFrom);
        // ContentValues replaces the value when the same key is put again, so the row keeps this
        // second time stamp and comeFrom.
        contentValues.put(V_VIDEO_DATE, dateformat.format(Calendar.getInstance().getTime()));
        contentValues.put(V_COMEFROM, comeFrom);
        long result = db.insert(TABLE_HISTORY, null, contentValues);
        return result != -1;
    }

    //get all liked videos
    public Cursor getAllLikeVideo() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Newest first: a DESC sort on the stamp text puts a later year above an earlier one
        // whatever the month, because year digits come first. The cursor stays open until the
        // caller closes it.
        return sqLiteDatabase.rawQuery("select * from " + TABLE_LIKE +" ORDER BY "+ V_VIDEO_DATE + " DESC", null);


    }

    //get all downloaded videos
    public Cursor getAllDownloadVideo() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Without ORDER BY, SQL does not fix the row order, so callers cannot rely on insertion
        // order.
        return sqLiteDatabase.rawQuery("select * from " + TABLE_DOWNLOAD, null);


    }

    //get all history videos
    public Cursor getAllHistoryVideo() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Unsorted like the download query; the caller owns and must close the returned cursor.
        return sqLiteDatabase.rawQuery("select * from " + TABLE_HISTORY, null);


    }

    /**
     * True when the download table has at least one row whose v_id is id and whose v_title is
     * title. The cursor is closed on both paths.
     */
    public boolean checkIsDownloaded(String id, String title) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "v_id =? AND v_title = ? ";
        String[] args = {id, title};
        Cursor cursor = db.query(TABLE_DOWNLOAD, null, query, args, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Same test as checkIsDownloaded, but against the like table; duplicate rows still give true.
     */
    public boolean checkIsLiked(String id, String title) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "v_id =? AND v_title = ? ";
        String[] args = {id, title};
        Cursor cursor = db.query(TABLE_LIKE, null, query, args, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Same test against the history table; true when at least one matching row exists, and the
     * cursor is closed on both branches.
     */
    public boolean checkIsHistoryForHistory(String id, String title) {
        SQLiteDatabase db = getWritableDatabase();
        String query = "v_id =? AND v_title = ? ";
        String[] args = {id, title};
        Cursor cursor = db.query(TABLE_HISTORY, null, query, args, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    //delete liked video
    public void deleteLikeVideo(String id, String title) {
        // Removes every row matching both id and title, so duplicates left by repeated inserts all
        // go at once; the deleted-row count is ignored.
        this.getWritableDatabase().delete(TABLE_LIKE, "v_id =? AND v_title = ? ", new String[]{id, title});
    }

    //delete download video
    public void deleteDownloadVideo(String id, String string1, String title) {
        // Only id and title filter the rows; string1 is not used.
        this.getWritableDatabase().delete(TABLE_DOWNLOAD, "v_id =? AND v_title = ? ", new String[]{id, title});
    }

    //delete history video
    public void deleteHistoryVideo(String id, String string1, String title) {
        // string1 takes no part in the filter; only id and title choose the rows removed.
        this.getWritableDatabase().delete(TABLE_HISTORY, "v_id =? AND v_title = ? ", new String[]{id, title});
    }

}
