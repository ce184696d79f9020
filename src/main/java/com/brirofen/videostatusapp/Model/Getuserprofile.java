/*
 * Serializable wrapper around the ALL_IN_ONE_VIDEO list of Getuserprofile_inner entries returned
 * by VideoService.user_profile1; serializing it succeeds only if those inner entries are
 * serializable as well.
 */
package com.brirofen.videostatusapp.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Getuserprofile implements Serializable {
    private ArrayList<Getuserprofile_inner> ALL_IN_ONE_VIDEO;

    public ArrayList<Getuserprofile_inner> getALL_IN_ONE_VIDEO ()
    {
        return ALL_IN_ONE_VIDEO;
    }

    public void setALL_IN_ONE_VIDEO (ArrayList<Getuserprofile_inner> ALL_IN_ONE_VIDEO)
    {
        this.ALL_IN_ONE_VIDEO = ALL_IN_ONE_VIDEO;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ALL_IN_ONE_VIDEO = "+ALL_IN_ONE_VIDEO+"]";
    }
}
