package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A followed we-media account in the list of follows: its channel, its latest articles and what is
 * new since the user last opened it.
 */
@CardFactory(category = "Core", contentType = "channel")
public class WeMediaCard extends ContentCard {
    private static final long serialVersionUID = 1L;

    public Channel mChannel;
    /** When the account last published, in milliseconds; 0 when not known. */
    public long mUpdateTimeStamp;
    public List<Card> mCardsList = new ArrayList<>();
    /** How many articles are new since the account was last opened. */
    public int mRefreshCount;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    /** Null when the entry names no channel. */
    @Nullable
    public static WeMediaCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WeMediaCard card = new WeMediaCard();
        ContentCard.fromJSON(card, json);
        card.mChannel = Channel.fromJSON(json);
        if (TextUtils.isEmpty(card.mChannel.id) && TextUtils.isEmpty(card.mChannel.fromId)) {
            return null;
        }
        card.mRefreshCount = json.optInt("refresh_count");
        JSONArray documents = json.optJSONArray("documents");
        if (documents != null) {
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.optJSONObject(i);
                Card item = document == null ? null : CardHelper.parseCard(document);
                if (item != null) {
                    card.mCardsList.add(item);
                }
            }
        }
        return card;
    }
}
