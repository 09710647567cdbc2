/*
 * Parses a profile info card holding one piece of content text with its publishing source, time
 * and source document id, exposed through read-only getters.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "wemedia_profile_1info", category = "Core")
public class OneWordInfoCard extends ContentCard {

    private String info_content; //内容
    private String publish_source; //发表刊物
    private long publish_time; //发表时间
    private String source_docid; //来源id

    public String getInfoContent() {
        return info_content;
    }

    public String getPublishSource() {
        return publish_source;
    }

    public long getPublishTime() {
        return publish_time;
    }

    public String getSourceDocId() {
        return source_docid;
    }

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return OneWordInfoCard.fromJson(json);
    }

    /**
     * Null input gives null, and missing keys leave the strings empty and the time zero. The base
     * ContentCard parsing runs last, after these four fields are set.
     */
    @Nullable
    public static OneWordInfoCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        OneWordInfoCard card = new OneWordInfoCard();
        card.info_content = json.optString("info_content");
        card.publish_source = json.optString("publish_source");
        // publish_time is kept as the raw long from the payload, with no unit conversion.
        card.publish_time = json.optLong("publish_time");
        card.source_docid = json.optString("source_docid");
        ContentCard.fromJSON(card, json);

        return card;
    }
}
