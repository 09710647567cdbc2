/*
 * Builds the category page result from a JSON object: the selected category id, the list of
 * categories and the list of channels, skipping entries whose parsers return null.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryQueryResult {
    public String currentCategoryId;
    public LinkedList<Category> categoryList = new LinkedList<>();
    public LinkedList<Channel> chnList = new LinkedList<>();

    @Nullable
    public static CategoryQueryResult fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CategoryQueryResult response = new CategoryQueryResult();

        // Set once "selected" and "categories" are read. A failure while reading "channels" then
        // still yields a result with the categories and an empty or partial channel list; a
        // failure before that returns null.
        boolean gotValidData = false;

        try {
            response.currentCategoryId = jsonObject.getString("selected");
            JSONArray categories = jsonObject.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                Category category = Category.fromJson(categories.getJSONObject(i));
                if (category != null) {
                    response.categoryList.add(category);
                }
            }
            gotValidData = true;
            JSONArray channels = jsonObject.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                Channel chn = Channel.fromJSON(channels.getJSONObject(i));
                if (chn != null) {
                    response.chnList.add(chn);
                }
            }
            return response;
        } catch (JSONException e) {
            // For example, a missing "channels" key throws here after the categories are filled,
            // and the response is returned as is.
            if (gotValidData) {
                return response;
            } else {
                return null;
            }
        }
    }
}
