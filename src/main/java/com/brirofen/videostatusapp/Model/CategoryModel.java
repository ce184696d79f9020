/*
 * Holds two strings, vid and categories, set in the constructor and read or replaced through the
 * paired getters and setters, with no checks for null or empty values.
 */
package com.brirofen.videostatusapp.Model;

public class CategoryModel {
    String vid;
    String categories;

    public CategoryModel(String vid, String categories) {
        this.vid = vid;
        this.categories = categories;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }
}
