/*
 * Builds a scrollable gallery from the "documents" array of a gallery document. fromJSON fills the
 * base fields, then runs parseContentCards. parseContentCard reads the entry at each given
 * position of contentArray and keeps only valid sub-cards in contentList. Kept sub-cards inherit
 * the gallery's impId and pageId when they have none, and canShowCard decides from how many
 * survived.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@CreateByFactory(contentType = "gallery", createBy = "CardFactoryForGallery")
public class GalleryCard extends ComplexListCard<Card> {


    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject doc) {
        return fromJSON(doc);
    }

    @Nullable
    public static GalleryCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        GalleryCard ret = new GalleryCard();
        Card.fromJson(ret, jsonObj);

        ret.contentList = new ArrayList<>();

        try {
            // If documents is missing or not an array, the exception is only printed, contentArray
            // is left unset here, and parsing still proceeds.
            ret.contentArray = jsonObj.getJSONArray("documents");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ret.parseContentCards();
        return ret;
    }

    @Override
    public void parseContentCard(Card subCard, int pos) {
        JSONObject singleJson;
        try {
            // The operational image and title from the same entry override the sub-card's values.
            // optString gives "" for a missing key, so an entry without operationalImage fails the
            // normal-card check. If reading the entry throws, the sub-card keeps its existing
            // values.
            singleJson = contentArray.getJSONObject(pos);
            subCard.image = singleJson.optString("operationalImage");
            subCard.title = singleJson.optString("operationalTitle");
        } catch (Exception e) {
        }

        // 兼容漫画的组图样式
        if (isNormalCardValid(subCard) || isComicAlbumValid(subCard)) {// 与正常的图片一样，包含id跟image
            contentList.add(subCard);

            if (TextUtils.isEmpty(subCard.impId)) {
                subCard.impId = impId;
            }
            if (TextUtils.isEmpty(subCard.pageId)) {
                subCard.pageId = pageId;
            }
        }
    }

    public boolean isComicAlbumValid(Card subCard) {
        return (subCard instanceof ComicAlbum) && !TextUtils.isEmpty(subCard.docid);
    }

    public boolean isNormalCardValid(Card subCard) {
        return !TextUtils.isEmpty(subCard.id) && !TextUtils.isEmpty(subCard.image);
    }


    @Nullable
    public Card getSubImageCard(int position) {
        if (position < size()) {
            if (position < 0) {
                return null;
            }
            return contentList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public boolean canShowCard() {
        // Display type 92 needs at least three kept items and any other type needs one, so two
        // items are shown for other types but not for 92.
        if ((displayType == 92) ? size() >= 3 : size() > 0) {
            return true;
        }
        return false;

    }

    @Override
    public boolean canScroll() {
        return true;
    }
}
