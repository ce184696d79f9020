package com.brirofen.videostatusapp.Model;

import java.util.ArrayList;

/**
 * One page of videos (ALL_IN_ONE_VIDEO) and the count of all the videos of that list
 * (total_results), ten to a page.
 */
public class Videos {
    private ArrayList<VideosResult> ALL_IN_ONE_VIDEO;
    private int total_results;

    public ArrayList<VideosResult> getResults() {
        return ALL_IN_ONE_VIDEO;
    }

    public int getTotalResults() {
        return total_results;
    }
}
