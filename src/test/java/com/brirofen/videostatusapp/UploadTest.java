/*
 * Drives VideoUploadActivity as signed-in user 2 against the stub server. signInAsRavi sets the
 * user before building the activity and waits for the spinner to hold the server's three
 * categories. pick registers bytes and a duration for a content Uri with Robolectric's shadows,
 * taps choose, and returns that Uri as the chooser's result. One test uploads a video and reads it
 * back from the server's category list and its file URL. The other checks what is refused before
 * any request is sent: no video, too large, too long and no title.
 */
package com.brirofen.videostatusapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirofen.videostatusapp.Activity.VideoUploadActivity;
import com.brirofen.videostatusapp.Model.VideosResult;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.net.URL;

public class UploadTest extends ServerTestBase {

    private VideoUploadActivity upload;

    @Before
    public void signInAsRavi() throws Exception {
        SharedPreference.setuser_id(RuntimeEnvironment.getApplication(), "2");
        SharedPreference.setUserregister(RuntimeEnvironment.getApplication(), "1");
        upload = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        Spinner categories = upload.findViewById(R.id.spinner_category);
        // The three categories must be loaded before a test selects one by index.
        waitFor(() -> categories.getCount() == 3);
    }

    /** Picks a video of these bytes and duration (milliseconds) through the content picker. */
    private void pick(String name, byte[] bytes, String duration) {
        Uri uri = Uri.parse("content://media/external/video/media/" + name);
        shadowOf(upload.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        // The size check reads the registered bytes and the length check reads this duration, both
        // for the same Uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(upload, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        upload.findViewById(R.id.btn_choose).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Delivers RESULT_OK with the Uri as the result of the chooser started by choose.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void anUploadedVideoComesFirstInTheFeedUnderItsTitleAndUser() throws Exception {
        byte[] bytes = "a short clip".getBytes();
        pick("42", bytes, "12000");
        ((EditText) upload.findViewById(R.id.edt_title)).setText("Chai Time");
        ((Spinner) upload.findViewById(R.id.spinner_category)).setSelection(1);
        upload.findViewById(R.id.btn_upload).performClick();
        // The activity finishes once the upload has gone through.
        waitFor(() -> upload.isFinishing());

        VideosResult video = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class)
                .getCategoryWiseVideos("YOUR_API_KEY", "2", 1).execute().body().getResults().get(0);
        assertEquals("Chai Time", video.getName());
        assertEquals("Ravi", video.getMainname());
        assertEquals("2", video.getUser_id());
        // The file served at the returned path must hold exactly the picked bytes.
        assertArrayEquals(bytes, new URL(Constants.videourl + video.getVideourl()).openStream().readAllBytes());
    }

    @Test
    public void tooLargeTooLongOrUntitledVideosAreRefusedBeforeSending() throws Exception {
        // With no video picked, the upload tap is refused with a toast.
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals("Please choose a video", ShadowToast.getTextOfLatestToast());

        // One byte over Constants.VIDEO_FILE_SIZE megabytes, counted as 1024 × 1024 bytes each, is
        // enough to be refused.
        pick("big", new byte[Constants.VIDEO_FILE_SIZE * 1024 * 1024 + 1], "10000");
        assertEquals("The video is larger than 15 MB", ShadowToast.getTextOfLatestToast());
        // 61000 ms is 61 seconds, one second over the limit of 60.
        pick("long", new byte[10], "61000");
        assertEquals("The video is longer than 60 seconds", ShadowToast.getTextOfLatestToast());
        // Refused picks leave no video chosen.
        assertEquals("No video chosen", ((TextView) upload.findViewById(R.id.tv_video)).getText().toString());

        // 60000 ms, exactly 60 seconds, is accepted, so the duration limit includes its bound.
        pick("fine", new byte[10], "60000");
        assertEquals("fine", ((TextView) upload.findViewById(R.id.tv_video)).getText().toString());
        upload.findViewById(R.id.btn_upload).performClick();
        // Without a title the field gets an error.
        assertNotNull(((EditText) upload.findViewById(R.id.edt_title)).getError());
        // With a condition already true, waitFor only runs one more frame of the main looper,
        // enough for an upload to have started; the activity must still not be finishing.
        waitFor(() -> true);
        assertFalse(upload.isFinishing());
    }
}
