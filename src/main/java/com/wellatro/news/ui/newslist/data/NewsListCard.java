/*
 * Parses several news-list content types into one list card whose entries come from "documents".
 * fromJSON sets contentArray, cardSubType and a fresh contentList before the shared
 * ComplexListCard parse. It then reads the header description and parses the entries last.
 * parseContentCard tags each entry with this card's id. canShowCard applies a stricter size rule
 * to one content type.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(contentType = {
        "newslist",
        "governAffair_newslist",
        "specialTopic_newslist",
        "guessmore_newslist",
        "ad_special_topic",
        "adChannel_newslist",
        "olympic_newslist",
        "internetFlash_newslist"
}, category = "Core")
public class NewsListCard extends ComplexListCard<Card> {

    private static final long serialVersionUID =
            4L;

    public String description;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static NewsListCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            NewsListCard newsListCard = new NewsListCard();
            // These fields are set before the shared parse. parseContentCards runs last, so
            // parseContentCard sees whatever id the shared parse assigned.
            newsListCard.contentArray = json.optJSONArray("documents");
            newsListCard.cardSubType = json.optString("cardSubType");
            newsListCard.contentList = new ArrayList<>();
            ComplexListCard.fromJSON(newsListCard, json);
            // description stays null when "cardDisplayInfo" is absent, and is an empty string when
            // only its "description" key is missing.
            JSONObject jsonObject = json.optJSONObject("cardDisplayInfo");
            if (jsonObject != null) {
                newsListCard.description = jsonObject.optString("description");
            }
            newsListCard.parseContentCards();
            return newsListCard;
        }
    }

    @Override
    public void parseContentCard(Card obj, int pos) {
        // Null entries are skipped. An empty id leaves the entry's newsListType unchanged.
        if (obj == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.id)) {
            obj.newsListType = this.id;
        }
        contentList.add(obj);
    }

    @Override
    public boolean canShowCard() {
        // An empty card is never shown. When cTypeIsNot reports false for "governAffair_newslist",
        // at least two entries are needed; otherwise one is enough.
        if (size() <= 0) {
            return false;
        }
        if (cTypeIsNot("governAffair_newslist") || size() >= 2) {
            return true;
        }
        return false;
    }
}
