/*
 * Builds a gallery list card whose children come from the "documents" array. Each entry is parsed
 * with PictureGalleryCard.fromJSON and kept only if its cType is "picture_gallery". Kept children
 * are marked to hide feedback and linked back to this card through parentCard. The card reports
 * itself showable only when the list is non-empty.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "gallerylist")
public class MovieGallaryCard extends ComplexListCard<PictureGalleryCard> {

    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject object) {
        return fromJson(object);
    }

    @Nullable
    public static MovieGallaryCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        MovieGallaryCard card = new MovieGallaryCard();
        ComplexListCard.fromJSON(card, jsonObject);
        // A fresh list is set before parsing so that children are added to this card's own list.
        card.contentList = new ArrayList<>();
        card.contentArray = jsonObject.optJSONArray("documents");

        card.parseContentCards();

        return card;
    }

    /**
     * Left empty; parseContentCards below does its own per-entry parsing without calling this
     * hook.
     */
    @Override
    public void parseContentCard(Card card, int i) {
    }

    @Override
    public void parseContentCards() {
        if (contentArray == null) {
            return;
        }

        for (int i = 0; i < contentArray.length(); i++) {
            JSONObject jsonObject = contentArray.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            PictureGalleryCard pCard = PictureGalleryCard.fromJSON(jsonObject);

            // Entries that fail to parse or carry another cType are dropped without notice.
            if (pCard != null && "picture_gallery".equals(pCard.cType)) {
                pCard.isHideFeedback = true;
                pCard.parentCard = this;
                contentList.add(pCard);
            }
        }
    }

    @Override
    public boolean canShowCard() {
        // Showable only when the inherited size() is above zero, so a documents array with no
        // picture_gallery entries hides the card.
        return size() > 0;
    }

}
