/*
 * Parses a card holding a list of recommended channels plus display options. fromJSON fills the
 * list-card base fields, the display style, the explore flag and reason, and the display info. It
 * then turns each entry of the channels array into a RecommendChannelCard linked back to this
 * card. Any non-null JSON produces a card, even with no channels, and canShowCard always allows
 * it.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Data model of channel list card
 */

@CardFactory(category = "Core", contentType = "channellist")
public class ChannelListCard extends ComplexListCard<RecommendChannelCard> {
    private static final long serialVersionUID = 2L;
    public static final String Display_Icon = "icon";
    /**
     * Default and Button share the same value; the fallback for a missing displayStyle is
     * Display_Tab, not Display_Default.
     */
    public static final String Display_Default = "button";
    public static final String Display_Tab = "tab";
    public static final String Display_Button = "button";
    public static final String Display_Editor = "editor";

    public String mDisplayStyle;
    public boolean show_explore;
    public String show_explore_reason;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static ChannelListCard fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ChannelListCard channelListCard = new ChannelListCard();
        ComplexListCard.fromJSON(channelListCard, jsonObject);
        // A fresh list is set before parseContentCards, which only appends to it.
        channelListCard.contentList = new ArrayList<RecommendChannelCard>();
        channelListCard.contentArray = jsonObject.optJSONArray("channels");
        channelListCard.mDisplayStyle = jsonObject.optString("displayStyle", Display_Tab);
        channelListCard.show_explore = JsonUtil.readBooleanFromJson(jsonObject, "show_explore", false);
        channelListCard.show_explore_reason = JsonUtil.readStringFromJson(jsonObject, "show_explore_reason");
        // Display info must be parsed before the header adjustment below reads mDisplayInfo.
        CardDisplayInfo.fromJSON(channelListCard, jsonObject);
        // For this one card id, an empty headerTitle is filled from headerName when that is
        // present.
        if ("channellist_actor_navigation".equals(channelListCard.id) && TextUtils.isEmpty(channelListCard.mDisplayInfo.headerTitle)
                && !TextUtils.isEmpty(channelListCard.mDisplayInfo.headerName)) {
            channelListCard.mDisplayInfo.headerTitle = channelListCard.mDisplayInfo.headerName;
        }
        channelListCard.parseContentCards();

        return channelListCard;
    }

    @Override
    public boolean canShowCard() {
        return true;
    }

    @Override
    public void parseContentCard(Card card, int index) {
        //do something on parseContentCards callback if needed
    }

    /**
     * Entries that are not objects, or that RecommendChannelCard.fromJSON rejects, are skipped
     * silently, and a missing channels array leaves the list empty. Each kept child gets this card
     * as parentCard.
     */
    @Override
    public void parseContentCards() {
        if (contentArray != null) {
            for (int i = 0; i < contentArray.length(); ++i) {
                JSONObject obj = contentArray.optJSONObject(i);
                if (obj != null) {
                    RecommendChannelCard recommendChannelCard = RecommendChannelCard.fromJSON(obj);
                    if (recommendChannelCard != null) {
                        recommendChannelCard.parentCard = this;
                        contentList.add(recommendChannelCard);
                    }
                }
            }
        }
    }
}
