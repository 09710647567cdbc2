/*
 * Parses a profile policy card carrying content text, its publishing source, source link, publish
 * time and source document id, kept private behind getters.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "wemedia_profile_pinfo", category = "Core")
public class PolicyInfoCard extends ContentCard {

    // description: private & use getter
    private String content; // 政策
    private String publish_source; // 发表在媒体上
    private String source_url; // 发表内容地址
    private long publish_time; // 发表时间
    private String source_docid; //来源id

    public String getContent() {
        return content;
    }

    public String getPublishSource() {
        return publish_source;
    }

    public String getSourceUrl() {
        return source_url;
    }

    public long getPublishTime() {
        return publish_time;
    }

    public String getSourceDocId() {
        return source_docid;
    }

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return PolicyInfoCard.fromJson(json);
    }

    /**
     * Null input gives null. Missing keys leave strings empty and the time zero, and
     * ContentCard.fromJSON runs only after these five fields are filled.
     */
    @Nullable
    public static PolicyInfoCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        PolicyInfoCard card = new PolicyInfoCard();
        card.content = json.optString("content");
        card.publish_source = json.optString("publish_source");
        card.source_url = json.optString("source_url");
        // publish_time is kept as the raw long from the payload.
        card.publish_time = json.optLong("publish_time");
        card.source_docid = json.optString("source_docid");
        ContentCard.fromJSON(card, json);

        return card;
    }
}
