/*
 * Parses a question-and-answer card with its source and answer count.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "qa", category = "Core")
public class QACardItem extends Card{
    private static final long serialVersionUID = 1L;

    public String source;
    public int count;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    /**
     * Base Card parsing runs first, then url, title and id are overwritten from the url, title and
     * docid keys. count comes from c_answer and is zero when absent.
     */
    @Nullable
    public static QACardItem fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }

        QACardItem item = new QACardItem();

        Card.fromJson(item, json);

        item.url = json.optString("url");
        item.source = json.optString("source");
        item.count = json.optInt("c_answer");
        item.title = json.optString("title");
        item.id = json.optString("docid");

        return item;
    }
}
