/*
 * Builds one app entry of the horizontal app list from its JSON and returns null unless the entry
 * is complete enough to show. Missing pageId, impId and appId are taken from the arguments the
 * parent list passes in. The channel object is parsed into a Channel, and the first related
 * document id is kept when present.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedAppsInHorizontalItemCard extends Card {
    private static final long serialVersionUID = 1L;
    public String backgroundImage;
    public String appName;
    public String appIconImage;
    public String appStatus;
    public String appDescription;
    public String appId;
    public Channel channel;
    public String docIdInChannel;

    public RecommendedAppsInHorizontalItemCard() {
    }

    /**
     * appID is the key of this entry in the parent's "groups" object.
     */
    @Nullable
    public static RecommendedAppsInHorizontalItemCard fromJSON(String appID, String pageIdFromParent,
                                                               String impIdFromParent,
                                                               JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
            RecommendedAppsInHorizontalItemCard itemCard = new RecommendedAppsInHorizontalItemCard();
            Card.fromJson(itemCard, jsonObject);
            // Parent values only fill gaps; an id already set from the entry's own JSON is kept.
            if (TextUtils.isEmpty(itemCard.pageId)) {
                itemCard.pageId = pageIdFromParent;
            }
            if (TextUtils.isEmpty(itemCard.impId)) {
                itemCard.impId = impIdFromParent;
            }
            if (TextUtils.isEmpty(itemCard.appId)) {
                itemCard.appId = appID;
            }
            // The "update_quantity" value fills appStatus, and it must be non-empty for the item
            // to be returned.
            itemCard.appStatus = jsonObject.optString("update_quantity");

            JSONObject channelJson;
            try {
                // getJSONObject throws when "channel" is missing or not an object, so such an
                // entry is rejected.
                channelJson = jsonObject.getJSONObject("channel");
            } catch (JSONException ex) {
                ex.printStackTrace();
                return null;
            }

            itemCard.channel = Channel.fromJSON(channelJson);
            if (itemCard.channel == null) {
                return null;
            }
            // The background image comes from the channel's image, not from the entry's own
            // "image", which becomes the icon.
            itemCard.backgroundImage = itemCard.channel.image;
            itemCard.appName = jsonObject.optString("name");
            itemCard.appIconImage = jsonObject.optString("image");
            itemCard.appDescription = jsonObject.optString("description");
            // Any JSON error in the lookup below, such as a missing "related_doc" or a first
            // element without "docid", leaves this null without rejecting the item.
            itemCard.docIdInChannel = null;
            try {
                JSONArray relatedDocJsonArray = channelJson.getJSONArray("related_doc");
                if (relatedDocJsonArray != null) {
                    if (relatedDocJsonArray.length() >= 1) {
                        JSONObject docObj = relatedDocJsonArray.getJSONObject(0);
                        itemCard.docIdInChannel = docObj.getString("docid");
                    }
                }
            } catch (JSONException ex) {
            }

            // Six fields must be non-empty. Because optString gives "" for missing keys, an entry
            // without "name", "image", "description" or "update_quantity" is dropped here.
            if (!TextUtils.isEmpty(itemCard.backgroundImage) && !TextUtils.isEmpty(itemCard.appName) && !TextUtils.isEmpty(itemCard.appIconImage) && !TextUtils.isEmpty(itemCard.appStatus) && !TextUtils.isEmpty(itemCard.appDescription) && !TextUtils.isEmpty(itemCard.appId)) {
                return itemCard;
            } else {
                return null;
            }
        }
    }
}
