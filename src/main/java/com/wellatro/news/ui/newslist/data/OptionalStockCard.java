/*
 * Parses a stock card whose payload is a list of channels, each built with Channel.fromJSON, on
 * top of the base ContentCard fields.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "my_stock", category = "Core")
public class OptionalStockCard extends ContentCard {

    private static final long serialVersionUID = 1750075181630624367L;

    public List<Channel> stockChannels;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return OptionalStockCard.fromJson(json);
    }

    /**
     * Returns null only for null input; otherwise stockChannels is always a list, empty when the
     * channels array is missing.
     */
    @Nullable
    public static OptionalStockCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        OptionalStockCard card = new OptionalStockCard();
        ContentCard.fromJSON(card, jsonObject);

        JSONArray jsonArray = jsonObject.optJSONArray("channels");
        card.stockChannels = new ArrayList<>();
        if (jsonArray != null) {
            // Entries that are not objects, or that Channel.fromJSON rejects, are skipped. An
            // array of three where the middle one is null yields two channels in their original
            // order.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject channelJson = jsonArray.optJSONObject(i);
                if (channelJson != null) {
                    Channel channel = Channel.fromJSON(channelJson);
                    if (channel != null) {
                        card.stockChannels.add(channel);
                    }
                }
            }
        }

        return card;
    }
}
