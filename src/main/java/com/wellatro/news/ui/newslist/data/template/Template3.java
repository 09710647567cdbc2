/*
 * Template with a bottom bar and a summary text, both read from the same JSON object as the common
 * fields; like Template2 it asks for no wide divider.
 */
package com.wellatro.news.ui.newslist.data.template;

import org.json.JSONObject;

public class Template3 extends BaseTemplate {
    private static final long serialVersionUID = 1L;
    public TemplateBottom bottom;
    public String summary;

    public static Template3 fromJson(JSONObject jsonObject) {
        Template3 notification = new Template3();
        BaseTemplate.fromJson(notification, jsonObject);
        // TemplateBottom reads flat "bottom_left_*" keys rather than a nested object, so the card
        // JSON itself is passed.
        notification.bottom = TemplateBottom.fromJson(jsonObject);
        notification.summary = jsonObject.optString("summary");
        return notification;
    }

    @Override
    public boolean needWideDivider() {
        return false;
    }
}
