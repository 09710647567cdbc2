/*
 * Parses the picture-position JSON from the page script into a list of rectangles. parse accepts
 * an object with a "pics" array or a bare array, and hands it to parseArray, which builds one
 * PicsEntity per JSON object. It returns null when neither form can be read.
 */
package com.wellatro.news.ui.content.web;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ContentWebPicInfo {

    public List<PicsEntity> pics = new ArrayList<>();

    public static ContentWebPicInfo parse(String json) {
        try {
            try {
                // 原格式 {'pics':[{..}, {..}]}
                JSONArray jsonArray = new JSONObject(json).optJSONArray("pics");
                // An object without a "pics" array gives null here, and the bare-array form is not
                // tried.
                return parseArray(jsonArray);
            } catch (JSONException ex) {
                try {
                    // 新格式 [{..}, {..}]
                    JSONArray jsonArray = new JSONArray(json);
                    return parseArray(jsonArray);
                } catch (JSONException ignored) {
                }
            }
        } catch (Exception e) {
        }
        // Reached when both formats throw JSONException or any other exception occurs.
        return null;
    }

    private static ContentWebPicInfo parseArray(JSONArray jsonArray) {
        if (jsonArray != null) {
            ContentWebPicInfo info = new ContentWebPicInfo();
            for (int i = 0; i < jsonArray.length(); i++) {
                PicsEntity entity = new PicsEntity();
                // Elements that are not JSON objects are skipped; an empty array gives an empty
                // list, not null.
                if (entity.parse(jsonArray.optJSONObject(i))) {
                    info.pics.add(entity);
                }
            }
            return info;
        }
        return null;
    }

    public static class PicsEntity {
        public double left;
        public double top;
        public double width;
        public double height;

        public boolean parse(JSONObject jo) {
            if (jo != null) {
                // A missing or non-numeric key keeps the field's current value, 0.0 on a fresh
                // entity.
                left = jo.optDouble("left", left);
                top = jo.optDouble("top", top);
                width = jo.optDouble("width", width);
                height = jo.optDouble("height", height);
                return true;
            }
            return false;
        }
    }
}
