/*
 * Holds server base addresses and three numeric settings as interface constants, which Java makes
 * public, static and final; baseurlretro and videourl hold the same text, so editing one leaves
 * the other unchanged.
 */
package com.brirofen.videostatusapp;

public interface Constants {
    public static final String baseurlretro = "http://videostatus.example/VideoStatus/";
    public static final String baseurl = "http://videostatus.example/VideoStatus/api/";
    public static final String imageurl = "http://videostatus.example/VideoStatus/images/";
    public static final String videourl = "http://videostatus.example/VideoStatus/";
    public static final int CATEGORY_SHOW = 10;

    // Limits for video duration and file size
    public static final int VIDEO_FILE_SIZE=15;
    public static final long VIDEO_FILE_DURATION=60;
}
