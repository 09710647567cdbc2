package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A gallery of pictures, each with its own text; the list shows the first picture at its own
 * size.
 */
@CreateByFactory(contentType = "picture_gallery", createBy = "CardFactoryForPictureGallery")
public class PictureGalleryCard extends ContentCard {
    private static final long serialVersionUID = 1L;

    /** One picture of the gallery and its text. */
    public static class ImageEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        public String image;
        public String description;

        public ImageEntry(String image, String description) {
            this.image = image;
            this.description = description;
        }
    }

    /** A related article shown after the last picture. */
    public static class RelatedDocsEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        public String docId;
        public String impId;
        public String title;
        public String image;
    }

    public ImageEntry[] gallery_items;
    /** The first picture's size, -1 when not known. */
    public int width = -1;
    public int height = -1;
    public boolean showHotFlag;
    public String sourceName;
    public String sourcePic;
    public boolean isHideFeedback;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static PictureGalleryCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        PictureGalleryCard card = new PictureGalleryCard();
        parseCardFields(json, card);
        return card;
    }

    public static void parseCardFields(JSONObject json, PictureGalleryCard card) {
        ContentCard.fromJSON(card, json);
        JSONArray items = json.optJSONArray("gallery_items");
        if (items != null) {
            card.gallery_items = new ImageEntry[items.length()];
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    card.gallery_items[i] = new ImageEntry(item.optString("img"), item.optString("desc"));
                }
            }
        }
        card.width = json.optInt("width", -1);
        card.height = json.optInt("height", -1);
        card.showHotFlag = json.optBoolean("show_hot_flag");
        card.sourceName = json.optString("source_name");
        card.sourcePic = json.optString("source_pic");
    }
}
