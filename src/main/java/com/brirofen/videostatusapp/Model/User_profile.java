/*
 * Serializable wrapper for the VideoService.user_profile result, carrying the ALL_IN_ONE_VIDEO
 * list of User_profile_Inner entries; toString prints that list under the MEDANZO label.
 */
package com.brirofen.videostatusapp.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class User_profile implements Serializable {
    private ArrayList<User_profile_Inner> ALL_IN_ONE_VIDEO;

    public ArrayList<User_profile_Inner> getALL_IN_ONE_VIDEO() {
        return ALL_IN_ONE_VIDEO;
    }

    public void setALL_IN_ONE_VIDEO(ArrayList<User_profile_Inner> ALL_IN_ONE_VIDEO) {
        this.ALL_IN_ONE_VIDEO = ALL_IN_ONE_VIDEO;
    }

    @Override
    public String toString() {
        return "ClassPojo [MEDANZO = " + ALL_IN_ONE_VIDEO + "]";
    }
}
