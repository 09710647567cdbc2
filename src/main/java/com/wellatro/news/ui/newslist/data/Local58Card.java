/*
 * Parses the card58 type into at most four link tiles, each with a name, URL and image taken from
 * the columns array. A JSON object without a columns array is rejected as null. Otherwise the card
 * keeps empty slots as null: fewer than four columns, or entries that are not objects, leave those
 * positions null, so callers must null-check each slot.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "card58")
public class Local58Card extends Card {
    private static final long serialVersionUID = -21008579807789324L;

    /**
     * Fixed length of four; slot i matches columns[i].
     */
    public Local58Card.Item[] itemList = new Local58Card.Item[4];

    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        return fromJSON(jsonObj);
    }

    @Nullable
    public static Local58Card fromJSON(JSONObject json) {
        if (json == null) return null;

        JSONArray jsonItems = json.optJSONArray("columns");
        // A missing or non-array columns value rejects the whole card, but an empty array still
        // yields a card with four null slots.
        if (jsonItems == null) return null;

        Local58Card card = new Local58Card();
        Card.fromJson(card, json);
        // itemList holds at most four entries; extra columns are ignored
        for (int i = 0; i < jsonItems.length() && i < card.itemList.length; ++i) {
            card.itemList[i] = Local58Card.Item.fromJSON(jsonItems.optJSONObject(i));
        }
        return card;
    }

    public static class Item {
        public String name;
        public String url;
        public String image;

        public Item() {
        }

        public Item(String name, String url, String image) {
            this.name = name;
            this.url = url;
            this.image = image;
        }

        @Nullable
        public static Local58Card.Item fromJSON(JSONObject json) {
            // Missing keys read as empty strings, so a parsed item never has null fields.
            if (json == null) return null;
            Local58Card.Item item = new Local58Card.Item();
            item.image = json.optString("image");
            item.url = json.optString("url");
            item.name = json.optString("name");
            return item;
        }
    }
}
