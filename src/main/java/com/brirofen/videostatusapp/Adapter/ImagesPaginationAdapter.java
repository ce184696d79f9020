package com.brirofen.videostatusapp.Adapter;

/**
 * HomeFragment holds a field of this type; its list is shown by ExvideoAdapter.
 */
public class ImagesPaginationAdapter {
}
