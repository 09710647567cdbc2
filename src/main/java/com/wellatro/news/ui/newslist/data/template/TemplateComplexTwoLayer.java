/*
 * Middle layer of a multi-layer card: a title and a list of leaf items. Each entry is parsed as
 * TemplateComplexSingleLayer whatever its own template_id, and allItemCount equals the number of
 * entries read.
 */
package com.wellatro.news.ui.newslist.data.template;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作用于1003多层卡片的第二层布局
 */
public class TemplateComplexTwoLayer extends BaseTemplate {
    private static final long serialVersionUID = 1L;
    //第二层的Title
    public String title;
    //该层所有topItem的总数
    public int allItemCount;
    public ArrayList<TemplateComplexSingleLayer> complexItems = new ArrayList<>();
    public int itemCount = 3;

    public static TemplateComplexTwoLayer fromJson(JSONObject jsonObject) {
        TemplateComplexTwoLayer notification = new TemplateComplexTwoLayer();
        BaseTemplate.parseCommonInfo(notification, jsonObject);
        notification.parseDetailInfo(jsonObject);
        return notification;
    }

    /**
     * Example: an "items" array of three objects yields three complexItems and allItemCount 3,
     * while a missing or empty array leaves both at zero. Repeated calls add to both.
     */
    public void parseDetailInfo(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        JSONArray items = jsonObject.optJSONArray("items");
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                TemplateComplexSingleLayer complexSingleLayer = TemplateComplexSingleLayer.fromJson(items.optJSONObject(i));
                complexItems.add(complexSingleLayer);
                allItemCount = allItemCount + 1;
            }
        }
    }
}
