/*
 * Parses a medal-count card and accepts it only when complete. It needs at least three entries in
 * "countries", a non-empty header image and landing URL, and a flag URL for each of the first
 * three entries. Any failure returns null, so no partial card is produced. Item holds one
 * country's flag URL and gold count and rejects entries without a flag.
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

@CardFactory(contentType = "olympic_gold", category = "Core")
public class OlympicGoldCard extends Card {

    private static final long serialVersionUID = -5681985123060927971L;

    //adImage
    public String adImageUrl;
    //headerImage
    public String headerImageUrl;
    /**
     * fromJSON never sets this field; only itemList is filled by parsing.
     */
    public Item item;
    //landingUrl
    public String mLandingUrl;
    //normally has three items
    public Item[] itemList = new Item[3];

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    /**
     * json must be non-null, since optJSONArray is called on it before any check. A missing
     * "countries" array gives null.
     */
    public static OlympicGoldCard fromJSON(JSONObject json) {
        JSONArray array = json.optJSONArray("countries");
        if (array != null) {
            // Entries beyond three are ignored. For example, five countries fill only itemList[0]
            // through itemList[2].
            if (array.length() < 3) {
                return null;
            }
            OlympicGoldCard olympicGoldCard = new OlympicGoldCard();
            Card.fromJson(olympicGoldCard, json);
            // trim turns whitespace-only values into empty strings so the check below rejects
            // them. The ad image is not required.
            olympicGoldCard.adImageUrl = json.optString("adImage").trim();
            olympicGoldCard.headerImageUrl = json.optString("headerImage").trim();
            olympicGoldCard.mLandingUrl = json.optString("landingUrl").trim();

            if (TextUtils.isEmpty(olympicGoldCard.headerImageUrl) || TextUtils.isEmpty(olympicGoldCard.mLandingUrl)) {
                return null;
            }

            // The bound on itemList.length keeps writes inside the fixed array of three. The first
            // null item aborts the whole card.
            for (int i = 0; i < array.length() && i < olympicGoldCard.itemList.length; i++) {
                olympicGoldCard.itemList[i] = Item.fromJSON(array.optJSONObject(i));
                if (olympicGoldCard.itemList[i] == null) {
                    return null;
                }
            }

            return olympicGoldCard;
        } else {
            return null;
        }
    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = -3024996865508306808L;
        public String nationFlagUrl;
        public int gold;

        public Item() {
        }

        public Item(String url, int gold) {
            nationFlagUrl = url;
            this.gold = gold;
        }

        @Nullable
        public static Item fromJSON(JSONObject json) {
            if (json == null) {
                return null;
            }
            Item item = new Item();
            item.nationFlagUrl = json.optString("nationFlag").trim();
            // A missing or non-numeric gold value becomes 0.
            item.gold = json.optInt("gold");
            // An empty or whitespace-only flag rejects the item, which in turn rejects the card.
            if (TextUtils.isEmpty(item.nationFlagUrl)) {
                return null;
            }
            return item;
        }
    }
}
