/*
 * Gson fills the three fields by name; there are only getters, and Serializable lets the whole
 * object travel as one extra.
 */
package com.brirofen.videostatusapp.Model;

import java.io.Serializable;

/**
 * The signed-in user's own profile.
 */
public class User_profile_Inner implements Serializable {
    private String name;
    private String email;
    private String image;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }
}
