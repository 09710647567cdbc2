/*
 * Parses a theme card that carries a join count, an optional author mapped with Gson, and a
 * featured comment that must be present; isIntegral then requires a title and a summary.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "theme")
public class ThemeCard extends ContentCard {

    private static final long serialVersionUID = 3448739808391149842L;

    public int joinCount;
    public UgcInfo authorInfo;
    public AmazingCommentCard amazingComment;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeCard fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        ThemeCard card = new ThemeCard();
        ContentCard.fromJson(card, obj);

        card.joinCount = obj.optInt("join_count");

        JSONObject authorJson = obj.optJSONObject("author_info");

        if (authorJson != null) {
            // Any Gson mapping error leaves the author null instead of failing the card.
            try {
                Gson gson = new Gson();
                card.authorInfo = gson.fromJson(authorJson.toString(), UgcInfo.class);
            } catch (Exception e) {
                card.authorInfo = null;
            }
        }

        // AmazingCommentCard parses from the same top-level object; if it returns null, the whole
        // theme card is dropped.
        card.amazingComment = AmazingCommentCard.fromJson(obj);
        if (card.amazingComment == null) {
            return null;
        }

        // These reads run after the base parse and replace whatever it left in title, summary and
        // url, with empty strings when the keys are missing.
        card.title = obj.optString("title");
        card.summary = obj.optString("summary");
        card.url = obj.optString("url");

        return card;
    }

    @Override
    public boolean isIntegral() {
        return !TextUtils.isEmpty(summary) && !TextUtils.isEmpty(title);
    }
}
