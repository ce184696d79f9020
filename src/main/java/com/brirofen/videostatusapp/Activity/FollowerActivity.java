/*
 * Lists the followers of the user whose id comes in the "userid" extra, fetched with the
 * user_profile1 call. The RecyclerView gets its adapter only once the response arrives. The
 * adapter is built by listAdapter, which subclasses override to show another list from the same
 * profile, as FollowingActivity does with the following list.
 */
package com.brirofen.videostatusapp.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Adapter.FollowerlistAdapter;
import com.brirofen.videostatusapp.Model.Getuserprofile;
import com.brirofen.videostatusapp.Model.Getuserprofile_inner;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The followers of the user "userid", from the profile call.
 */
public class FollowerActivity extends AppCompatActivity {

    RecyclerView follow_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        follow_list = (RecyclerView) findViewById(R.id.follow_list);
        follow_list.setLayoutManager(new LinearLayoutManager(this));

        RetrofitVideoApiBaseUrl.getClient().create(VideoService.class)
                .user_profile1(getIntent().getStringExtra("userid")).enqueue(new Callback<Getuserprofile>() {
            @Override
            public void onResponse(Call<Getuserprofile> call, Response<Getuserprofile> response) {
                // Only the first profile entry of the response is used; before the response the
                // list has no adapter and shows nothing.
                follow_list.setAdapter(listAdapter(response.body().getALL_IN_ONE_VIDEO().get(0)));
            }

            @Override
            public void onFailure(Call<Getuserprofile> call, Throwable t) {
            }
        });
    }

    /**
     * Hook for subclasses: receives the loaded profile and returns the adapter for the list.
     */
    protected RecyclerView.Adapter listAdapter(Getuserprofile_inner profile) {
        return new FollowerlistAdapter(this, profile.getTotal_followers_list());
    }
}
