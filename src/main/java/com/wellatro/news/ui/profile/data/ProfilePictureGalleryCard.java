/*
 * Picture gallery card carrying the author's ProfileInfo; fromJson parses the gallery fields,
 * rejects galleries without items, then attaches profile info through ProfileInfoParser.
 */
package com.wellatro.news.ui.profile.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "picture_gallery", createBy = "CardFactoryForPictureGallery")
public class ProfilePictureGalleryCard extends PictureGalleryCard implements IProfileInfo {
    public ProfileInfo profileInfo;

    @NonNull
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static ProfilePictureGalleryCard fromJson(JSONObject obj) {
        ProfilePictureGalleryCard card = new ProfilePictureGalleryCard();
        PictureGalleryCard.parseCardFields(obj, card);
        // A missing or zero-length gallery_items array makes fromJson return null before any
        // profile parsing, so callers must handle null for empty galleries.
        if (card.gallery_items == null || card.gallery_items.length < 1) {
            return null;
        }
        card.profileInfo = ProfileInfoParser.fromJson(card, obj);
        return card;
    }

    @Override
    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }
}
