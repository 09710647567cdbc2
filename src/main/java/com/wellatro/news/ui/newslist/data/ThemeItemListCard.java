/*
 * Parses a "theme_item_list" card into a list of ThemeItemListBean entries, one for each usable
 * object in the "themes" array. Base Card fields are filled first. ThemeItemListBean.fromJSON then
 * checks each entry and drops any that lack required names. The card itself is discarded when no
 * entry survives.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "theme_item_list", category = "Core")
public class ThemeItemListCard extends ContentCard {
    private static final long serialVersionUID = 4351358885563895461L;

    /**
     * Initialized at declaration so that fromJson can append without creating the list.
     */
    public List<ThemeItemListBean> contentList = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeItemListCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ThemeItemListCard card = new ThemeItemListCard();

        Card.fromJson(card, json);

        JSONArray ja = json.optJSONArray("themes");
        if (ja != null) {
            final int size = ja.length();
            for (int i = 0; i < size; ++i) {
                JSONObject themeObj = ja.optJSONObject(i);
                ThemeItemListBean cardItem = ThemeItemListBean.fromJSON(themeObj);
                if (cardItem != null) {
                    card.contentList.add(cardItem);
                }
            }
        }

        // A card whose themes were all missing or rejected gives null, for example an empty
        // "themes" array or one where every entry lacks theme_type.
        if (card.contentList.isEmpty()) {
            return null;
        }

        return card;
    }

    /**
     * Serializable value holding one theme's names, type, document count, hot-icon state and view
     * count, as read from JSON.
     */
    public static class ThemeItemListBean implements Serializable {

        private static final long serialVersionUID = 4727684943459584598L;
        public String themeName = "";
        public String themeShowName = "";
        public String themeFromId = "";
        public String themeType = "";
        public int themeDocCount;
        public boolean showHotIcon;
        public String hotIcon = "";
        public int pv;

        @Nullable
        public static ThemeItemListBean fromJSON(JSONObject cardInfo) {
            if (cardInfo == null) {
                return null;
            }

            ThemeItemListBean info = new ThemeItemListBean();

            info.themeName = cardInfo.optString("theme_name");
            info.themeShowName = cardInfo.optString("theme_show_name");
            info.themeFromId = cardInfo.optString("theme_from_id");
            info.themeType = cardInfo.optString("theme_type");
            // theme_name, theme_show_name, theme_from_id and theme_type must all be non-empty.
            // optString yields an empty string for a missing key, so an absent key rejects the
            // entry.
            if (TextUtils.isEmpty(info.themeName) || TextUtils.isEmpty(info.themeShowName) || TextUtils.isEmpty(info.themeFromId)) {
                return null;
            }
            if (TextUtils.isEmpty(info.themeType)) {
                return null;
            }
            // Only a "hot" value of exactly 1 turns the icon on; 0, 2 or a missing key all give
            // false.
            info.showHotIcon = cardInfo.optInt("hot") == 1;
            info.hotIcon = cardInfo.optString("hot_icon");
            // Counts default to 0 when their keys are missing.
            info.themeDocCount = cardInfo.optInt("theme_doc_count");
            info.pv = cardInfo.optInt("pv");
            return info;
        }
    }
}
