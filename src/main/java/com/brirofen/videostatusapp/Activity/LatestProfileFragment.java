/*
 * Fills the profile header with the stored user's name, picture and follower and following counts,
 * and places a UserwiseVideosPageFragment for the same id in profile_videos. The video fragment
 * goes in straight away while the header waits for the user_profile1 response, so the two load
 * independently. The user id is read from SharedPreference each time the view is created.
 */
package com.brirofen.videostatusapp.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brirofen.videostatusapp.Fragment.UserwiseVideosPageFragment;
import com.brirofen.videostatusapp.Model.Getuserprofile;
import com.brirofen.videostatusapp.Model.Getuserprofile_inner;
import com.brirofen.videostatusapp.R;
import com.brirofen.videostatusapp.Services.RetrofitVideoApiBaseUrl;
import com.brirofen.videostatusapp.Services.VideoService;
import com.brirofen.videostatusapp.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile tab while signed in: the signed-in user's name, picture and follow counts, from the
 * profile call UserProfileActivity makes, over that user's videos.
 */
public class LatestProfileFragment extends Fragment {

    TextView textView_name, textView_followers, textView_following;
    ImageView imageView_profile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_profile, container, false);
        textView_name = (TextView) view.findViewById(R.id.textView_name);
        textView_followers = (TextView) view.findViewById(R.id.textView_followers);
        textView_following = (TextView) view.findViewById(R.id.textView_following);
        imageView_profile = (ImageView) view.findViewById(R.id.imageView_profile);
        String user_id = SharedPreference.getuser_id(getContext());

        // The child fragment manager ties the video list to this fragment's lifecycle; it is
        // replaced on each onCreateView, so a recreated view gets a fresh list.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.profile_videos, new UserwiseVideosPageFragment(user_id)).commit();

        RetrofitVideoApiBaseUrl.getClient().create(VideoService.class).user_profile1(user_id).enqueue(new Callback<Getuserprofile>() {
            @Override
            public void onResponse(Call<Getuserprofile> call, Response<Getuserprofile> response) {
                // An error status has no body, and an unknown id an empty list: nothing to show.
                if (!isAdded() || !response.isSuccessful() || response.body().getALL_IN_ONE_VIDEO().isEmpty()) {
                    return;
                }
                Getuserprofile_inner profile = response.body().getALL_IN_ONE_VIDEO().get(0);
                textView_name.setText(profile.getName());
                // Counts are shown as given: a total of 12 reads "12 Followers".
                textView_followers.setText(profile.getTotal_followers() + " Followers");
                textView_following.setText(profile.getTotal_following() + " Following");
                // An empty image name shows the app logo; otherwise the name is appended to the
                // images path on the media host.
                if (profile.getImage().equalsIgnoreCase("")) {
                    Glide.with(LatestProfileFragment.this).load(R.drawable.logo).into(imageView_profile);
                } else {
                    Glide.with(LatestProfileFragment.this).load("http://media.example/VideoStatus/images/" + profile.getImage()).into(imageView_profile);
                }
            }

            @Override
            public void onFailure(Call<Getuserprofile> call, Throwable t) {
            }
        });
        return view;
    }
}
