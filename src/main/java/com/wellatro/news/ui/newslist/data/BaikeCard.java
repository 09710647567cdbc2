/*
 * Parses a card with a URL-decoded title, a summary, an image and up to four links. The card is
 * rejected as null when the summary, the image or the decoded title is empty. Link entries are
 * filtered by presence and text length before being stored as text and url pairs.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "baike")
public class BaikeCard extends Card {

    private static final long serialVersionUID = 2L;

    public String mSummary;
    public List<BaikeLinksItem> mLinksItem = new LinkedList<>();

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static BaikeCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        BaikeCard card = new BaikeCard();
        Card.fromJson(card, json);

        // Decodes the title as UTF-8; the catch keeps the raw string if that charset is reported
        // unsupported.
        try {
            card.title = URLDecoder.decode(json.optString("title"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            card.title = json.optString("title");
        }
        card.url = json.optString("url");
        card.mSummary = json.optString("summary");
        card.image = json.optString("image");
        if (TextUtils.isEmpty(card.mSummary) || TextUtils.isEmpty(card.image)) {
            return null;
        }
        if (TextUtils.isEmpty(card.title)) {
            return null;
        }

        JSONArray linkItems = json.optJSONArray("links");
        if (linkItems != null) {
            int count = linkItems.length();
            int valueItem = 0;
            // Stops after four accepted links; skipped entries do not count toward the four.
            for (int i = 0; i < count && valueItem != 4; i++) {
                JSONObject item = linkItems.optJSONObject(i);
                // A slot that is not a JSON object ends parsing early, returning the card with the
                // links gathered so far.
                if (item == null) {
                    return card;
                }
                String text = item.optString("text");
                String url = item.optString("url");
                // Text measuring more than 9 by StringLengthUtil is skipped along with empty text
                // or url.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(url) || StringLengthUtil.getStringLength(text) > 9) {
                    continue;
                }
                valueItem++;
                card.mLinksItem.add(new BaikeLinksItem(text, url));
            }
        }
        return card;
    }

    public static class BaikeLinksItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String mText;
        private final String mUrl;

        public BaikeLinksItem(String text, String url) {
            mText = text;
            mUrl = url;
        }

        public String getText() {
            return mText;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
