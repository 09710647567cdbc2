package com.wellatro.news.data.card;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A card that stands for a piece of content (an article, a video, a joke ...): it adds the source,
 * summary, images and the content's own state to the shared card fields.
 */
public class ContentCard extends Card {
    private static final long serialVersionUID = 2L;

    /** The label drawn on a card's bottom panel, such as "置顶". */
    public static class CardLabel implements Serializable {
        private static final long serialVersionUID = 1L;
        public String text;
        public String textColor;
        public String bgColor;
        public String borderColor;
        public boolean showBgColor;

        public static CardLabel fromJSON(JSONObject json) {
            if (json == null) {
                return null;
            }
            CardLabel label = new CardLabel();
            label.text = json.optString("text");
            label.textColor = json.optString("text_color");
            label.bgColor = json.optString("bg_color");
            label.borderColor = json.optString("border_color");
            label.showBgColor = json.optBoolean("show_bg_color");
            return label;
        }
    }

    public String summary;
    public String content;
    public String fullJsonContent;
    public String channelName;
    public String source_channel;
    public String WeMediaFromId;
    public int weMediaPlusV;
    public String coverImage;
    public List<String> coverImages = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();
    public String banner_vertical_media;
    public boolean smallFront;
    public boolean isGov;
    public int businesssType;

    /**
     * The shared content parse that every content card runs before its own keys.
     */
    public static void fromJSON(ContentCard card, JSONObject json) {
        if (card == null || json == null) {
            return;
        }
        Card.fromJson(card, json);
        card.source = json.optString("source");
        card.summary = json.optString("summary");
        card.content = json.optString("content");
        // A document fetched with its body is kept whole (News.isIntegral): its page's top bar,
        // script bridge and saved contents read it back.
        if (!TextUtils.isEmpty(card.content)) {
            card.fullJsonContent = json.toString();
        }
        card.mediaType = json.optInt("mtype", card.mediaType);
        card.channelName = json.optString("channel_name");
        card.source_channel = json.optString("source_channel");
        card.isFavorite = json.optBoolean("is_favorite", card.isFavorite);
        card.isGov = json.optBoolean("is_gov", card.isGov);
        card.businesssType = json.optInt("business_type", card.businesssType);
        card.banner_vertical_media = json.optString("banner_vertical_media");
        card.smallFront = json.optBoolean("small_front", card.smallFront);
        card.showGifEmotion = json.optBoolean("show_gif_emotion", card.showGifEmotion);
        card.cardLabel = CardLabel.fromJSON(json.optJSONObject("card_label"));
        JSONObject wemedia = json.optJSONObject("wemedia_info");
        if (wemedia != null) {
            card.WeMediaFromId = wemedia.optString("fromId");
            card.weMediaPlusV = wemedia.optInt("plus_v", 0);
        }
        JSONArray images = json.optJSONArray("image_urls");
        if (images != null) {
            card.imageUrls = new ArrayList<>(images.length());
            for (int i = 0; i < images.length(); i++) {
                String image = images.optString(i);
                if (!TextUtils.isEmpty(image)) {
                    card.imageUrls.add(image);
                }
            }
        }
        if (TextUtils.isEmpty(card.image) && !card.imageUrls.isEmpty()) {
            card.image = card.imageUrls.get(0);
        }
    }

    public boolean isJoke() {
        return Card.isJoke(displayType);
    }

    public boolean isTopic() {
        return false;
    }

    /** False for cards whose id is not a document's, so no doc request goes out for them. */
    public boolean hasRealDocId() {
        return true;
    }

    @Override
    public void copyContent(Card another, boolean copyId) {
        super.copyContent(another, copyId);
        if (!(another instanceof ContentCard)) {
            return;
        }
        ContentCard card = (ContentCard) another;
        source = card.source;
        summary = card.summary;
        channelName = card.channelName;
        source_channel = card.source_channel;
        WeMediaFromId = card.WeMediaFromId;
        weMediaPlusV = card.weMediaPlusV;
        coverImage = card.coverImage;
        coverImages = card.coverImages;
        isGov = card.isGov;
        cardLabel = card.cardLabel;
    }
}
