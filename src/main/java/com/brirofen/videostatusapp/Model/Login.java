/*
 * Response wrapper for the VideoService login and registration calls, holding their
 * ALL_IN_ONE_VIDEO list of Login_Inner entries; toString embeds the list's own string form.
 */
package com.brirofen.videostatusapp.Model;

import java.util.ArrayList;

public class Login {
    private ArrayList<Login_Inner> ALL_IN_ONE_VIDEO;

    public ArrayList<Login_Inner> getALL_IN_ONE_VIDEO() {
        return ALL_IN_ONE_VIDEO;
    }

    public void setALL_IN_ONE_VIDEO(ArrayList<Login_Inner> ALL_IN_ONE_VIDEO) {
        this.ALL_IN_ONE_VIDEO = ALL_IN_ONE_VIDEO;
    }

    @Override
    public String toString() {
        return "ClassPojo [ALL_IN_ONE_VIDEO = " + ALL_IN_ONE_VIDEO + "]";
    }
}
