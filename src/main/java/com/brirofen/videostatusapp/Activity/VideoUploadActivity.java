/*
 * Lets the signed-in user pick a video, checks its size and length, and uploads it with a title
 * and a category chosen from a spinner filled by the categories call. chooseVideo reads the picked
 * file whole into the video byte array; upload sends that array as a multipart part beside the
 * user id, category id and title as plain-text parts. Spinner positions map to cat_list indexes.
 * The screen finishes when the server answers success "1".
 */
package com.brirofen.videostatusapp.Activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brirofen.videostatusapp.Constants;
import com.brirofen.videostatusapp.Model.Category;
import com.brirofen.videostatusapp.Model.Getfollw;
import com.brirofen.videostatusapp.Model.Getfollw_Inner;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.brirofen.videostatusapp.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a video of at most Constants.VIDEO_FILE_SIZE megabytes and VIDEO_FILE_DURATION seconds,
 * with a title and a category, as the signed-in user.
 */
public class VideoUploadActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    public static final int PICK_VIDEO = 1;
    Button btn_choose, btn_upload;
    TextView tv_video;
    EditText edt_title;
    Spinner spinner_category;
    VideoService videoService;
    /**
     * Same order as the spinner's names, so a selected spinner position indexes the matching
     * category here.
     */
    ArrayList<Category.CategoryResult> cat_list = new ArrayList<>();
    /**
     * Null until a video passes the checks in chooseVideo; the upload button refuses to send while
     * it is null.
     */
    byte[] video;
    String videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        btn_choose = (Button) findViewById(R.id.btn_choose);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        tv_video = (TextView) findViewById(R.id.tv_video);
        edt_title = (EditText) findViewById(R.id.edt_title);
        spinner_category = (Spinner) findViewById(R.id.spinner_category);
        videoService = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

        videoService.getCategories("YOUR_API_KEY").enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                cat_list = response.body().getCategoryResults();
                ArrayList<String> names = new ArrayList<>();
                for (Category.CategoryResult result : cat_list) {
                    names.add(result.getCat_name());
                }
                spinner_category.setAdapter(new ArrayAdapter<>(VideoUploadActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                Toast.makeText(VideoUploadActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                // The result of the pick comes back to onActivityResult under PICK_VIDEO.
                startActivityForResult(Intent.createChooser(intent, "Select video"), PICK_VIDEO);
            }
        });

        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = edt_title.getText().toString().trim();
                // Checks run in order (video, title, category) and only the first failing one is
                // reported.
                if (video == null) {
                    Toast.makeText(VideoUploadActivity.this, "Please choose a video", Toast.LENGTH_SHORT).show();
                } else if (title.isEmpty()) {
                    edt_title.setError("Required");
                } else if (spinner_category.getSelectedItemPosition() < 0) {
                    Toast.makeText(VideoUploadActivity.this, "Please choose a category", Toast.LENGTH_SHORT).show();
                } else {
                    upload(title, cat_list.get(spinner_category.getSelectedItemPosition()).getCat_id());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier choice in place.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null) {
            chooseVideo(data.getData());
        }
    }

    /**
     * Reads the whole stream into memory first, then checks size and duration; the bytes and name
     * are kept only when both checks pass.
     */
    private void chooseVideo(Uri uri) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            inputStream.close();

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, uri);
            // The duration is a string of milliseconds, or null when the file has none; a null
            // duration skips the length check.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();

            // The limit is in bytes: a limit of 10 gives 10 * 1024 * 1024 = 10485760 bytes.
            if (outputStream.size() > Constants.VIDEO_FILE_SIZE * 1024 * 1024) {
                Toast.makeText(this, "The video is larger than " + Constants.VIDEO_FILE_SIZE + " MB", Toast.LENGTH_SHORT).show();
            } else if (duration != null && Long.parseLong(duration) / 1000 > Constants.VIDEO_FILE_DURATION) {
                Toast.makeText(this, "The video is longer than " + Constants.VIDEO_FILE_DURATION + " seconds", Toast.LENGTH_SHORT).show();
            } else {
                video = outputStream.toByteArray();
                // The uri's last path segment becomes both the uploaded file name and the label
                // text.
                videoName = uri.getLastPathSegment();
                tv_video.setText(videoName);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void upload(String title, String cat_id) {
        // User id, category id and title go as plain-text parts; the bytes go as part
        // "video_file", typed video/mp4 whatever the picked format.
        MediaType text = MediaType.parse("text/plain");
        videoService.video_upload(RequestBody.create(text, SharedPreference.getuser_id(this)),
                RequestBody.create(text, cat_id),
                RequestBody.create(text, title),
                MultipartBody.Part.createFormData("video_file", videoName,
                        RequestBody.create(MediaType.parse("video/mp4"), video))).enqueue(new Callback<Getfollw>() {
            @Override
            public void onResponse(Call<Getfollw> call, Response<Getfollw> response) {
                Getfollw_Inner result = response.body().getALL_IN_ONE_VIDEO().get(0);
                Toast.makeText(VideoUploadActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                // Success "1" closes the screen; otherwise the server's message is shown and the
                // user can try again.
                if (result.getSuccess().equals("1")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Getfollw> call, Throwable t) {
                Toast.makeText(VideoUploadActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
