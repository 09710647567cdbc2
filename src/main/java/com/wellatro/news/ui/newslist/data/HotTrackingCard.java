/*
 * Base for hot-tracking cards. createFrom fills this instance from the base fields and the nested
 * doc_info news item. A rotating index then cycles through as many items as the subclass reports.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;

import org.json.JSONObject;

public abstract class HotTrackingCard extends ContentCard {

    private static final long serialVersionUID = 3715790458601890247L;

    private News docInfo;
    int mCurrentIndex;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        Card.fromJson(this, jsonObject);

        docInfo = News.fromJSON(jsonObject.optJSONObject("doc_info"));
        // When News.fromJSON gives null, an empty News stands in, so getDocInfo is non-null after
        // createFrom.
        if (docInfo == null) {
            docInfo = new News();
        }

        this.title = docInfo.title;
        this.summary = docInfo.summary;
        return this;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void incrementIndex() {
        int count = getItemCount();
        // Wraps to 0, so with three items the index runs 0, 1, 2, 0, and with none it stays 0.
        mCurrentIndex = count > 0 ? (mCurrentIndex + 1) % count : 0;
    }

    public News getDocInfo() {
        return docInfo;
    }

    protected abstract int getItemCount();

}
