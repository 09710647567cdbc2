/*
 * Single-image template: after the common fields it reads whether a title is shown and its top
 * item id. It can also be built from a hyperlink, which copies only action and actionParams.
 */
package com.wellatro.news.ui.newslist.data.template;

import com.wellatro.news.data.card.HyperLink;

import org.json.JSONObject;

// 1单图
public class SingleTemplate extends BaseTemplate {
    public boolean hasTitle;

    public String topItemId;

    public static SingleTemplate fromJson(JSONObject jsonObject) {
        SingleTemplate notification = new SingleTemplate();
        BaseTemplate.fromJson(notification, jsonObject);
        notification.hasTitle = jsonObject.optBoolean("has_title");
        notification.topItemId = jsonObject.optString("topitem_id");
        return notification;
    }

    /**
     * itemid stays null here, so any two templates built this way are equal under equals and both
     * hash to 0.
     */
    public static SingleTemplate fromHyperLink(HyperLink hyperLink) {
        SingleTemplate notification = new SingleTemplate();
        notification.actionParams = hyperLink.actionParams;
        notification.action = hyperLink.action;
        return notification;
    }

    //纯图样式
    private static final int DISPLAY_TYPE_ONLY_POC = 0x00f;

    /**
     * True only when the inherited displayType equals DISPLAY_TYPE_ONLY_POC exactly.
     */
    public boolean isOnlyPicMode() {
        return displayType == DISPLAY_TYPE_ONLY_POC;
    }
}
