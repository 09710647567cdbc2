/*
 * Parses one template 3001 item on top of the shared 3X fields, adding a bottom-right picture
 * text, and rejects items that lack a title, an image, a bottom section or its first text.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import org.json.JSONObject;

public class Template3001 extends Template3XBaseInfo {

    private static final long serialVersionUID = 7849144122297728384L;


    public String  picBottomRText;

    public static Template3001 fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Template3001 template3001 = new Template3001();
        fromJson(template3001, obj);
        // picBottomRText is optional; an empty value does not reject the item.
        template3001.picBottomRText = obj.optString("pic_bottom_r_text");
        if (TextUtils.isEmpty(template3001.title)
                || TextUtils.isEmpty(template3001.image) || template3001.bottom == null) {
            return null;
        }

        if (TextUtils.isEmpty(template3001.bottom.text1)) {
            return null;
        }

        return template3001;
    }
}
