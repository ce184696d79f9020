/*
 * Gson maps the JSON onto these fields by name; each CategoryResult carries its id, name and image
 * as Strings.
 */
package com.brirofen.videostatusapp.Model;

import java.util.ArrayList;

/**
 * Response body of getCategories: the categories under ALL_IN_ONE_VIDEO.
 */
public class Category {
    /**
     * Named exactly as the JSON key; if renamed, Gson would leave it null.
     */
    private ArrayList<CategoryResult> ALL_IN_ONE_VIDEO;

    public ArrayList<CategoryResult> getCategoryResults() {
        return ALL_IN_ONE_VIDEO;
    }

    public static class CategoryResult {
        private String cat_id;
        private String cat_name;
        private String cat_image;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCat_image() {
            return cat_image;
        }
    }
}
