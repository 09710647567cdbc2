/*
 * Parses a feature card. ContentCard.fromJSON fills the base content fields, then the header,
 * content and float icon images, title, jump URL and source are read from top-level keys. The card
 * is rejected when the content image is empty. It is registered through @CreateByFactory with a
 * named factory.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "feature", createBy = "CardFactoryForFunctions")
public class YoBigNewsCard extends ContentCard {

    private static final long serialVersionUID = 1;

    public String headerImgUrl;
    public String floatIconUrl;
    public String contentImgUrl;
    public String jumpUrl;

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        return fromJson(jsonCard);
    }

    @Nullable
    public static YoBigNewsCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        YoBigNewsCard yoBigNewsCard = new YoBigNewsCard();
        ContentCard.fromJSON(yoBigNewsCard, jsonObject);
        yoBigNewsCard.headerImgUrl = jsonObject.optString("headimg");
        yoBigNewsCard.contentImgUrl = jsonObject.optString("image");
        yoBigNewsCard.floatIconUrl = jsonObject.optString("floatIcon");
        // Title and source are inherited fields, and these reads replace whatever value the base
        // parse left in them.
        yoBigNewsCard.title = jsonObject.optString("title");
        yoBigNewsCard.jumpUrl = jsonObject.optString("url");
        yoBigNewsCard.source = jsonObject.optString("source");

        // Only the content image is required. Because the check runs after all fields are read,
        // that parsing work is discarded when the image is missing.
        if (TextUtils.isEmpty(yoBigNewsCard.contentImgUrl)) {
            return null;
        }

        return yoBigNewsCard;
    }
}
