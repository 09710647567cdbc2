/*
 * Parses a "video_category" card into a list of category entries, each holding a name and a count,
 * taken from the "tags_info" array. createFrom passes the JSON to parentCard, which builds a new
 * card.
 */
package com.wellatro.news.ui.migu;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "video_category")
public class MiguMovieCategoryCard extends ContentCard {

    /**
     * Created in the constructor, so parentCard can append to it and callers never see null.
     */
    public ArrayList<MiGuMovieCategory> categories;

    public MiguMovieCategoryCard() {
        super();
        categories = new ArrayList<MiGuMovieCategory>();
    }

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return parentCard(obj);
    }

    /**
     * An instance method that builds and returns a separate card, so the card it is called on
     * stays unchanged.
     */
    private Card parentCard(JSONObject jsonObject) {
        MiguMovieCategoryCard card = new MiguMovieCategoryCard();
        fromJson(card, jsonObject);
        if (jsonObject == null) {
            return card;
        }
        // category
        JSONArray categoryJsonArray = jsonObject.optJSONArray("tags_info");
        if (categoryJsonArray != null) {
            for (int i = 0; i < categoryJsonArray.length(); i++) {
                JSONObject obj = categoryJsonArray.optJSONObject(i);
                // Non-object entries are skipped; a missing "count" becomes 0 and a missing "name"
                // becomes an empty string.
                if (obj != null) {
                    MiGuMovieCategory item = new MiGuMovieCategory();
                    item.name = obj.optString("name");
                    item.count = obj.optInt("count");
                    card.categories.add(item);
                }
            }
        }
        return card;
    }

    public static class MiGuMovieCategory implements Serializable {
        public String name;
        public int count;

    }
}
