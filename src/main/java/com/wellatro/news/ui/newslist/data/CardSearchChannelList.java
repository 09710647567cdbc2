package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Channels that match a search ("searchchannellist"), or the channels a word may mean
 * ("anti_ambiguity"). Each channel is shown as its own row; an ambiguity card shows three until
 * its footer expands it.
 */
@CardFactory(category = "Core", contentType = {"searchchannellist", "anti_ambiguity"})
public class CardSearchChannelList extends ComplexListCard<RecommendChannelCard> {
    private static final long serialVersionUID = 1L;

    public boolean isAmbiCard;
    public boolean expanded;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static CardSearchChannelList fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        CardSearchChannelList card = new CardSearchChannelList();
        card.contentList = new ArrayList<>();
        ComplexListCard.fromJSON(card, json);
        card.isAmbiCard = "anti_ambiguity".equals(card.cType);
        card.contentArray = json.optJSONArray("channels");
        card.parseContentCards();
        return card;
    }

    /**
     * Each channel row keeps the list's type, which tells its holder how to report a tap.
     */
    @Override
    public void parseContentCards() {
        if (contentArray == null) {
            return;
        }
        for (int i = 0; i < contentArray.length(); i++) {
            RecommendChannelCard channelCard = RecommendChannelCard.fromJSON(contentArray.optJSONObject(i));
            if (channelCard != null) {
                channelCard.cType = cType;
                channelCard.parentCard = this;
                contentList.add(channelCard);
            }
        }
    }

    @Override
    public void parseContentCard(Card card, int i) {
    }

    @Override
    public boolean canShowCard() {
        return size() > 0;
    }
}
