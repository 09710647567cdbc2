/*
 * Builds a card listing the user's subscribed we-media accounts from the "wemedia_list" array,
 * keeping at most nine channels, and fills the shared template fields through BaseTemplate.
 * Callers get the list read-only.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "subscribed_wemedia")
public class SubscribedWemediaCard extends BaseTemplate {
    /**
     * Cap on the number of channels kept; for a list of 12 entries only the first 9 are parsed.
     */
    public static final int MAX_LENGTH = 9;
    private List<Channel> wemediaList;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    public List<Channel> getWemediaList() {
        // The wrapper blocks changes through it but still reflects the card's own list.
        return Collections.unmodifiableList(wemediaList);
    }

    @Nullable
    public static SubscribedWemediaCard fromJson(JSONObject json) {
        SubscribedWemediaCard card = new SubscribedWemediaCard();
        JSONArray jsonArray = json.optJSONArray("wemedia_list");
        List<Channel> channelList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() != 0) {
            final int maxIndex = Math.min(MAX_LENGTH, jsonArray.length());
            for (int i = 0; i < maxIndex; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Non-object entries are skipped and nothing replaces them, so they still count
                // toward the nine-item cap.
                if (jsonObject != null) {
                    channelList.add(Channel.fromJSON(jsonObject));
                }
            }
        }

        // A card with no channels is dropped before the common info is parsed.
        if (channelList.isEmpty()) {
            return null;
        }
        card.wemediaList = channelList;
        parseCommonInfo(card, json);
        return card;
    }

}
