/*
 * Builds a "recommend_channellist" card whose items are RecommendChannelCard entries read from the
 * "channels" array. fromJSON fills the header fields, stores the raw array in contentArray and
 * then calls parseContentCards. That method turns each array entry into a child card and appends
 * it to contentList.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "recommend_channellist")
public class RecommendChannelListCard extends ComplexListCard<RecommendChannelCard> {
    private static final long serialVersionUID = 1L;
    public boolean isFlat;
    public String description;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static RecommendChannelListCard fromJSON(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        RecommendChannelListCard card = new RecommendChannelListCard();
        card.impId = jsonObject.optString("impid");
        // The list must exist before parseContentCards runs, because that method appends to it
        // without creating it.
        card.contentList = new ArrayList<>();
        ComplexListCard.fromJSON(card, jsonObject);
        card.description = JsonUtil.readStringFromJson(jsonObject, "description");
        // Defaults to false when "isFlat" is missing.
        card.isFlat = jsonObject.optBoolean("isFlat", false);
        card.contentArray = jsonObject.optJSONArray("channels");
        card.parseContentCards();
        return card;
    }

    @Override
    public void parseContentCards() {
        // Appends without clearing contentList, so a second call on the same card would add every
        // channel again.
        if (contentArray == null)
            return;
        for (int i = 0; i < contentArray.length(); i++) {
            JSONObject oneCardJson = contentArray.optJSONObject(i);
            if (oneCardJson != null) {
                // Entries that are not objects, or that RecommendChannelCard.fromJSON turns into
                // null, are skipped.
                RecommendChannelCard rc = RecommendChannelCard.fromJSON(oneCardJson);
                if (rc != null) {
                    // Each child keeps a back reference to this list card.
                    rc.parentCard = this;
                    contentList.add(rc);
                }
            }
        }
    }

    @Override
    public void parseContentCard(Card card, int i) {

    }

    @Override
    public boolean canShowCard() {
        // The card is hidden when size() reports zero.
        return size() > 0;
    }
}
