/*
 * Loads the signed-in user's profile into editable name and e-mail fields and a picture, then
 * sends the edited values back through the profile update call. The user id read from
 * SharedPreference in onCreate is used by both calls. The screen closes itself only when the
 * update reports success "1"; otherwise it stays open with the server's message shown.
 */
package com.brirofen.videostatusapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brirofen.videostatusapp.Model.Getfollw;
import com.brirofen.videostatusapp.Model.Getfollw_Inner;
import com.brirofen.videostatusapp.Model.User_profile;
import com.brirofen.videostatusapp.Model.User_profile_Inner;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.brirofen.videostatusapp.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's name and e-mail; signed out, it sends the user to LoginActivity.
 */
public class EdittActivity extends AppCompatActivity {

    EditText edt_name, edt_email;
    ImageView imageView_edit;
    Button btn_save;
    VideoService videoService;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer's Profile row opens this screen signed out too.
        if (!SharedPreference.getUserregister(this).equalsIgnoreCase("1")) {
            startActivity(new Intent(EdittActivity.this, LoginActivity.class));
            finish();
            // Returning here skips setContentView and every view lookup, so nothing below runs for
            // a finishing activity.
            return;
        }
        setContentView(R.layout.activity_editt);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_email = (EditText) findViewById(R.id.edt_email);
        imageView_edit = (ImageView) findViewById(R.id.imageView_edit);
        btn_save = (Button) findViewById(R.id.btn_save);
        user_id = SharedPreference.getuser_id(this);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        // The profile arrives asynchronously; until then the fields are empty, and a save pressed
        // meanwhile is stopped by the empty-name check.
        videoService.user_profile(user_id).enqueue(new Callback<User_profile>() {
            @Override
            public void onResponse(Call<User_profile> call, Response<User_profile> response) {
                // The profile is the first element of the ALL_IN_ONE_VIDEO list in the response
                // body.
                User_profile_Inner profile = response.body().getALL_IN_ONE_VIDEO().get(0);
                edt_name.setText(profile.getName());
                edt_email.setText(profile.getEmail());
                // An empty image name means the user has no picture, so the app logo is shown;
                // otherwise the name is appended to the images path on the media host.
                if (profile.getImage().equalsIgnoreCase("")) {
                    Glide.with(EdittActivity.this).load(R.drawable.logo).into(imageView_edit);
                } else {
                    Glide.with(EdittActivity.this).load("http://media.example/VideoStatus/images/" + profile.getImage()).into(imageView_edit);
                }
            }

            @Override
            public void onFailure(Call<User_profile> call, Throwable t) {
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is required; the e-mail is sent trimmed, even when empty.
                String name = edt_name.getText().toString().trim();
                if (name.isEmpty()) {
                    edt_name.setError("Required");
                    return;
                }
                videoService.user_profile_update(user_id, name, edt_email.getText().toString().trim()).enqueue(new Callback<Getfollw>() {
                    @Override
                    public void onResponse(Call<Getfollw> call, Response<Getfollw> response) {
                        Getfollw_Inner result = response.body().getALL_IN_ONE_VIDEO().get(0);
                        Toast.makeText(EdittActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        // Success is the string "1"; any other value keeps the screen open with
                        // the server's message already shown by the toast above.
                        if (result.getSuccess().equals("1")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<Getfollw> call, Throwable t) {
                        // Network or conversion failures show the throwable's message and leave
                        // the form as it is.
                        Toast.makeText(EdittActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
