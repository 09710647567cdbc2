/*
 * Parses and checks a "theme_special_topic" card that holds content cards, optional follower cards
 * and theme details. fromJson reads the JSON arrays and display type, lets ComplexListCard fill
 * its shared fields, then passes content items through parseContentCard and each follower through
 * parseFollowsCard. canShowCard allows display only after three checks in turn: enough items for
 * the display type, an accepted display type and click action, and followers when the action is
 * immersive.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "theme_special_topic", category = "Core")
public class ThemeSpecialTopicCard extends ComplexListCard<Card> implements IThemeInfo {

    /**
     * Action types accepted by isValid; ACTION_IMMERSE also makes followsCardValid require
     * followers.
     */
    public static final String ACTION_CHANNEL = "channel";
    public static final String ACTION_IMMERSE = "immersion";
    public static final String ACTION_VINE = "full_screen_immersive";
    public static final String ACTION_TAB = "tab";

    /**
     * Minimum item counts that checkSizeInValid uses for each display-type group, with
     * NORMAL_COUNT for every other type.
     */
    public static final int BEAUTY_JOKE_COUNT = 4;
    public static final int THEME_KUAISHOU_COUNT = 1;
    public static final int THEME_SQUARE_COUNT = 1;
    public static final String CONTENT_SHORTTEXT = "shorttext";
    public static final String CONTENT_VIDEO = "video";
    public static final String CONTENT_SHORT_VIDEO = "shortvideo";
    public static final String CONTENT_All = "all";
    public static final int NORMAL_COUNT = 4;
    private static final long serialVersionUID = 6L;

    public ArrayList<Card> followerList = new ArrayList<>();
    /**
     * Marked transient, so Java serialization drops the raw follower JSON while followerList,
     * built from it, is kept.
     */
    public transient JSONArray followerJsonArray;
    public ThemeInfo themeInfo = new ThemeInfo();

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Override
    public boolean canScroll() {
        return true;
    }

    @Nullable
    public static ThemeSpecialTopicCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        ThemeSpecialTopicCard card = new ThemeSpecialTopicCard();

        fromJson(card, json);

        return card;
    }

    public static void fromJson(ThemeSpecialTopicCard card, JSONObject json) {

        if (json == null) {
            return;
        }

        JSONArray ja = json.optJSONArray("documents");
        card.contentArray = ja;
        JSONArray follower = json.optJSONArray("followers");
        card.followerJsonArray = follower;
        card.cardSubType = json.optString("cardSubType");
        card.contentList = new ArrayList<>();
        // displayType becomes -1 when "dtype" is missing, and -1 is not among the types isValid
        // lists.
        card.displayType = json.optInt("dtype", -1);

        ComplexListCard.fromJSON(card, json);

        JSONObject cardInfo = json.optJSONObject("theme_info");
        card.themeInfo = ThemeInfo.fromJSON(cardInfo);

        card.parseContentCards();
        //theme-follow
        if (card.followerJsonArray != null) {
            int len = card.followerJsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = card.followerJsonArray.optJSONObject(i);
                // ComplexCardParseHelper builds each follower object. A null result is dropped in
                // parseFollowsCard, so followerList may be shorter than the array.
                Card c = ComplexCardParseHelper.createFrom(obj);
                card.parseFollowsCard(c, i);
            }
        }
    }

    private boolean isValid() {
        // The display type must be one of the listed values, or cTypeIsNot("searchmicrolist") must
        // return false; otherwise the card is rejected before any action check.
        if (displayType != 83
                && displayType != 84
                && displayType != 86
                && displayType != 85
                && displayType != 89
                && displayType != 87
                && displayType != 82
                && displayType != 81
                && displayType != 210
                && displayType != 113
                && cTypeIsNot("searchmicrolist")) {
            return false;
        }

        // The three world-cup sub types pass without any display info.
        if (isWorldCupData()) {
            return true;
        }

        if (mDisplayInfo == null) {
            return false;
        }
        String actionType = mDisplayInfo.actionType;
        String channelId = mDisplayInfo.action;
        String channelName = mDisplayInfo.targetName;
        // A channel action needs both a non-empty action and a non-empty target name, while the
        // other three action types pass with no further fields. Comparisons ignore case, so
        // "CHANNEL" with an empty target name fails.
        boolean channelValid = ACTION_CHANNEL.equalsIgnoreCase(actionType)
                && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelName);
        return channelValid
                || ACTION_IMMERSE.equalsIgnoreCase(actionType)
                || ACTION_VINE.equalsIgnoreCase(actionType)
                || ACTION_TAB.equalsIgnoreCase(actionType);
    }

    private boolean isWorldCupData() {
        return "world_cup_video".equals(cardSubType)
                || "world_cup_joke".equals(cardSubType)
                || "world_cup_headline".equals(cardSubType);
    }

    @Override
    public boolean canShowCard() {
        // All three checks must pass; the first one that fails returns false.
        if (checkSizeInValid()) {
            return false;
        }
        if (!isValid()) {
            return false;
        }
        if (!followsCardValid()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when there are too few items. Display types 81 and 82 need at least one, 87 and
     * 89 need four, 210 needs one, and any other type needs four. For example, displayType 87 with
     * size() 3 returns true, while 81 with size() 1 returns false.
     */
    public boolean checkSizeInValid() {
        if (displayType == 81 || displayType == 82) {
            if (size() < THEME_SQUARE_COUNT) {
                return true;
            }
        } else if (displayType == 87 || displayType == 89) {
            if (size() < BEAUTY_JOKE_COUNT) {
                return true;
            }
        } else if (displayType == 210) {
            if (size() < THEME_KUAISHOU_COUNT) {
                return true;
            }
        } else if (size() < NORMAL_COUNT) {
            return true;
        }
        return false;
    }

    @Override
    public void parseContentCard(Card card, int pos) {
        if (card == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.id)) {
            card.newsListType = this.id;
        }
        contentList.add(card);
    }

    /**
     * Fails when there is no display info. A non-immersion action passes at once, while an
     * immersion action passes only when at least one follower card was parsed.
     */
    public boolean followsCardValid() {
        if (mDisplayInfo != null) {
            if (!ACTION_IMMERSE.equalsIgnoreCase(mDisplayInfo.actionType)) {
                return true;
            }
            if (!followerList.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handled like parseContentCard but appends to followerList: null cards are ignored, and each
     * kept card takes this card's id as newsListType when that id is non-empty.
     */
    public void parseFollowsCard(Card card, int pos) {
        if (card == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.id)) {
            card.newsListType = this.id;
        }
        followerList.add(card);
    }

    @Override
    public ThemeInfo getThemeInfo() {
        return themeInfo;
    }
}
