package com.brirofen.videostatusapp.Model;

import java.io.Serializable;

/**
 * A downloaded video file: its path and its name.
 */
public class ExVideos implements Serializable {
    private String path;
    private String name;

    public ExVideos(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
