/*
 * Parses a "searchmicrolist" search result by creating this subtype and filling it with the
 * ThemeSpecialTopicCard parser.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

/**
 * 搜索结果中的 searchmicrolist 卡片，按专题卡片解析
 */
@CardFactory(category = "Core", contentType = "searchmicrolist")
public class SearchResultKuaishouCard extends ThemeSpecialTopicCard {

    private static final long serialVersionUID = 7536664104463721441L;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        // Unlike the static parsers beside it, this always returns the new card, never null.
        SearchResultKuaishouCard card = new SearchResultKuaishouCard();
        ThemeSpecialTopicCard.fromJson(card, jsonObject);
        return card;
    }
}
