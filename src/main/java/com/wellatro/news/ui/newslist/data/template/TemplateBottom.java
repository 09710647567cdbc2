/*
 * Holds the texts, colors and optional icon label of a card's bottom line. The values come from
 * flat "bottom_" keys on the card's own JSON object, and Template2 and Template3 each keep one.
 */
package com.wellatro.news.ui.newslist.data.template;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateBottom implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean leftIconHasBg;
    public String leftIconBg;
    public String leftIconText;
    public String leftIconTextColor;
    public String text1;
    public String text1Color;
    public String text2;
    public String text2Color;

    /**
     * A null JSON gives null. Missing text and color keys become empty strings, except the icon
     * text color, which defaults to "#ffffff".
     */
    public static TemplateBottom fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        TemplateBottom notification = new TemplateBottom();
        // The key is negated: the background shows unless "bottom_left_icon_no_bg" is true, so a
        // missing key gives leftIconHasBg true.
        notification.leftIconHasBg = !jsonObject.optBoolean("bottom_left_icon_no_bg", false);
        notification.leftIconBg = jsonObject.optString("bottom_left_icon_bg_color");
        notification.leftIconText = jsonObject.optString("bottom_left_icon_text");
        notification.leftIconTextColor = jsonObject.optString("bottom_left_icon_text_color", "#ffffff");
        notification.text1 = jsonObject.optString("bottom_left_text1");
        notification.text1Color = jsonObject.optString("bottom_left_text1_color");
        notification.text2 = jsonObject.optString("bottom_left_text2");
        notification.text2Color = jsonObject.optString("bottom_left_text2_color");
        return notification;
    }

}
