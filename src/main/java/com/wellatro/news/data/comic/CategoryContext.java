/*
 * Parses one category entry from JSON into its name, a multi flag, the full list of tag strings
 * and the list of selected tag strings; createFrom fills the receiver and returns it so the call
 * can be chained after construction.
 */
package com.wellatro.news.data.comic;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryContext implements Serializable {
    public String categoryName;
    public boolean multi = false;
    public ArrayList<String> tags;
    public ArrayList<String> selected;

    /**
     * Each call replaces both lists, and a missing or non-array key gives an empty list rather
     * than null.
     */
    public CategoryContext createFrom(JSONObject jsonObject) {
        categoryName = jsonObject.optString("category_name");
        multi = jsonObject.optBoolean("multi");

        JSONArray jsonArray = jsonObject.optJSONArray("tags");
        tags = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            tags.add(jsonArray.optString(i));
        }

        jsonArray = jsonObject.optJSONArray("selected");
        selected = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            selected.add(jsonArray.optString(i));
        }

        return this;
    }
}
