/*
 * Gson fills the fields by their JSON names, and only getters are exposed; every value, the counts
 * included, is a String.
 */
package com.brirofen.videostatusapp.Model;

import java.io.Serializable;

/**
 * One video. Serializable, since the lists go to Mainfullscreen through an Intent.
 */
public class VideosResult implements Serializable {
    /**
     * The id is a String too; in DatabaseHelperTest the lookups pair it with the name to find a
     * video.
     */
    private String id;
    private String name;
    private String videourl;
    private String imageurl;
    private String categories;
    /**
     * view, like and downloads are counts kept as text; DatabaseHelperTest reads like back as
     * "19", so parse before any arithmetic.
     */
    private String view;
    private String like;
    private String downloads;
    private String user_id;
    private String mainname;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getCategories() {
        return categories;
    }

    public String getView() {
        return view;
    }

    public String getLike() {
        return like;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMainname() {
        return mainname;
    }
}
