package com.brirofen.videostatusapp.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.videostatusapp.Adapter.FollowinglistAdapter;
import com.brirofen.videostatusapp.Model.Getuserprofile_inner;

/**
 * The users that "userid" follows: FollowerActivity with the following list.
 */
public class FollowingActivity extends FollowerActivity {

    @Override
    protected RecyclerView.Adapter listAdapter(Getuserprofile_inner profile) {
        return new FollowinglistAdapter(this, profile.getTotal_following_list());
    }
}
