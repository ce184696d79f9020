/*
 * Each call creates a new AdView, adds it to the layout and requests an ad for it, so two calls
 * add two banners.
 */
package com.brirofen.videostatusapp;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into the given layout.
 */
public class UtilsAds {

    public static void showPersonalizedAds(Activity activity, RelativeLayout layout) {
        AdView adView = new AdView(activity);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
