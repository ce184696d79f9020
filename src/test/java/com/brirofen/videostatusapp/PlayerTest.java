/*
 * Exercises the full-screen player against the stub server that ServerTestBase starts for each
 * test. openPlayerAt taps a row of the home feed and checks that the started intent carries the
 * row's position as "count". It then builds the player from that intent, and playing finds the
 * holder whose media container holds the VideoView. The tests cover the played URL and the
 * uploader link, a like that is stored locally and counted on the server, a download followed by a
 * share, a download that fails once the server stops, and the profile's download tab playing a
 * local file. onServer reads a video straight from the server, so the tests can check counts the
 * app changed there.
 */
package com.brirofen.videostatusapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirofen.videostatusapp.Activity.UserProfileActivity;
import com.brirofen.videostatusapp.Model.VideosResult;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.brirofen.videostatusapp.nav.Mainnavnew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PlayerTest extends ServerTestBase {

    /** Taps the home feed's row at position and opens the player it starts. */
    private Mainfullscreen openPlayerAt(int position) throws Exception {
        // setup() takes the activity through create, start and resume, so the feed starts loading
        // at once, but its answer comes in on another thread.
        Mainnavnew main = Robolectric.buildActivity(Mainnavnew.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.main_recycler);
        // 11 is the ten videos of page one and the loading row; the row at position must be laid
        // out before findViewHolderForAdapterPosition can return its holder.
        waitFor(() -> feed.getAdapter().getItemCount() == 11);
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The default of -1 makes a missing "count" extra fail this check rather than pass as
        // position 0.
        assertEquals(position, intent.getIntExtra("count", -1));
        Mainfullscreen player = Robolectric.buildActivity(Mainfullscreen.class, intent).setup().get();
        // The player attaches its VideoView to a holder only after its list is laid out, so
        // openPlayerAt waits until playing stops returning null.
        waitFor(() -> playing(player) != null);
        return player;
    }

    /** The item whose mediaContainer holds the player's VideoView. */
    private static Mainfullscreen.PlayerViewHolder playing(Mainfullscreen player) {
        RecyclerView list = player.findViewById(R.id.exoPlayerRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast depends on each row view carrying its PlayerViewHolder as its tag.
            Mainfullscreen.PlayerViewHolder holder = (Mainfullscreen.PlayerViewHolder) list.getChildAt(i).getTag();
            // The first holder found with any child in its container is returned, and null when
            // none has one, which openPlayerAt's wait reads as not ready yet.
            if (holder.mediaContainer.getChildCount() > 0) {
                return holder;
            }
        }
        return null;
    }

    private VideosResult onServer(int position) throws Exception {
        // Asks the server directly for page 1 of the home feed, outside the app's screens, so the
        // tests see the server's own values; position indexes that page's results.
        return RetrofitVideoApiBaseUrl.getClient().create(VideoService.class)
                .getHomePageVideos("YOUR_API_KEY", 1).execute().body().getResults().get(position);
    }

    @Test
    public void playerOpensAtTheTappedVideoAndPlaysItsUrlAndItsUploaderOpens() throws Exception {
        // Position 1 is the second row of the feed, the video with id "2" in the later checks.
        Mainfullscreen player = openPlayerAt(1);
        // the ten videos of the first page, without its loading row
        assertEquals(10, player.adapter.getItemCount());
        Mainfullscreen.PlayerViewHolder holder = playing(player);
        assertEquals("Old Friends", ((android.widget.TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) holder.mediaContainer.getChildAt(0));
        // The played URI is Constants.videourl followed by the video's path on the server; START
        // shows the VideoView was told to start.
        assertEquals(Constants.videourl + "videos/2.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Tapping the uploader opens their profile, with the user id passed as a string extra.
        holder.user.performClick();
        Intent profile = shadowOf(player).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("userid"));
    }

    @Test
    public void likeStoresTheFavouriteAndRaisesTheServersCount() throws Exception {
        Mainfullscreen player = openPlayerAt(1);
        Mainfullscreen.PlayerViewHolder holder = playing(player);
        // The shown count and the tag change at once, before the server answers; the tag "red"
        // marks the liked state.
        holder.iv_like.performClick();
        assertEquals("10", holder.tv_like.getText().toString());
        assertEquals("red", holder.iv_like.getTag());
        // The liked video is kept in the favourites of SharedPreference, and the first entry there
        // has the video's id "2".
        assertEquals("2", new SharedPreference().getFavorites(RuntimeEnvironment.getApplication()).get(0).getId());
        // Waits until the server's own count for the video also reads "10", which shows the like
        // reached it.
        waitFor(() -> {
            try {
                return onServer(1).getLike().equals("10");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // the holder bound again to a video not liked
        player.adapter.onBindViewHolder(holder, 0);
        // Holders are reused across positions, so binding one to an unliked video must clear the
        // "red" tag, or the liked state would show on the wrong video.
        assertNull(holder.iv_like.getTag());
    }

    @Test
    public void downloadWritesTheFileThenTheShareMenuSendsIt() throws Exception {
        // The download is written to external storage, so the storage state is set to mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Mainfullscreen player = openPlayerAt(1);
        Mainfullscreen.PlayerViewHolder holder = playing(player);
        // relativeLayout is the download button; once the file is saved it is hidden and
        // menu_green, the share menu, shows.
        holder.relativeLayout.performClick();
        waitFor(() -> holder.menu_green.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, holder.relativeLayout.getVisibility());

        File file = new File(Environment.getExternalStorageDirectory(), "Whatsapp Status/Old Friends.mp4");
        assertArrayEquals(("stub video videos/2.mp4\n").repeat(4000).getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        // After one download the server's count for the video reads "5".
        assertEquals("5", onServer(1).getDownloads());

        holder.whatsappshare.performClick();
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The share sends the saved file, as a file Uri in EXTRA_STREAM, to the package the intent
        // names.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Only one activity is started by the share tap.
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndKeepsTheDownloadButton() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Mainfullscreen.PlayerViewHolder holder = playing(openPlayerAt(1));
        // Stopping the server before the tap makes the download request fail.
        server.stop();
        holder.relativeLayout.performClick();
        waitFor(() -> ShadowToast.showedToast("Download failed"));
        assertEquals(View.VISIBLE, holder.relativeLayout.getVisibility());
        assertEquals(View.GONE, holder.menu_green.getVisibility());
        // A failed download leaves no file behind, not even a partial one.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Whatsapp Status/Old Friends.mp4").exists());
    }

    @Test
    public void theDownloadTabListsTheFilesAndPlaysTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Whatsapp Status");
        folder.mkdirs();
        File file = new File(folder, "Keep Going.mp4");
        // The file is placed in the status folder before the profile opens; its content does not
        // matter, only that it is listed.
        Files.write(file.toPath(), new byte[] {1, 2, 3});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("userid", "1");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        ViewPager pager = profile.findViewById(R.id.viewPager1);
        // Tab 1 is the downloads tab, whose fragment builds its view only after the pager moves to
        // it, hence the wait.
        pager.setCurrentItem(1);
        waitFor(() -> ((UserProfileActivity.Adapter) pager.getAdapter()).getItem(1).getView() != null);
        RecyclerView downloads = ((UserProfileActivity.Adapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.main_recycler);
        waitFor(() -> downloads.getChildCount() == 1);
        // The rebuilt view must list the file again: it has to be read anew when the fragment's
        // view is built once more.
        RecyclerView rebuilt = rebuildView(((UserProfileActivity.Adapter) pager.getAdapter()).getItem(1)).findViewById(R.id.main_recycler);
        assertEquals(1, rebuilt.getAdapter().getItemCount());

        waitFor(() -> rebuilt.getChildCount() == 1);
        // Tapping a downloaded file opens Mainfullscreen1, which is checked to play it by file
        // path rather than by URL.
        rebuilt.getChildAt(0).findViewById(R.id.videocard).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(Mainfullscreen1.class.getName(), next.getComponent().getClassName());
        Mainfullscreen1 player = Robolectric.buildActivity(Mainfullscreen1.class, next).setup().get();
        RecyclerView list = player.findViewById(R.id.exvideoRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        ShadowVideoView video = shadowOf((VideoView) list.getChildAt(0).findViewById(R.id.exvideoView));
        assertEquals(file.getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
