/*
 * Sends either the login or the registration call; both answer with the same Login shape, so one
 * callback in signIn handles both. Each button checks its required fields before building its
 * Call. On success the stored user id and register flag "1" mark the app as signed in, which
 * EdittActivity checks, and Mainnavnew is started before this screen finishes.
 */
package com.brirofen.videostatusapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brirofen.videostatusapp.Model.Login;
import com.brirofen.videostatusapp.Model.Login_Inner;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.brirofen.videostatusapp.SharedPreference;
import com.brirofen.videostatusapp.nav.Mainnavnew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign in with e-mail and password, or register with a name too. On success the user's id and the
 * register flag are stored and the main screen opens again.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edt_name, edt_email, edt_password;
    Button btn_signin, btn_register;
    VideoService videoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_signin = (Button) findViewById(R.id.btn_signin);
        btn_register = (Button) findViewById(R.id.btn_register);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because && short-circuits, only the first empty field gets its error; with both
                // empty, just the e-mail is marked.
                if (isFilled(edt_email) && isFilled(edt_password)) {
                    signIn(videoService.users_login(text(edt_email), text(edt_password)));
                }
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration checks name, then e-mail, then password; the first empty one stops
                // the check.
                if (isFilled(edt_name) && isFilled(edt_email) && isFilled(edt_password)) {
                    signIn(videoService.users_regis(text(edt_name), text(edt_email), text(edt_password)));
                }
            }
        });
    }

    /**
     * Field contents with surrounding spaces trimmed, so "  abc " is sent as "abc".
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Marks an empty field.
     */
    private boolean isFilled(EditText editText) {
        // An entry of only spaces trims to empty and counts as missing.
        if (text(editText).isEmpty()) {
            editText.setError("Required");
            return false;
        }
        return true;
    }

    /**
     * Takes an unsent call, so login and registration share one response handler.
     */
    private void signIn(Call<Login> call) {
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Login_Inner login = response.body().getALL_IN_ONE_VIDEO().get(0);
                // Success is the string "1"; anything else leaves the user on this screen with the
                // server's message.
                if (login.getSuccess().equals("1")) {
                    SharedPreference.setuser_id(LoginActivity.this, login.getUser_id());
                    SharedPreference.setUserregister(LoginActivity.this, "1");
                    startActivity(new Intent(LoginActivity.this, Mainnavnew.class));
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, login.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // Network or parsing failures show the throwable's message and keep the form
                // filled.
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
