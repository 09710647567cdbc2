/*
 * Registers a plain news item for the "list" content type. Parsing reuses News.parseNewsFields on
 * a new instance and adds no fields of its own. Null JSON gives null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "list", category = "Core")
public class NewsForPushList extends News {

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static NewsForPushList fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            NewsForPushList newsList = new NewsForPushList();
            News.parseNewsFields(json, newsList);
            return newsList;
        }
    }

}
