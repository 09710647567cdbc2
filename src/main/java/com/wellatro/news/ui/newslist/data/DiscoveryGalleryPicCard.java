/*
 * Parses a gallery card whose "contents" array becomes picture entries. Each entry holds a picture
 * URL, type, title, its own display info and an optional label. Entries without a picture URL are
 * dropped, and the card is rejected unless at least 3 entries survive. A label is kept only when
 * its text, text color and background color are all non-empty; otherwise labelContent is null but
 * the entry itself stays.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 【美图】 大卡片 包含三个以上小卡片
 */
@CardFactory(category = "Core",contentType = "loading_gallery")
public class DiscoveryGalleryPicCard extends Card {
    private static final long serialVersionUID = 763228184659702474L;

    /**
     * Created up front so fromJson can append to it and count it without null checks, even when
     * "contents" is missing.
     */
    public List<DiscoveryGalleryPicContent> contentList = new ArrayList<>();

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static DiscoveryGalleryPicCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        DiscoveryGalleryPicCard card = new DiscoveryGalleryPicCard();
        Card.fromJson(card, jsonObject);

        JSONArray items = jsonObject.optJSONArray("contents");
        if (items != null) {
            int length = items.length();
            // All entries are read with no upper limit, and null or invalid ones are skipped.
            for (int i = 0; i < length; i++) {
                DiscoveryGalleryPicContent galleryPic = DiscoveryGalleryPicContent.fromJSON(items.optJSONObject(i));
                if (galleryPic != null) {
                    card.contentList.add(galleryPic);
                }
            }
        }

        // For example, five entries of which three lack a picUrl leave two, and the card is
        // rejected.
        if (card.contentList.size() < 3) {
            return null;
        }

        return card;
    }

    public static class DiscoveryGalleryPicContent implements Serializable {
        private static final long serialVersionUID = -5257595866821940655L;

        public String picUrl = "";
        public String type = "";
        public CardDisplayInfo cardDisplayInfo;

        public String title;
        public LabelContent labelContent;

        @Nullable
        public static DiscoveryGalleryPicContent fromJSON(JSONObject contentInfo) {

            if (contentInfo == null) {
                return null;
            }

            DiscoveryGalleryPicContent info = new DiscoveryGalleryPicContent();
            info.picUrl = contentInfo.optString("picUrl");
            info.type = contentInfo.optString("type");

            // display info
            Card card = new Card();
            CardDisplayInfo.fromJSON(card, contentInfo);
            info.cardDisplayInfo = card.mDisplayInfo;

            info.title = contentInfo.optString("title");

            //标签
            JSONObject labelJSON = contentInfo.optJSONObject("label");

            info.labelContent = LabelContent.fromJSON(labelJSON);

            // picUrl is checked last, so display info and the label are parsed even for entries
            // that are then dropped.
            if (TextUtils.isEmpty(info.picUrl)) {
                return null;
            }
            return info;
        }

    }


    public static class LabelContent implements Serializable {

        private static final long serialVersionUID = 5460537202965632523L;
        public String text;
        public String textColor;
        public String backgroundColor;
        public String borderColor;

        @Nullable
        public static LabelContent fromJSON(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            LabelContent label = new LabelContent();

            label.text = jsonObject.optString("text");
            label.textColor = jsonObject.optString("text_color");
            label.backgroundColor = jsonObject.optString("background_color");
            label.borderColor = jsonObject.optString("border_color");

            // borderColor is not required, so a label that lacks only a border color is still
            // returned.
            if (label.isValid()) {
                return label;
            }

            return null;
        }


        private boolean isValid() {
            return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(textColor) && !TextUtils.isEmpty(backgroundColor);
        }
    }

}
