/*
 * Drives Mainnavnew and CatActivity under Robolectric against ServerTestBase's server. It covers
 * paging in the home and popular feeds, error layouts and reload, the category drawer into a
 * category screen and its player, the signed-out gates and the back dialog. Item counts encode
 * pages: a full page of ten plus the loading row is 11, two pages make 21, and the last page of
 * six drops the loading row, giving 26.
 */
package com.brirofen.videostatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Activity.CatActivity;
import com.brirofen.videostatusapp.Activity.EdittActivity;
import com.brirofen.videostatusapp.Activity.LoginActivity;
import com.brirofen.videostatusapp.Fragment.CategoriesVideosFragment;
import com.brirofen.videostatusapp.Fragment.ListpopulerFragment;
import com.brirofen.videostatusapp.Fragment.LoginFragment;
import com.brirofen.videostatusapp.nav.Mainnavnew;
import com.google.android.material.navigation.NavigationView;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MainScreenTest extends ServerTestBase {

    /**
     * Each test gets a fresh Mainnavnew taken through create, start and resume.
     */
    private Mainnavnew main() {
        return Robolectric.buildActivity(Mainnavnew.class).setup().get();
    }

    @Test
    public void homeFeedPagesOnScrollAndDropsTheLoadingRowOnTheLastPage() throws Exception {
        Mainnavnew main = main();
        RecyclerView feed = main.findViewById(R.id.main_recycler);
        waitFor(() -> feed.getAdapter().getItemCount() == 11);

        // Scrolling to the loading row brings the last rows into view, so PaginationScrollListener
        // asks for page two: ten, ten and the loading row.
        feed.scrollToPosition(10);
        waitFor(() -> feed.getAdapter().getItemCount() == 21);
        // Together is one of page two's titles.
        assertTrue(texts(feed, R.id.item_title).contains("Together"));

        // page 3 of 3 holds the last six: no loading row after it, and no page 4 is asked for
        feed.scrollToPosition(20);
        // The twenty earlier videos plus the six of page three, with no loading row, give 26.
        waitFor(() -> feed.getAdapter().getItemCount() == 26);
        feed.scrollToPosition(25);
        waitFor(() -> true);
        // Still 26 after scrolling to the end, so no page past the last one was requested.
        assertEquals(26, feed.getAdapter().getItemCount());
        assertTrue(texts(feed, R.id.item_title).contains("Weekend Plans"));
    }

    @Test
    public void aFailedNextPageComesWithReloadAndANewViewPagesAgain() throws Exception {
        Mainnavnew main = main();
        // The fragment in frameLayout goes to the shared helper with its expected counts after the
        // first and second pages, 11 and 21.
        pagesThroughAFailureAndInANewView(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout), 11, 21);
    }

    @Test
    public void errorStatusesShowTheErrorLayoutOfEachList() throws Exception {
        answerErrors(true);
        Mainnavnew main = main();
        // With error answers on, the home list shows layoutError; the same is checked below for
        // categories, the popular tab and a category screen.
        waitFor(() -> main.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);

        // The drawer handler is called directly with the menu item instead of opening the drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.category));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CategoriesVideosFragment);
        waitFor(() -> main.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
        // The spinner is hidden once the error shows.
        assertEquals(View.GONE, main.findViewById(R.id.main_progress).getVisibility());

        ((SpaceNavigationView) main.findViewById(R.id.bottom_navigation)).changeCurrentItem(2);
        // The popular tab is the bottom bar's item 2; the profile tab is item 3.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof ListpopulerFragment);
        waitFor(() -> main.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);

        // CatActivity is opened with a cat_id and a cat_name, as a category tap does.
        Intent love = new Intent(main, CatActivity.class).putExtra("cat_id", "1").putExtra("cat_name", "Love");
        CatActivity cat = Robolectric.buildActivity(CatActivity.class, love).setup().get();
        waitFor(() -> cat.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCategoryOfTwoPagesGetsAFailedPageWithReloadAndPagesAgainInANewView() throws Exception {
        // Brings Love to twelve videos, three more than the nine in
        // aCategoryTapOpensThatCategorysVideos, so the category now spans two pages.
        upload("1", "1", 3);
        Intent love = new Intent(RuntimeEnvironment.getApplication(), CatActivity.class).putExtra("cat_id", "1").putExtra("cat_name", "Love");
        CatActivity cat = Robolectric.buildActivity(CatActivity.class, love).setup().get();
        // twelve Love videos: ten and the loading row, then the last two
        pagesThroughAFailureAndInANewView(cat.getSupportFragmentManager().findFragmentById(R.id.cat_frame), 11, 12);
    }

    @Test
    public void aFailedLoadShowsTheErrorAndReloadLoadsAgain() throws Exception {
        // With the server stopped before the screen opens, the first load fails.
        server.stop();
        Mainnavnew main = main();
        View layoutError = main.findViewById(R.id.layoutError);
        waitFor(() -> layoutError.getVisibility() == View.VISIBLE);
        // The list container is hidden while the error layout shows.
        assertEquals(View.GONE, main.findViewById(R.id.videosframelayout).getVisibility());

        // Restarted before the reload tap, so the retry can succeed.
        startServer();
        main.findViewById(R.id.btnReload).performClick();
        RecyclerView feed = main.findViewById(R.id.main_recycler);
        waitFor(() -> feed.getAdapter().getItemCount() == 11);
        // A good reload hides the error layout and shows the list again.
        assertEquals(View.GONE, layoutError.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.videosframelayout).getVisibility());
    }

    @Test
    public void aCategoryTapOpensThatCategorysVideos() throws Exception {
        Mainnavnew main = main();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.category));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CategoriesVideosFragment);
        RecyclerView categories = main.findViewById(R.id.catlist_rv);
        // The adapter is null until the categories arrive; three are expected, with Love first.
        waitFor(() -> categories.getAdapter() != null && categories.getChildCount() == 3);
        assertEquals("Love", texts(categories, R.id.catlist_tv).get(0));
        // app:cardBackgroundColor, through the cardview ids that R.java pins
        assertEquals(main.getColor(R.color.color_primary),
                ((CardView) categories.getChildAt(0).findViewById(R.id.card)).getCardBackgroundColor().getDefaultColor());

        categories.getChildAt(0).findViewById(R.id.card).performClick();
        // The card tap starts CatActivity; its intent is reused to build that screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CatActivity.class.getName(), intent.getComponent().getClassName());
        CatActivity cat = Robolectric.buildActivity(CatActivity.class, intent).setup().get();
        RecyclerView videos = cat.findViewById(R.id.main_recycler);
        // the nine Love videos fit one page: no loading row
        waitFor(() -> videos.getAdapter().getItemCount() == 9);
        List<String> titles = texts(videos, R.id.item_title);
        // Newest first, as in the home feed.
        assertEquals("Sunrise Promise", titles.get(0));
        assertEquals("First Rain", titles.get(1));
        assertEquals("Love", ((android.widget.TextView) cat.findViewById(R.id.cat_title)).getText().toString());

        // the player gets all nine, the last too
        videos.getChildAt(0).performClick();
        // Built from the intent that the first row's tap started.
        Mainfullscreen player = Robolectric.buildActivity(Mainfullscreen.class, shadowOf(cat).getNextStartedActivity()).setup().get();
        // Nine rows: the player receives the whole category list, the last video included.
        assertEquals(9, player.adapter.getItemCount());
    }

    @Test
    public void popularTabLoadsTheFeedIntoItsGrid() throws Exception {
        Mainnavnew main = main();
        ((SpaceNavigationView) main.findViewById(R.id.bottom_navigation)).changeCurrentItem(2);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof ListpopulerFragment);
        RecyclerView grid = main.findViewById(R.id.main_recycler);
        // The popular grid gets the same first page: ten videos and the loading row.
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        assertEquals("Sunrise Promise", texts(grid, R.id.item_title).get(0));

        // the last of three pages holds six, and no page past it is asked for
        pagesThroughAFailureAndInANewView(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout), 11, 21);
        RecyclerView rebuilt = main.findViewById(R.id.main_recycler);
        // Looked up again because the helper leaves a new view; scrolling it to 20 asks for page
        // three, giving 20 plus 6.
        rebuilt.scrollToPosition(20);
        waitFor(() -> rebuilt.getAdapter().getItemCount() == 26);
        rebuilt.scrollToPosition(25);
        settle();
        // Still 26: the last page asks for no more.
        assertEquals(26, rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void signedOutTheProfileTabAsksToSignInAndEditAndUploadOpenLogin() throws Exception {
        Mainnavnew main = main();
        ((SpaceNavigationView) main.findViewById(R.id.bottom_navigation)).changeCurrentItem(3);
        // With no one signed in, the profile tab shows LoginFragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LoginFragment);

        main.findViewById(R.id.tv_Profile).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        EdittActivity signedOut = Robolectric.buildActivity(EdittActivity.class, edit).setup().get();
        // EdittActivity, opened while signed out, starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.upload).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The upload gate also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsTheRateDialogWhoseExitCloses() throws Exception {
        Mainnavnew main = main();
        // Back does not close the screen; it shows the rate dialog.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // The negative button only dismisses the dialog.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button is the exit: it finishes Mainnavnew.
        waitFor(() -> main.isFinishing());
    }
}
