/*
 * Parses an "appcard" item, also built through CardFactoryForAppRecommend, into a card that sums
 * up an account's updates. It also keeps the first channel and that channel's first related
 * article. There is no completeness check: fromJson returns null only for a null json or an empty
 * "id".
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CreateByFactory(
        contentType = {"appcard"},
        createBy = "CardFactoryForAppRecommend"
)
public class AppRecommendCheckCard extends Card {

    private static final long serialVersionUID = 0x00000002;

    public String update_number;
    public String updateSummary;
    public String appName;
    public String appIcon;
    public String id;
    public String channelId;
    public String docId;
    public String checkGroupFromId;
    public String checkGroupId;
    public String relatedDocTitle;
    public boolean hasReaded;

    @Nullable
    public static AppRecommendCheckCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        AppRecommendCheckCard card = new AppRecommendCheckCard();
        // The base Card fields are filled before the id check, but the card is dropped anyway if
        // the id is empty.
        Card.fromJson(card, json);
        String fromId = json.optString("id");
        if(TextUtils.isEmpty(fromId)) {
            return null;
        }
        // The json "id" is stored in checkGroupFromId, and this parser never sets the id,
        // checkGroupId or hasReaded fields.
        card.checkGroupFromId = fromId;
        card.appName = json.optString("name");
        card.appIcon = json.optString("image");
        card.updateSummary = json.optString("update_quantity");
        card.update_number = json.optString("update_number");

        try {
            JSONArray channels = json.optJSONArray("channels");

            // Only the first channel and the first entry of its related_doc are read. For example,
            // two channels that both have docs yield the first channel's first doc. The length
            // checks keep get(0) in range, and a JSONException is logged while the partly filled
            // card is still returned.
            if (channels != null && channels.length() > 0) {
                JSONObject channelObj = (JSONObject) channels.get(0);
                card.channelId = channelObj.optString("id");

                JSONArray docs = channelObj.optJSONArray("related_doc");

                if (docs != null && docs.length() > 0) {
                    JSONObject docObj = (JSONObject) docs.get(0);
                    card.relatedDocTitle = docObj.optString("title");
                    card.docId = docObj.optString("docid");
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return card;
    }

    // This delegates to fromJson, so a new instance is returned.
    @Override public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }
}
