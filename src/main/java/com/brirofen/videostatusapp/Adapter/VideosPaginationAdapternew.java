package com.brirofen.videostatusapp.Adapter;

import android.content.Context;

/**
 * The popular list's adapter: the same pages, rows and taps as VideosPaginationAdapter, shown in
 * ListpopulerFragment's staggered grid.
 */
public class VideosPaginationAdapternew extends VideosPaginationAdapter {

    public VideosPaginationAdapternew(Context context) {
        super(context);
    }
}
