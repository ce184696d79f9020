/*
 * Keeps a static reference to the running application and a lazily created Volley queue that
 * callers share through addToRequestQueue.
 */
package com.brirofen.videostatusapp.Activity;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that the like and download counters use.
 */
public class MyApplication extends Application {

    private static MyApplication appInstance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set only here, so getAppInstance returns null before the
        // application's onCreate.
        appInstance = this;
    }

    public static MyApplication getAppInstance() {
        return appInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue is built on first use from the application context and reused after.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
