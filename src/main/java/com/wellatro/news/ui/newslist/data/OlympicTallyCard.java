/*
 * Parses a medal-tally card from JSON into header, background and landing links plus exactly three
 * country rows, and rejects the whole card when any required piece is missing. createFrom
 * delegates to the static fromJSON, which fills the base Card fields, reads the link fields, then
 * builds each row with Item.fromJSON. Any null along the way makes the result null, and entries
 * after the third are ignored.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(contentType = "olympic_tally", category = "Core")
public class OlympicTallyCard extends Card {

    private static final long serialVersionUID = -1652597833742374236L;

    /**
     * 图片赞助商
     */
    public String adImageUrl;

    /**
     * 头部图片
     */
    public String headerImageUrl;
    /**
     * 头部背景图
     */
    public String headerBgImageUrl;
    /**
     * 卡片着落页
     */
    public String mLandingUrl;

    /**
     * Fixed at three slots. fromJSON fills them from the first entries of "countries", in array order.
     */
    public Item[] itemList = new Item[3];

    /**
     * Delegates to fromJSON, so a rejected payload gives null here as well.
     */
    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return OlympicTallyCard.fromJSON(json);
    }

    /**
     * 从 json 解析 奖牌榜 数据模型   {@link OlympicTallyCard }
     * data json:
     * {
     * "adImage": "",
     * "headerImage": "",
     * "headerBgImage": "",
     * "landingUrl": "",
     * "countries": []
     * }
     *
     * @param json card json
     * @return {@link OlympicTallyCard }的对象， 否则为空
     */
    @Nullable
    public static OlympicTallyCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }

        // A missing or non-array countries value falls through to the final else and yields null.
        JSONArray itemJson = json.optJSONArray("countries");
        if (itemJson != null) {
            // Fewer than three entries cannot fill the fixed three slots of itemList, so the card
            // is dropped; for example, two countries give null even if every link is present.
            if (itemJson.length() < 3) {
                return null;
            }

            OlympicTallyCard card = new OlympicTallyCard();
            Card.fromJson(card, json);
            // adImage is trimmed but not checked, so it may stay empty; the other three links are
            // required below.
            card.adImageUrl = json.optString("adImage").trim();
            card.headerImageUrl = json.optString("headerImage").trim();
            card.headerBgImageUrl = json.optString("headerBgImage").trim();
            card.mLandingUrl = json.optString("landingUrl").trim();

            if (TextUtils.isEmpty(card.headerImageUrl)
                    || TextUtils.isEmpty(card.headerBgImageUrl)
                    || TextUtils.isEmpty(card.mLandingUrl)) {
                return null;
            }

            // Fills slot i from countries[i]. A non-object entry, or a row lacking a name or flag,
            // returns null for the whole card rather than leaving a gap.
            for (int i = 0; i < card.itemList.length; i++) {
                card.itemList[i] = Item.fromJSON(itemJson.optJSONObject(i));
                if (card.itemList[i] == null) {
                    return null;
                }
            }

            return card;

        } else {
            return null;
        }
    }

    public static class Item implements Serializable {

        private static final long serialVersionUID = -342727778061687346L;
        /**
         * 排名
         */
        public int rank;
        /**
         * 国家名称
         */
        public String countryName;
        /**
         * 国家图标
         */
        public String nationFlag;
        /**
         * 金牌数
         */
        public int gold;
        /**
         * 银牌数
         */
        public int silver;
        /**
         * 铜牌数
         */
        public int bronze;

        public Item() {}

        public Item (int rank, String countryName, String nationFlag, int gold, int silver, int bronze) {
            this.rank = rank;
            this.countryName = countryName;
            this.nationFlag = nationFlag;
            this.gold = gold;
            this.silver = silver;
            this.bronze = bronze;
        }

        /**
         * Builds one row; rank and medal counts default to zero when absent, but an empty trimmed
         * country name or flag rejects the row.
         */
        @Nullable
        private static Item fromJSON(JSONObject json) {
            if (json == null) {
                return null;
            }

            Item item = new Item();

            item.rank = json.optInt("rank");
            item.countryName = json.optString("countryName").trim();
            item.nationFlag = json.optString("nationFlag").trim();
            item.gold = json.optInt("gold");
            item.silver = json.optInt("silver");
            item.bronze = json.optInt("bronze");

            if (TextUtils.isEmpty(item.countryName) || TextUtils.isEmpty(item.nationFlag)) {
                return null;
            }

            return item;
        }
    }
}
