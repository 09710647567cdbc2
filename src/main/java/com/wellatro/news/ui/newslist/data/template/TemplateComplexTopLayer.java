/*
 * Top level of a multi-layer card: reads the header title, icons and "more" link, a second "more"
 * link for the item layer, then walks "items" and turns each child into a single-layer or
 * two-layer template by its template_id. allItemCount sums the leaf items beneath the card: each
 * single-layer child counts 1, and each two-layer child adds its own leaf count. canScroll returns
 * true for this card.
 */
package com.wellatro.news.ui.newslist.data.template;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用于1003多层卡片的顶层布局
 * 卡片结构如下：
 * 第一层：    headerLeft   ——————— headerRight | more
 * 第二层：item (TemplateComplexTwoLayer 或 TemplateComplexSingleLayer)
 * 第三层：subTopItem(TemplateComplexSingleLayer)
 */
public class TemplateComplexTopLayer extends BaseTemplate {
    private static final long serialVersionUID = 1L;

    //标题
    public String headerTitle;
    public String headerLeftIcon;
    public String headerRightIcon;

    //整个卡片是否有更多
    public boolean headerMore;
    public String headerMoreText;

    //第二层TopItem是否有更多
    public boolean itemMore;
    public String itemMoreText;
    public String itemMoreAction;
    /**
     * JSON text of "item_more_actionParams", null when that key is absent or not an object; read
     * back through getItemMoreActionParamsJsonObject.
     */
    public String itemMoreActionParams;
    public String itemMoreTopItemId;

    //所有的topItem的总数
    public int allItemCount;
    //所属的topItem的ID
    public String topItemId;
    //子卡片
    public ArrayList<BaseTemplate> subTemplates = new ArrayList<>();

    public static TemplateComplexTopLayer fromJson(JSONObject jsonObject) {
        TemplateComplexTopLayer notification = new TemplateComplexTopLayer();
        BaseTemplate.parseCommonInfo(notification, jsonObject);
        notification.parseDetailInfo(jsonObject);
        return notification;
    }

    public void parseDetailInfo(JSONObject jsonObject) {
        topItemId = jsonObject.optString("topitem_id");
        headerTitle = jsonObject.optString("header_title");
        headerLeftIcon = jsonObject.optString("header_left_icon");
        headerRightIcon = jsonObject.optString("header_right_icon");
        headerMore = jsonObject.optBoolean("header_more");
        headerMoreText = jsonObject.optString("header_more_text");

        itemMore = jsonObject.optBoolean("has_item_more");
        itemMoreText = jsonObject.optString("item_more_text");
        itemMoreTopItemId = jsonObject.optString("item_more_topitem_id");
        itemMoreAction = jsonObject.optString("item_more_action");
        JSONObject actionParams = jsonObject.optJSONObject("item_more_actionParams");
        if (actionParams != null)
            itemMoreActionParams = actionParams.toString();
        JSONArray items = jsonObject.optJSONArray("items");
        // Example: items with ids 2002, 2004 (holding three inner items) and 9999 give two
        // subTemplates and allItemCount 1 + 3 = 4; 9999 has count 0 and is skipped.
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                // Each entry of "items" is expected to be a JSON object, and its own template_id
                // picks the parser.
                int subTemplateId = items.optJSONObject(i).optInt("template_id");
                if (BaseTemplate.subTemplateLayerCount(subTemplateId) == 1) {
                    TemplateComplexSingleLayer complexSingleLayer = TemplateComplexSingleLayer.fromJson(items.optJSONObject(i));
                    subTemplates.add(complexSingleLayer);
                    allItemCount = allItemCount + 1;
                } else if (BaseTemplate.subTemplateLayerCount(subTemplateId) == 2) {
                    TemplateComplexTwoLayer complexTwoLayer = TemplateComplexTwoLayer.fromJson(items.optJSONObject(i));
                    subTemplates.add(complexTwoLayer);
                    allItemCount = allItemCount + complexTwoLayer.allItemCount;
                }
            }
        }
    }

    /**
     * Same fallback as getTemplateActionParamJsonObject: never null, and empty when the text is
     * missing or does not parse.
     */
    public JSONObject getItemMoreActionParamsJsonObject() {
        if (TextUtils.isEmpty(itemMoreActionParams))
            return new JSONObject();
        try {
            return new JSONObject(itemMoreActionParams);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public boolean canScroll() {
        return true;
    }


}
