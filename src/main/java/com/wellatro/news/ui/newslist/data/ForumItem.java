/*
 * Parses a forum post card: base card fields are read first, then post keys such as docid, title,
 * url and date overwrite them; any non-null object yields an item.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"forum"})
public class ForumItem extends Card {

    private static final long serialVersionUID = 4413947669565304625L;
    public String replyCount;
    // Hides the base class's source field of the same name, so code that reads source through a
    // Card reference gets the base value, not this one.
    public String source;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static ForumItem fromJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        ForumItem forumItem = new ForumItem();
        Card.fromJson(forumItem, jsonObj);
        forumItem.replyCount = jsonObj.optString("c_reply");
        forumItem.id = jsonObj.optString("docid");
        forumItem.title = jsonObj.optString("title");
        forumItem.source = jsonObj.optString("source");
        forumItem.url = jsonObj.optString("url");
        forumItem.mediaType = jsonObj.optInt("mtype");
        forumItem.date = jsonObj.optString("date");
        return forumItem;
    }
}
