package com.brirofen.videostatusapp;

import android.os.Environment;

/**
 * Whether external storage is mounted, so that downloads can be written to it.
 */
public class CheckForSDCard {

    public boolean isSDCardPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
