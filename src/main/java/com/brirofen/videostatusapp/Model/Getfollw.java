/*
 * Wraps the ALL_IN_ONE_VIDEO list of Getfollw_Inner entries that VideoService returns for the
 * follow, profile update and upload calls; the list is null until assigned.
 */
package com.brirofen.videostatusapp.Model;

import java.util.ArrayList;

public class Getfollw {
    private ArrayList<Getfollw_Inner> ALL_IN_ONE_VIDEO;

    public ArrayList<Getfollw_Inner> getALL_IN_ONE_VIDEO ()
    {
        return ALL_IN_ONE_VIDEO;
    }

    public void setALL_IN_ONE_VIDEO (ArrayList<Getfollw_Inner> ALL_IN_ONE_VIDEO)
    {
        this.ALL_IN_ONE_VIDEO = ALL_IN_ONE_VIDEO;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ALL_IN_ONE_VIDEO = "+ALL_IN_ONE_VIDEO+"]";
    }
}
