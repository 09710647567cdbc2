/*
 * Builds a card that keeps its whole source JSON as a string and the template id from
 * "chameleon_id", after the shared Card fields are filled; a null input gives null, not an empty
 * card.
 */
package com.wellatro.news.ui.newslist.data.chameleon;

import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

/**
 * 变色龙的包装类
 * 缓存卡片的原始Json，并记录变色龙模版id。
 */
public class ChameleonWrapperData extends Card {

    //变色龙模版id
    public String templateId;
    //原始Json数据
    public String originalJsonStr;

    public static ChameleonWrapperData fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        ChameleonWrapperData data = new ChameleonWrapperData();
        Card.fromJson(data, jsonObject);
        //将卡片对应的json转为字符串
        data.originalJsonStr = jsonObject.toString();
        // optString gives an empty string when "chameleon_id" is absent.
        data.templateId = jsonObject.optString("chameleon_id");
        return data;
    }
}
