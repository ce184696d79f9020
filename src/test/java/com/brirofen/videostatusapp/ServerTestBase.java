package com.brirofen.videostatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import server.StubServer;

/**
 * Each test gets a fresh stub server from stubs/server/data.tsv, which the app's hosts reach
 * through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;
    private int port;
    private HttpServer failing;

    @Before
    public void startServer() throws Exception {
        server = new StubServer("stubs/server/data.tsv");
        port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        server.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** While on, the app's requests reach a server that answers each with status 500. */
    protected void answerErrors(boolean on) throws IOException {
        if (failing == null) {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
        }
        System.setProperty("http.proxyPort", String.valueOf(on ? failing.getAddress().getPort() : port));
        // so that Retrofit's next call connects to the server now named
        ((OkHttpClient) RetrofitVideoApiBaseUrl.getClient().callFactory()).connectionPool().evictAll();
    }

    /** Uploads count videos of the user into the category, through the server's upload call. */
    protected static void upload(String userId, String catId, int count) throws IOException {
        MediaType text = MediaType.parse("text/plain");
        for (int i = 1; i <= count; i++) {
            RetrofitVideoApiBaseUrl.getClient().create(VideoService.class).video_upload(RequestBody.create(text, userId),
                    RequestBody.create(text, catId), RequestBody.create(text, "Upload " + i),
                    MultipartBody.Part.createFormData("video_file", "clip.mp4", RequestBody.create(text, "clip"))).execute();
        }
    }

    /** Runs the main looper for a frame, then again half a second on, when any request it sent is in. */
    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Destroys the fragment's view and builds it again, as a detached and attached fragment does. */
    public static View rebuildView(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.getView();
    }

    /**
     * The paged list of fragment shows first rows (a page and the loading row). Its next page
     * fails, and reload brings it, to second rows; a view built anew pages to second again.
     */
    protected void pagesThroughAFailureAndInANewView(Fragment fragment, int first, int second) throws Exception {
        RecyclerView list = fragment.getView().findViewById(R.id.main_recycler);
        View layoutError = fragment.getView().findViewById(R.id.layoutError);
        waitFor(() -> list.getAdapter().getItemCount() == first);
        answerErrors(true);
        list.scrollToPosition(first - 1);
        waitFor(() -> layoutError.getVisibility() == View.VISIBLE);
        answerErrors(false);
        fragment.getView().findViewById(R.id.btnReload).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == second);
        assertEquals(View.GONE, layoutError.getVisibility());

        RecyclerView rebuilt = rebuildView(fragment).findViewById(R.id.main_recycler);
        waitFor(() -> rebuilt.getAdapter().getItemCount() == first);
        rebuilt.scrollToPosition(first - 1);
        waitFor(() -> rebuilt.getAdapter().getItemCount() == second);
    }

    /** Runs the main looper (and its clock) until done holds: the server answers on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
        // one more frame, so that what came in is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts of the view id in the rows laid out in the list. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
