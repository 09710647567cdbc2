/*
 * Builds one theme entry of a theme-center list from JSON. Theme details come from the entry
 * object itself, the "documents" array becomes its content items, and an optional "display_info"
 * object sets the click action. Parsed items pass through parseContentCard into contentList, and
 * the entry can be shown only when that list holds at least one card.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.card.ThemeInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class ThemeCenterItemCard extends ComplexListCard<Card> implements IThemeInfo {

    private static final long serialVersionUID = 2L;

    public ThemeInfo themeInfo;

    /**
     * Starts with an empty ThemeInfo so that getThemeInfo has an object on a card built without
     * fromJson.
     */
    public ThemeCenterItemCard() {
        themeInfo = new ThemeInfo();
    }

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static ThemeCenterItemCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ThemeCenterItemCard card = new ThemeCenterItemCard();

        JSONObject cardInfo = json;
        // ThemeInfo is read from the entry object as a whole, not from a nested key.
        card.themeInfo = ThemeInfo.fromJSON(cardInfo);
        card.contentArray = json.optJSONArray("documents");
        // A fresh list must exist before parseContentCards runs, because parseContentCard appends
        // to it.
        card.contentList = new ArrayList<>();

        JSONObject display_info = json.optJSONObject("display_info");
        CardDisplayInfo info = new CardDisplayInfo();
        if (display_info != null) {
            info.actionType = display_info.optString("actionType");
            info.action = display_info.optString("action");
            info.targetDisplayFlag = display_info.optInt("targetDisplayFlag");
            info.targetName = display_info.optString("targetName");

            // mDisplayInfo is assigned only when display_info is present; otherwise the card keeps
            // whatever the base class holds.
            card.mDisplayInfo = info;
        }

        card.parseContentCards();

        return card;
    }

    @Override
    public boolean canShowCard() {
        return contentList != null && contentList.size() > 0;
    }

    @Override
    public void parseContentCard(Card card, int pos) {
        // Null cards are dropped. Each kept card takes this card's id as its newsListType when
        // that id is non-empty.
        if (card == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.id)) {
            card.newsListType = this.id;
        }
        contentList.add(card);
    }

    @Override
    public ThemeInfo getThemeInfo() {
        return themeInfo;
    }
}
