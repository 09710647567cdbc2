/*
 * Parses a channel promotion card: a target channel with an id and name, an optional force doc id,
 * and fields from the first entry of docs such as title, style and image urls. fromJson runs the
 * ContentCard base parse and checks the first doc's images if docs is present. It then requires a
 * channel object whose parsed id and name are both non-empty, and any failed check returns null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道等级的推广卡片
 */
@CardFactory(category = "Core", contentType = "channel_promotion")
public class ChannelRecommendCard extends ContentCard {

    private static final long serialVersionUID = 1L;

    public List<String> imageUrls = new ArrayList<String>();
    public String cardStyle;
    public String docId;
    public String forceDocId;
    public Channel channel;
    public String tvName;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static ChannelRecommendCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ChannelRecommendCard channelRecommendCard = new ChannelRecommendCard();
        ContentCard.fromJson(channelRecommendCard, jsonObject);

        // Only the first doc is read; when docs is absent, or its first element is not an object,
        // no image check applies and the card can pass with no images.
        if (jsonObject.has("docs")) {
            JSONArray docsJsonArray = jsonObject
                    .optJSONArray("docs");
            JSONObject docJsonObject = docsJsonArray.optJSONObject(0);
            if (docJsonObject != null) {
                channelRecommendCard.cardStyle = docJsonObject.optString("cardStyle");
                channelRecommendCard.title = docJsonObject.optString("title");
                channelRecommendCard.docId = docJsonObject.optString("docId");
                channelRecommendCard.tvName = docJsonObject.optString("tvName");

                if (docJsonObject.has("image_urls")) {
                    JSONArray imageUrlsJsonArray = docJsonObject
                            .optJSONArray("image_urls");
                    String aImageUrl;
                    for (int i = 0; i < imageUrlsJsonArray.length(); ++i) {
                        aImageUrl = imageUrlsJsonArray.optString(i);

                        if (!TextUtils.isEmpty(aImageUrl)) {
                            channelRecommendCard.imageUrls.add(aImageUrl);
                        }
                    }

                    // Empty urls are dropped before counting, and a count of 0 or exactly 2
                    // rejects the card. For example, three entries with one empty string leave two
                    // urls and return null, while three non-empty urls are accepted.
                    if (channelRecommendCard.imageUrls.isEmpty()
                            || (channelRecommendCard.imageUrls.size() == 2)) {
                        return null;
                    }
                } else {
                    return null;
                }
            }

        }

        channelRecommendCard.forceDocId = jsonObject.optString("force_docid");

        JSONObject channelInfoObject = jsonObject.optJSONObject("channel");
        if (channelInfoObject == null) {
            return null;
        }
        // The channel's id and name are checked after Channel.fromJSON, so both must be non-empty
        // in what that parser produces.
        channelRecommendCard.channel = Channel.fromJSON(channelInfoObject);

        if (TextUtils.isEmpty(channelRecommendCard.channel.id)) {
            return null;
        }

        if (TextUtils.isEmpty(channelRecommendCard.channel.name)) {
            return null;
        }

        return channelRecommendCard;
    }

    @Override
    public boolean hasRealDocId() {
        return false;
    }
}
