/*
 * Leaf item of a complex card: one entry with a title, subtitle, summary, icon, top-right tag,
 * count and text colors. The common template fields are parsed first, then its own keys.
 * TemplateComplexTopLayer builds it directly for a one-layer child, and TemplateComplexTwoLayer
 * builds one for every entry in its list.
 */
package com.wellatro.news.ui.newslist.data.template;

import org.json.JSONObject;

public class TemplateComplexSingleLayer extends BaseTemplate {
    private static final long serialVersionUID = 1L;

    //所属的 topitem_id
    public String topItemId;
    public String title;
    public String subTitle;
    public String summary;
    //该item的icon
    public String image;
    //右上角的文字内容
    public String topRightTag;
    //右上角文字的背景颜色
    public String topRightTagBg;
    /**
     * Kept as the string given in JSON and not parsed as a number; it is empty when the key is
     * absent.
     */
    public String count;

    /**
     * 标题、摘要的文字颜色
     */
    public String titleColor;
    public String summaryColor;

    public static TemplateComplexSingleLayer fromJson(JSONObject jsonObject) {
        TemplateComplexSingleLayer notification = new TemplateComplexSingleLayer();
        BaseTemplate.parseCommonInfo(notification, jsonObject);
        notification.parseDetailInfo(jsonObject);
        return notification;
    }

    /**
     * Each call overwrites all ten fields, with an empty string for any missing key; jsonObject
     * must be non-null, because unlike parseCommonInfo this method has no null check.
     */
    public void parseDetailInfo(JSONObject jsonObject) {
        topItemId = jsonObject.optString("topitem_id");
        title = jsonObject.optString("title");
        subTitle = jsonObject.optString("sub_title");
        image = jsonObject.optString("image");
        topRightTag = jsonObject.optString("top_right_tag");
        topRightTagBg = jsonObject.optString("top_right_tag_bg");
        count = jsonObject.optString("count");
        summary = jsonObject.optString("summary");
        titleColor = jsonObject.optString("title_color");
        summaryColor = jsonObject.optString("summary_color");
    }

}
