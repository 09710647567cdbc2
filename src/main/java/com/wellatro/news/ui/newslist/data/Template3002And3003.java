/*
 * Parses template 3002 and 3003 items, which share one layout: the 3X base fields plus a summary.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import org.json.JSONObject;

public class Template3002And3003 extends Template3XBaseInfo {
    private static final long serialVersionUID = 5146979528550517624L;
    public String summary;

    public static Template3002And3003 fromJson(JSONObject obj) {

        if (obj == null) {
            return null;
        }
        Template3002And3003 template3000 = new Template3002And3003();
        fromJson(template3000, obj);
        template3000.summary = obj.optString("summary");
        // Unlike 3001, a summary is required here besides title, image and bottom; bottom is
        // checked for null before its text1 is read below.
        if (TextUtils.isEmpty(template3000.title)
                || TextUtils.isEmpty(template3000.image)
                || TextUtils.isEmpty(template3000.summary) || template3000.bottom == null) {
            return null;
        }

        if (TextUtils.isEmpty(template3000.bottom.text1)) {
            return null;
        }

        return template3000;
    }
}
