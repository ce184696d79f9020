/*
 * Runs LoginActivity, the profile tab of Mainnavnew and EdittActivity under Robolectric against
 * ServerTestBase's server. The tests check toasts, the stored user id and register flag, the
 * activities started and what the server then returns. The fixture accounts used are asha (user id
 * 1) and ravi, plus nila, who is created by registration as id 4.
 */
package com.brirofen.videostatusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Activity.EdittActivity;
import com.brirofen.videostatusapp.Activity.LatestProfileFragment;
import com.brirofen.videostatusapp.Activity.LoginActivity;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.brirofen.videostatusapp.nav.Mainnavnew;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Fills the form (null leaves a field empty), taps the button and waits for the answer. */
    private LoginActivity submit(String name, String email, String password, int button) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_name)).setText(name);
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // Counted before the click so the wait notices a new toast rather than one left by an
        // earlier submit.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(button).performClick();
        // Success finishes LoginActivity and failure shows a toast, so either one ends the wait.
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login;
    }

    @Test
    public void signInRefusesAWrongPasswordAndStoresTheUserOnTheRightOne() throws Exception {
        LoginActivity refused = submit(null, "asha@example.com", "wrong", R.id.btn_signin);
        assertFalse(refused.isFinishing());
        assertEquals("Email or password is wrong", ShadowToast.getTextOfLatestToast());
        // A refused sign-in stores nothing; the flag keeps its default "".
        assertEquals("", SharedPreference.getUserregister(context));

        LoginActivity login = submit(null, "asha@example.com", "asha123", R.id.btn_signin);
        // Success stores the server's user id and sets the register flag to "1".
        assertEquals("1", SharedPreference.getuser_id(context));
        assertEquals("1", SharedPreference.getUserregister(context));
        assertEquals(Mainnavnew.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThenSignInWithTheNewAccount() throws Exception {
        submit("Nila", "nila@example.com", "nila123", R.id.btn_register);
        assertEquals("4", SharedPreference.getuser_id(context));

        // Signs out by hand, so the final sign-in has to store id 4 again on its own.
        SharedPreference.setuser_id(context, "");
        SharedPreference.setUserregister(context, "");
        LoginActivity taken = submit("Nila", "nila@example.com", "other", R.id.btn_register);
        // The email is already registered, so this registration is refused and LoginActivity stays
        // open.
        assertFalse(taken.isFinishing());
        submit(null, "nila@example.com", "nila123", R.id.btn_signin);
        assertEquals("4", SharedPreference.getuser_id(context));
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsSent() {
        // No submit here: nothing is sent, so there is neither a toast nor a finish to wait for.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText("asha@example.com");
        login.findViewById(R.id.btn_signin).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.edt_password)).getError());
        // Only the empty field gets an error; the filled email stays unmarked.
        assertNull(((EditText) login.findViewById(R.id.edt_email)).getError());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signedInTheProfileTabShowsTheUserAndTheirVideos() throws Exception {
        submit(null, "ravi@example.com", "ravi123", R.id.btn_signin);
        Mainnavnew main = Robolectric.buildActivity(Mainnavnew.class).setup().get();
        ((SpaceNavigationView) main.findViewById(R.id.bottom_navigation)).changeCurrentItem(3);
        // The tab change swaps fragments later, so the test waits for LatestProfileFragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LatestProfileFragment);
        TextView name = main.findViewById(R.id.textView_name);
        // The name stays empty until the profile answer arrives.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Ravi", name.getText().toString());
        // Counts show as "<n> Followers" and "<n> Following"; Ravi has no followers and follows
        // one user.
        assertEquals("0 Followers", ((TextView) main.findViewById(R.id.textView_followers)).getText().toString());
        assertEquals("1 Following", ((TextView) main.findViewById(R.id.textView_following)).getText().toString());
        RecyclerView videos = main.findViewById(R.id.main_recycler);
        // Ravi's eight videos fill one page: no loading row
        waitFor(() -> videos.getAdapter().getItemCount() == 8);
        assertEquals("Old Friends", texts(videos, R.id.item_title).get(0));
    }

    @Test
    public void editSavesTheNewNameOnTheServerAndAnEmptyNameIsMarked() throws Exception {
        // Signs in by writing the preferences directly instead of going through the form.
        SharedPreference.setuser_id(context, "1");
        SharedPreference.setUserregister(context, "1");
        EdittActivity edit = Robolectric.buildActivity(EdittActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.edt_name);
        // The form is prefilled from the server's profile for user 1.
        waitFor(() -> name.getText().toString().equals("Asha"));
        assertEquals("asha@example.com", ((EditText) edit.findViewById(R.id.edt_email)).getText().toString());

        name.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        // An empty name is marked and nothing is saved; the screen stays open.
        assertNotNull(name.getError());
        assertFalse(edit.isFinishing());

        name.setText("Asha Rao");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> edit.isFinishing());
        // Read back with a synchronous call on the same client, so the check sees the server's
        // stored name rather than the form.
        assertEquals("Asha Rao", RetrofitVideoApiBaseUrl.getClient().create(VideoService.class)
                .user_profile("1").execute().body().getALL_IN_ONE_VIDEO().get(0).getName());
    }
}
