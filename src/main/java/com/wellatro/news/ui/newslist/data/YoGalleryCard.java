/*
 * Parses a scrollable gallery card whose items come from the "documents" array. fromItemJson maps
 * each element to a GalleryItem using the operational image, operational title, jump URL and docid
 * keys, and elements without an image are skipped. fromJson returns null when no item is kept, and
 * canScroll always reports true.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CreateByFactory(contentType = "gallery", createBy = "CardFactoryForGallery")
public class YoGalleryCard extends Card {

    private static final long serialVersionUID = 1;

    /**
     * fromJson replaces this with a new list before any items are added.
     */
    public List<GalleryItem> galleryItemList = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        return fromJson(jsonCard);
    }

    @Override
    public boolean canScroll() {
        return true;
    }

    @Nullable
    public static YoGalleryCard fromJson(JSONObject jsonObject) {
        if(jsonObject == null) {
            return null;
        }
        YoGalleryCard yoGalleryCard = new YoGalleryCard();
        Card.fromJson(yoGalleryCard,jsonObject);

        yoGalleryCard.galleryItemList = new ArrayList<>();
        JSONArray cardArray = jsonObject.optJSONArray("documents");
        if (cardArray != null) {
            for (int i = 0; i < cardArray.length(); i++) {
                JSONObject cardObject = cardArray.optJSONObject(i);
                    GalleryItem galleryItem = fromItemJson(cardObject);
                    if (galleryItem != null) {
                        yoGalleryCard.galleryItemList.add(galleryItem);
                    }
            }
        }

        // 至少要有一张图片才展示这个卡片；
        if (yoGalleryCard.galleryItemList.size() <= 0) {
            return null;
        }

        return yoGalleryCard;
    }

    /**
     * Returns null when "operationalImage" is empty. Title, jumpUrl and docId are allowed to be
     * empty strings.
     */
    private static GalleryItem fromItemJson(JSONObject jsonObject) {
        GalleryItem galleryItem = new GalleryItem();
        galleryItem.image = jsonObject.optString("operationalImage");
        galleryItem.title = jsonObject.optString("operationalTitle");
        galleryItem.jumpUrl = jsonObject.optString("jumpUrl");
        galleryItem.docId = jsonObject.optString("docid");
        if (TextUtils.isEmpty(galleryItem.image)) {
            return null;
        }
        return galleryItem;
    }

    /**
     * Serializable item with a fixed serialVersionUID, holding the four strings read by
     * fromItemJson.
     */
    public static class GalleryItem implements Serializable{
        private static final long serialVersionUID = 1;

        public String image;
        public String title;
        public String jumpUrl;
        public String docId;
    }
}
