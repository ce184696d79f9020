/*
 * Gson-filled entry for one user; Serializable so a profile's lists serialize with it, and
 * Total_following_list inherits all three fields.
 */
package com.brirofen.videostatusapp.Model;

import java.io.Serializable;

/**
 * One follower of a profile.
 */
public class Total_followers_list implements Serializable {
    private String user_id;
    private String user_name;
    private String user_image;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }
}
