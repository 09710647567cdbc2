/*
 * Picks a gallery card parser by dtype: 90 and 91 have their own classes, and every other value,
 * including a missing dtype read as 0, uses GalleryCard.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "gallery")
public class CardFactoryForGallery implements ICardFactory {
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    /**
     * Unlike createFrom, the static entry point carries no null annotation, yet it calls optInt
     * directly, so callers must pass a non-null object.
     */
    public static Card fromJson(JSONObject jsonObject) {
        Card card;
        final int displayType = jsonObject.optInt("dtype");

        switch (displayType) {
            case 90:
                card = GalleryCard2.fromJSON(jsonObject);
                break;
            case 91:
                card = YoGalleryCard.fromJson(jsonObject);
                break;
            default:
                card = GalleryCard.fromJSON(jsonObject);
                break;
        }
        return card;
    }
}
