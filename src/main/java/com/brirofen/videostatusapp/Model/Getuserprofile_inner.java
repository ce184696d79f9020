/*
 * Filled by Gson from field names and Serializable, so a whole profile with both lists can be
 * written as one extra. Following entries use a subclass of the follower type, with the same
 * fields.
 */
package com.brirofen.videostatusapp.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's public profile: name, image, the follower and following counts and lists.
 */
public class Getuserprofile_inner implements Serializable {
    private String name;
    private String image;
    /**
     * Counts are Strings, not ints; parse them before comparing or adding.
     */
    private String total_followers;
    private String total_following;
    private ArrayList<Total_followers_list> total_followers_list;
    private ArrayList<Total_following_list> total_following_list;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTotal_followers() {
        return total_followers;
    }

    public String getTotal_following() {
        return total_following;
    }

    public ArrayList<Total_followers_list> getTotal_followers_list() {
        return total_followers_list;
    }

    public ArrayList<Total_following_list> getTotal_following_list() {
        return total_following_list;
    }
}
