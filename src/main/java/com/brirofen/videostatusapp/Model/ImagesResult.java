package com.brirofen.videostatusapp.Model;

/**
 * Element type of HomeFragment's results list, which nothing fills.
 */
public class ImagesResult {
}
