/*
 * Builds a match-list card from the matches array. Each element is parsed by
 * LiveSportsItem.fromJSON, and each accepted item gets its match URL from this card's landing URL
 * plus a back-reference to the card. The landing URL must be set before parseContentCards runs,
 * because items copy it at parse time. The card is shown only when at least one match survives
 * parsing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "sports_matchlist")
public class LiveSportsCard extends ComplexListCard<LiveSportsItem> {
    private static final long serialVersionUID = 1L;

    private LinkedList<LiveSportsItem> mLiveSportsItems;
    public String mLoadingPageUrl;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        return fromJSON(jsonObj);
    }

    @Nullable
    public static LiveSportsCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        LiveSportsCard liveSportsCard = new LiveSportsCard();
        liveSportsCard.mLoadingPageUrl = jsonObj.optString("landing_url");
        // An absent or empty landing_url falls back to a fixed default.
        if (TextUtils.isEmpty(liveSportsCard.mLoadingPageUrl)) {
            liveSportsCard.mLoadingPageUrl = "http://m.news.example/client/sports";
        }
        ComplexListCard.fromJSON(liveSportsCard, jsonObj);
        // contentList is replaced with a fresh list after the base parse, so its items come only
        // from the matches array that parseContentCards reads next.
        liveSportsCard.contentList = new ArrayList();
        liveSportsCard.contentArray = jsonObj.optJSONArray("matches");
        liveSportsCard.parseContentCards();
        return liveSportsCard;
    }

    @Override
    public void parseContentCard(Card card, int index) {
    }

    @Override
    public void parseContentCards() {
        if (this.contentArray != null) {
            for (int i = 0; i < this.contentArray.length(); i++) {
                JSONObject itemJSON = this.contentArray.optJSONObject(i);
                if (itemJSON != null) {
                    LiveSportsItem item = LiveSportsItem.fromJSON(itemJSON);
                    if (item != null) {
                        item.setBaseMatchUrl(this.mLoadingPageUrl);
                        item.parentCard = this;
                        this.contentList.add(item);
                   }
                }
            }
        }
    }

    @Override
    public boolean canShowCard() {
        return size() > 0;
    }
}
