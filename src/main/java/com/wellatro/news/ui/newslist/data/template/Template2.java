/*
 * Template with a bottom bar, an icon code and a right-side text, all read from the same top-level
 * JSON as the common fields; it asks for no wide divider.
 */
package com.wellatro.news.ui.newslist.data.template;

import org.json.JSONObject;

public class Template2 extends BaseTemplate {
    private static final long serialVersionUID = 1L;
    public TemplateBottom bottom;
    public int cTypeIcon;
    public String cTypeText;

    public static Template2 fromJson(JSONObject jsonObject) {
        Template2 notification = new Template2();
        BaseTemplate.fromJson(notification, jsonObject);
        notification.bottom = TemplateBottom.fromJson(jsonObject);
        // Reads the same "ctype_icon" key as the inherited ctypeIcon, so both fields hold one
        // value.
        notification.cTypeIcon = jsonObject.optInt("ctype_icon");
        notification.cTypeText = jsonObject.optString("pic_bottom_r_text");
        return notification;
    }

    @Override
    public boolean needWideDivider() {
        return false;
    }
}
