/*
 * Parses a novel card from content JSON. It adds an author, profile text, the first third-party
 * tag and a novel id taken from a nested pass-through object. The fields are private and read
 * through getters. originTitle is never set by parsing and changes only through its setter.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "novel", category = "Core")
public class NovelCard extends ContentCard {

    private static final long serialVersionUID = 7213516804477113891L;

    private String author;
    private String novelTag;
    private String profile;
    private String novelId;
    private String originTitle;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static NovelCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        NovelCard novel = new NovelCard();
        ContentCard.fromJSON(novel, json);
        // optString gives empty strings for missing author or profile keys. By contrast, novelTag
        // and novelId stay null when their array or object is absent.
        novel.author = json.optString("parse_author");
        novel.profile = json.optString("text_content");
        JSONArray tags = json.optJSONArray("thirdparty_tags");
        // Only the first tag is kept; later tags are ignored.
        if (tags != null && tags.length() > 0) {
            novel.novelTag = tags.optString(0);
        }
        JSONObject extJson = json.optJSONObject("extern_pass_through_data");
        if (extJson != null) {
            // A pass-through object without the id key gives an empty string rather than null.
            novel.novelId = extJson.optString("torbedor_novel_id");
        }
        return novel;
    }

    public String getAuthor() {
        return author;
    }

    public String getNovelTag() {
        return novelTag;
    }

    public String getNovelId() {
        return novelId;
    }

    public String getOriginTitle() {
        return originTitle;
    }

    public void setOriginTitle(String originTitle) {
        this.originTitle = originTitle;
    }

    public String getProfile() {
        return profile;
    }
}
