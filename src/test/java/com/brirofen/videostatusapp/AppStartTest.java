/*
 * Follows the cold start: SplashActivity starts Mainnavnew and finishes. Mainnavnew is then built
 * from that same intent, and its home feed must show the first page.
 */
package com.brirofen.videostatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Activity.SplashActivity;
import com.brirofen.videostatusapp.nav.Mainnavnew;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends ServerTestBase {

    @Test
    public void startsFromSplashToTheHomeFeedsFirstPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Mainnavnew.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so any extras it set reach the main screen.
        Mainnavnew main = Robolectric.buildActivity(Mainnavnew.class, next).setup().get();
        RecyclerView feed = main.findViewById(R.id.main_recycler);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        // ten videos and the loading row, the newest first
        assertEquals(11, feed.getAdapter().getItemCount());
        // Sunrise Promise is the newest video, so it is the first row of page one.
        assertEquals("Sunrise Promise", texts(feed, R.id.item_title).get(0));
    }
}
