/*
 * Makes one pass through DatabaseHelper's like, download and history tables under Robolectric,
 * with no server. A video is inserted into each table, found by id and title, and read back
 * through a cursor. It is then deleted table by table.
 */
package com.brirofen.videostatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.brirofen.videostatusapp.Model.VideosResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void eachTableStoresChecksAndDeletesAVideoByIdAndTitle() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Built by Gson because VideosResult has no setters; fields missing from the JSON stay
        // null.
        VideosResult video = new Gson().fromJson(
                "{\"id\":\"7\",\"name\":\"Moonlight\",\"videourl\":\"videos/7.mp4\",\"like\":\"19\"}", VideosResult.class);

        assertTrue(db.insertLike(video, "home"));
        assertTrue(db.insertDownload(video, "home"));
        assertTrue(db.insertHistory(video, "home"));
        assertTrue(db.checkIsLiked("7", "Moonlight"));
        // Same id with another title gives no match, so lookups need both.
        assertFalse(db.checkIsLiked("7", "Old Friends"));
        assertTrue(db.checkIsDownloaded("7", "Moonlight"));
        assertTrue(db.checkIsHistoryForHistory("7", "Moonlight"));
        try (Cursor likes = db.getAllLikeVideo()) {
            assertTrue(likes.moveToFirst());
            // Columns are found through the DatabaseHelper constants, not by position.
            assertEquals("videos/7.mp4", likes.getString(likes.getColumnIndexOrThrow(DatabaseHelper.V_PATH)));
            assertEquals("19", likes.getString(likes.getColumnIndexOrThrow(DatabaseHelper.V_LIKE)));
        }

        db.deleteLikeVideo("7", "Moonlight");
        db.deleteDownloadVideo("7", "", "Moonlight");
        assertFalse(db.checkIsLiked("7", "Moonlight"));
        assertFalse(db.checkIsDownloaded("7", "Moonlight"));
        // Deleting the like and the download leaves the history row in place.
        assertTrue(db.checkIsHistoryForHistory("7", "Moonlight"));
        db.deleteHistoryVideo("7", "", "Moonlight");
        // try-with-resources closes both cursors even when an assertion fails.
        try (Cursor history = db.getAllHistoryVideo(); Cursor downloads = db.getAllDownloadVideo()) {
            assertEquals(0, history.getCount());
            assertEquals(0, downloads.getCount());
        }
    }
}
