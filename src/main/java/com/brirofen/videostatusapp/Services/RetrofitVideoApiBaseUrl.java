/*
 * getClient builds the shared client on its first call and returns the same instance afterwards;
 * JSON bodies are mapped by Gson.
 */
package com.brirofen.videostatusapp.Services;

import android.os.Handler;
import android.os.Looper;

import com.brirofen.videostatusapp.Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance, on Constants.baseurlretro. Its callbacks touch views, so they are
 * posted to the main thread.
 */
public class RetrofitVideoApiBaseUrl {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Bound to the main looper once and captured by the executor below.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.baseurlretro)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            // Each asynchronous callback is posted to the main looper, so
                            // onResponse and onFailure run there in posting order; synchronous
                            // execute() calls return on the calling thread.
                            mainHandler.post(runnable);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
