/*
 * Parses a Ximalaya category card from feed JSON. It fills the shared Card fields, then the
 * category id and name, a tag list and up to three album cover URLs. A card is produced only when
 * exactly three non-empty covers are found, so the layout can always fill its three image slots.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiMaFMCategoryCard extends Card {

    private static final long serialVersionUID = 2440264973601520776L;
    /**
     * Fixed cover count that parsing both caps at and requires.
     */
    public static final int XIMACATERORY_COVERS_COUNT = 3;

    public String categoryId;
    public String categoryName;
    public List<String> tags = new ArrayList<>();
    public  List<String> coverImages = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject object) {
        // Delegates to fromJson, so this override can return null for a rejected card.
        return fromJson(object);
    }

    @Nullable
    public static XiMaFMCategoryCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        XiMaFMCategoryCard card = new XiMaFMCategoryCard();
        // Base Card fields are filled first; the category-specific fields are then set on the same
        // object.
        Card.fromJson(card, jsonObject);
        card.categoryId = jsonObject.optString("category_id");
        card.categoryName = jsonObject.optString("category_name");
        JSONArray array = jsonObject.optJSONArray("tags");
        String tag = null;
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                tag = array.optString(i);
                // Empty or missing tag entries are skipped, so the tags list holds only non-empty
                // strings in their JSON order.
                if (!TextUtils.isEmpty(tag)) {
                    card.tags.add(tag);
                }
            }
        }

        array = jsonObject.optJSONArray("album_covers");
        String cover = null;
        if (array != null) {
            // Only the first three array positions are read, so an empty entry among them is not
            // replaced by a later one.
            int length = Math.min(array.length(), XIMACATERORY_COVERS_COUNT);
            for (int i = 0; i < length; i++) {
                cover = array.optString(i);
                if (!TextUtils.isEmpty(cover)) {
                    card.coverImages.add(cover);
                }
            }
        }
        // Example: album_covers ["a", "", "b", "c"] reads "a", "", "b", keeps only "a" and "b",
        // gets a size of 2 and rejects the card. A missing album_covers array also leaves 0 covers
        // and is rejected.
        if (card.coverImages.size() != XIMACATERORY_COVERS_COUNT) {
            return null;
        }

        return card;
    }
}
