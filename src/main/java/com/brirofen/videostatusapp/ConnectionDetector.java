package com.brirofen.videostatusapp;

import android.content.Context;

/**
 * Made by Mainfullscreen with its context; nothing asks it yet.
 */
public class ConnectionDetector {
    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
