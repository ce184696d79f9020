/*
 * Checks the user profile screen against the stub server's data. profile builds
 * UserProfileActivity for a user id and waits until the name has text, which marks that the
 * profile answer has arrived, and text reads any TextView of the screen. The signed-in user, and
 * whether they are registered, are set through SharedPreference before each activity is built. The
 * tests cover the counts and follow state, following and unfollowing, error answers, recreation,
 * paging through a failed page, a follow while signed out, and the follower and following lists.
 */
package com.brirofen.videostatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirofen.videostatusapp.Activity.FollowerActivity;
import com.brirofen.videostatusapp.Activity.FollowingActivity;
import com.brirofen.videostatusapp.Activity.LoginActivity;
import com.brirofen.videostatusapp.Activity.UserProfileActivity;
import com.brirofen.videostatusapp.Fragment.UserwiseVideosPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ProfileTest extends ServerTestBase {

    private UserProfileActivity profile(String userid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("userid", userid);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.textView_name_pro);
        // A screen whose name stays empty, as on an error or an unknown user, would time out here,
        // so the error test builds its activity directly instead.
        waitFor(() -> name.getText().length() > 0);
        return profile;
    }

    private static String text(UserProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsNameCountsTheUsersVideosAndNoDownloads() throws Exception {
        // Viewing as user 3, so the follow button shows whether user 3 follows user 1.
        SharedPreference.setuser_id(RuntimeEnvironment.getApplication(), "3");
        UserProfileActivity profile = profile("1");
        assertEquals("Asha", text(profile, R.id.textView_name_pro));
        // The counts come from the server's data: two followers and one followed user.
        assertEquals("2", text(profile, R.id.textView_followers_pro));
        assertEquals("1", text(profile, R.id.textView_following_pro));
        // Meera (3) follows Asha
        assertEquals("UnFollow", text(profile, R.id.button_follow_pro));

        ViewPager pager = profile.findViewById(R.id.viewPager1);
        UserProfileActivity.Adapter tabs = (UserProfileActivity.Adapter) pager.getAdapter();
        // Tab 0 holds the user's videos; its fragment already has a view after setup.
        RecyclerView videos = tabs.getItem(0).getView().findViewById(R.id.main_recycler);
        // Asha's nine videos, on one page: no loading row
        waitFor(() -> videos.getAdapter().getItemCount() == 9);
        assertEquals("Sunrise Promise", texts(videos, R.id.item_title).get(0));
        // With no downloaded files, tab 1 shows its page_number_label.
        assertEquals(View.VISIBLE, tabs.getItem(1).getView().findViewById(R.id.page_number_label).getVisibility());
    }

    @Test
    public void followThenUnfollowChangesTheServersFollowers() throws Exception {
        SharedPreference.setuser_id(RuntimeEnvironment.getApplication(), "1");
        // Both are set because the follow test in this class shows that a viewer who is not signed
        // in is sent to login instead.
        SharedPreference.setUserregister(RuntimeEnvironment.getApplication(), "1");
        UserProfileActivity profile = profile("2");
        assertEquals("0", text(profile, R.id.textView_followers_pro));
        Button follow = profile.findViewById(R.id.button_follow_pro);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // The button text flips at once, without waiting for the server.
        assertEquals("UnFollow", follow.getText().toString());

        // A second profile of the same user reads the follower count from the server again; the
        // wait covers a follow request still in flight.
        UserProfileActivity followed = profile("2");
        waitFor(() -> text(followed, R.id.textView_followers_pro).equals("1"));
        assertEquals("UnFollow", text(followed, R.id.button_follow_pro));
        followed.findViewById(R.id.button_follow_pro).performClick();
        waitFor(() -> {
            try {
                // Each try builds a fresh profile so that the count is read from the server again;
                // "0" shows the unfollow reached it.
                return text(profile("2"), R.id.textView_followers_pro).equals("0");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void errorStatusesLeaveTheProfileBlankAndTheFollowButtonAsItWas() throws Exception {
        SharedPreference.setuser_id(RuntimeEnvironment.getApplication(), "1");
        SharedPreference.setUserregister(RuntimeEnvironment.getApplication(), "1");
        // answerErrors(true) sends every request to a server that answers 500, so the activity is
        // built directly, since profile() would wait for a name that never comes.
        answerErrors(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("userid", "2");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        Fragment videos = ((UserProfileActivity.Adapter) ((ViewPager) profile.findViewById(R.id.viewPager1)).getAdapter()).getItem(0);
        waitFor(() -> videos.getView().findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
        // A single toast is expected for the failed answers.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("", text(profile, R.id.textView_name_pro));

        Button follow = profile.findViewById(R.id.button_follow_pro);
        follow.performClick();
        // The click flips the button at once; after the 500 answer it goes back to "Follow".
        assertEquals("UnFollow", follow.getText().toString());
        waitFor(() -> follow.getText().toString().equals("Follow"));

        // an unknown user's profile comes as an empty list
        answerErrors(false);
        // The same intent is reused with only the user id replaced.
        intent.putExtra("userid", "99");
        UserProfileActivity unknown = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // settle rather than waitFor, since nothing is expected to change and there is no
        // condition to wait on.
        settle();
        assertEquals("", text(unknown, R.id.textView_name_pro));
    }

    @Test
    public void theUsersVideosComeBackWhenTheProfileIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("userid", "1");
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        // recreate destroys the activity and builds a new one, so the videos fragment is looked up
        // in the new activity's fragment manager.
        controller.recreate();
        Fragment videos = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserwiseVideosPageFragment).findFirst().get();
        RecyclerView list = videos.getView().findViewById(R.id.main_recycler);
        // The recreated fragment must load the same nine videos again.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("Sunrise Promise", texts(list, R.id.item_title).get(0));
    }

    @Test
    public void aUserOfTwoPagesGetsAFailedPageWithReloadAndPagesAgainInANewView() throws Exception {
        // Three uploads by user 1 into category 1 bring the user's videos from nine to twelve,
        // more than one page of ten.
        upload("1", "1", 3);
        UserProfileActivity profile = profile("1");
        Fragment videos = ((UserProfileActivity.Adapter) ((ViewPager) profile.findViewById(R.id.viewPager1)).getAdapter()).getItem(0);
        // Asha's twelve videos: ten and the loading row, then the last two
        pagesThroughAFailureAndInANewView(videos, 11, 12);
    }

    @Test
    public void signedOutFollowOpensLoginAndClosesTheProfile() throws Exception {
        UserProfileActivity profile = profile("2");
        // With no signed-in user, the follow button opens login and finishes the profile.
        profile.findViewById(R.id.button_follow_pro).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void followerAndFollowingListsOpenTheTappedUsersProfile() throws Exception {
        UserProfileActivity profile = profile("1");
        profile.findViewById(R.id.linearLayout_follower_pro).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        FollowerActivity followers = Robolectric.buildActivity(FollowerActivity.class, intent).setup().get();
        RecyclerView list = followers.findViewById(R.id.follow_list);
        // User 1 has two followers, so the wait ends once both rows are laid out.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("Ravi", "Meera"), texts(list, R.id.catlist_tv));
        list.getChildAt(1).findViewById(R.id.card).performClick();
        // The second card is Meera's, so her id "3" is passed to the next profile.
        assertEquals("3", shadowOf(followers).getNextStartedActivity().getStringExtra("userid"));

        profile.findViewById(R.id.linearLayout_followings_pro).performClick();
        FollowingActivity following = Robolectric.buildActivity(FollowingActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView followed = following.findViewById(R.id.follow_list);
        waitFor(() -> followed.getChildCount() == 1);
        // User 1 follows only Meera.
        assertEquals(List.of("Meera"), texts(followed, R.id.catlist_tv));
    }
}
