/*
 * Parses a gallery document's "documents" array into a scrollable list of image sub-cards.
 * fromJSON fills the base fields and contentArray, then runs parseContentCards. parseContentCard
 * overrides each sub-card's image and title from the matching entry and keeps the sub-card only if
 * it has both an id and an image. Unlike GalleryCard, comic albums are not accepted, and three
 * kept items are needed whatever the display type.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@CreateByFactory(contentType = "gallery", createBy = "CardFactoryForGallery")
public class GalleryCard2 extends ComplexListCard<Card> {


    private static final long serialVersionUID = 1L;

    @Override
    public Card createFrom(@NonNull JSONObject doc) {
        return fromJSON(doc);
    }

    @Nullable
    public static GalleryCard2 fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        GalleryCard2 ret = new GalleryCard2();
        Card.fromJson(ret, jsonObj);

        ret.contentList = new ArrayList<>();

        try {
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
            // A missing operationalImage becomes "", so that sub-card is skipped below; if the
            // entry cannot be read, the sub-card's existing image and title are kept.
            singleJson = contentArray.getJSONObject(pos);
            subCard.image = singleJson.optString("operationalImage");
            subCard.title = singleJson.optString("operationalTitle");
        } catch (Exception e) {
        }

        if ((TextUtils.isEmpty(subCard.id) || TextUtils.isEmpty(subCard.image))) { //无效的图片跳过
            return;
        }
        contentList.add(subCard);

        // Kept sub-cards fall back to the gallery's impId and pageId when their own are empty.
        if (TextUtils.isEmpty(subCard.impId)) {
            subCard.impId = impId;
        }
        if (TextUtils.isEmpty(subCard.pageId)) {
            subCard.pageId = pageId;
        }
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
        // For example, five documents of which two lack images leave three items, which is enough
        // to show.
        return size() >= 3;
    }

    @Override
    public boolean canScroll() {
        return true;
    }
}
