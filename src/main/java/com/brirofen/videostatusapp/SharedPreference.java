/*
 * Favourites are one JSON array string under FAVORITES, read whole and written back whole on each
 * add. The user id and the register flag are plain strings that read as "" until set. The
 * favourite methods are instance methods; the account ones are static.
 */
package com.brirofen.videostatusapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirofen.videostatusapp.Model.VideosResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's SharedPreferences: the liked videos (favourites), and the signed-in user's id with the
 * register flag, "1" while signed in.
 */
public class SharedPreference {

    public static final String PREFS_NAME = "VIDEO_STATUS_APP";
    public static final String FAVORITES = "Video_Favorite";
    public static final String USER_ID = "user_id";
    public static final String USER_REGISTER = "user_register";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void addFavorite(Context context, VideosResult video) {
        List<VideosResult> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        // No duplicate check: adding the same video twice stores it twice.
        favorites.add(video);
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate getFavorites already sees the new entry.
        prefs(context).edit().putString(FAVORITES, new Gson().toJson(favorites)).apply();
    }

    /**
     * Null until a first favourite is added.
     */
    public ArrayList<VideosResult> getFavorites(Context context) {
        String json = prefs(context).getString(FAVORITES, null);
        if (json == null) {
            return null;
        }
        // Wrapped in a new ArrayList because Arrays.asList is fixed-size and addFavorite adds to
        // the result.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, VideosResult[].class)));
    }

    public static String getuser_id(Context context) {
        // The "" default is what a signed-out user reads.
        return prefs(context).getString(USER_ID, "");
    }

    public static void setuser_id(Context context, String user_id) {
        prefs(context).edit().putString(USER_ID, user_id).apply();
    }

    public static String getUserregister(Context context) {
        return prefs(context).getString(USER_REGISTER, "");
    }

    public static void setUserregister(Context context, String register) {
        prefs(context).edit().putString(USER_REGISTER, register).apply();
    }
}
