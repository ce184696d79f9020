package com.brirofen.videostatusapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Activity.SplashActivity;
import com.brirofen.videostatusapp.nav.Mainnavnew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (not a test: the normal test run leaves it out). The stub server answers for the
 * app's hosts; the app opens at SplashActivity, goes on to the main screen, and what the screen
 * shows is printed and drawn to target/start-screen.png. Run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Mainnavnew main = Robolectric.buildActivity(Mainnavnew.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView feed = main.findViewById(R.id.main_recycler);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        // time for the thumbnails, which load on threads of their own
        long thumbnails = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > thumbnails);

        System.out.println("Screen: " + ((Toolbar) main.findViewById(R.id.toolbar_main)).getTitle());
        System.out.println("Home feed: " + String.join(", ", texts(feed, R.id.item_title)));
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
