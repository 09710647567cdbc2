/*
 * Parses one music entry of a music list. The page and impression ids come from the parent when
 * the entry lacks them. The entry is rejected when title, album, first image or url is missing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicItemCard extends Card {
    private static final long serialVersionUID = 2L;
    public String album;
    public String musicUrl;
    public String imageUrl;

    @Nullable
    public static MusicItemCard fromJSON(String pageIdFromParent, String impIdFromParent, JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        MusicItemCard card = new MusicItemCard();
        Card.fromJson(card, jsonObj);
        // Parent ids are used only when the entry's own ids, set by the shared parse, are empty.
        if (TextUtils.isEmpty(card.pageId)) {
            card.pageId = pageIdFromParent;
        }
        if (TextUtils.isEmpty(card.impId)) {
            card.impId = impIdFromParent;
        }
        card.title = jsonObj.optString("title");
        card.album = jsonObj.optString("album");
        JSONArray imageAry = jsonObj.optJSONArray("images");
        // Only the first image is kept. A missing or empty array gives null, which makes the entry
        // fail the check below.
        card.imageUrl = (imageAry == null || imageAry.length() == 0) ? null : imageAry.optString(0);
        card.musicUrl = jsonObj.optString("url");
        // optString gives an empty string for missing keys, so any absent field fails this check
        // and the whole entry yields null.
        if (!TextUtils.isEmpty(card.title) && !TextUtils.isEmpty(card.album) && !TextUtils.isEmpty(card.imageUrl) && !TextUtils.isEmpty(card.musicUrl)) {
            return card;
        } else {
            return null;
        }
    }
}
