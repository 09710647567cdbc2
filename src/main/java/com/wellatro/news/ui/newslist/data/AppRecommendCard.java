/*
 * Parses an "appcard" item, built through CardFactoryForAppRecommend, into a card for a
 * subscribable account with its image, name, summary, type and list of channels. fromJson fills
 * the base Card fields first, then its own fields, and builds chnList from "channels". It returns
 * null unless cardIntegralCheck passes.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CreateByFactory(
        contentType = {"appcard"},
        createBy = "CardFactoryForAppRecommend"
)
public class AppRecommendCard extends Card {

    private static final long serialVersionUID = 0x00000003;

    //订阅号 显示的图标
    public String app_image;

    //订阅号 显示的名字
    public String app_name;

    //订阅号 显示的描述字段
    public String app_description;

    //订阅号 的类型
    public String type;

    //订阅号 的 appcard 类型，-1 表示无效
    public int appcard_type = -1;

    //订阅号 对应的频道列表
    public List<Channel> chnList;

    //碰撞推荐的 更新描述
    public String update_quantity;

    //是否已被添加
    public boolean has_added;

    @Nullable
    public static AppRecommendCard fromJson(JSONObject json) {
        if (json == null) return null;
        AppRecommendCard card = new AppRecommendCard();
        // card.id is assigned after this base parse, so the value from "id" below is the one kept.
        Card.fromJson(card, json);
        card.app_image = json.optString("image");
        card.app_name = json.optString("name");
        card.app_description = json.optString("summary");
        card.id = json.optString("id");
        card.type = json.optString("type");
        card.appcard_type = json.optInt("appcard_type");
        card.has_added = json.optBoolean("has_added");
        card.update_quantity = json.optString("update_quantity");

        JSONArray chn = json.optJSONArray("channels");
        // Entries that are not objects, or that Channel.fromJSON turns into null, are skipped. For
        // example, three entries with one non-object give two channels.
        if(chn != null) {
            card.chnList = new ArrayList<>();
            for(int i = 0; i < chn.length(); i++) {
                JSONObject chnObj = chn.optJSONObject(i);
                if(chnObj == null) {
                    continue;
                }

                Channel c = Channel.fromJSON(chnObj);
                if(c == null) {
                    continue;
                }

                card.chnList.add(c);
            }
        }

        if(!cardIntegralCheck(card)) {
            return null;
        }

        return card;
    }

    // Image, name, summary, id and type must be non-empty. displayType and appcard_type must both
    // differ from -1, and at least one channel must have parsed. Any failure makes fromJson return
    // null.
    private static boolean cardIntegralCheck(AppRecommendCard card) {
        if(card == null) {
            return false;
        }

        if(TextUtils.isEmpty(card.app_image)
                || TextUtils.isEmpty(card.app_name)
                || TextUtils.isEmpty(card.app_description)
                || TextUtils.isEmpty(card.id)
                || TextUtils.isEmpty(card.type)
                || card.displayType == -1) {
            return false;
        }

        if(card.appcard_type == -1) {
            return false;
        }

        if(card.chnList == null || card.chnList.isEmpty()) {
            return false;
        }

        return true;
    }

    // This delegates to fromJson, so it returns a new instance rather than filling this one.
    @Override public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }
}
