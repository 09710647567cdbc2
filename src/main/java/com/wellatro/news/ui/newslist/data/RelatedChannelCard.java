/*
 * Builds a "clickRelatedChannel" card holding a list of related channels, each reduced to a
 * display name and a channel id. fromJson returns null, rather than an empty card, whenever no
 * usable channel is found. Callers therefore only ever get a card with at least one entry.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "clickRelatedChannel")
public class RelatedChannelCard extends ContentCard {

    private static final long serialVersionUID = 3286046039377507462L;

    /**
     * Null until parsing finds a "channels" array; the parser never returns a card where this is
     * null or empty.
     */
    public List<RelatedChannelBean> mDataList;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Nullable
    public static RelatedChannelCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        RelatedChannelCard relatedChannelCard = new RelatedChannelCard();
        ContentCard.fromJSON(relatedChannelCard, json);

        JSONArray channelArry = json.optJSONArray("channels");
        if (channelArry != null) {
            int length = channelArry.length();
            // An empty "channels" array ends parsing at once with null.
            if (length < 1) {
                return null;
            }

            ArrayList<RelatedChannelCard.RelatedChannelBean> mDataListTemp = new ArrayList<>();

            for (int index = 0; index < length; index++) {
                JSONObject aChannel = channelArry.optJSONObject(index);
                if (aChannel != null) {
                    RelatedChannelCard.RelatedChannelBean relatedChannelBean = new RelatedChannelBean();
                    String name = aChannel.optString("name");
                    String id = aChannel.optString("fromid");
                    // Both "name" and "fromid" are required; for example
                    // [{"name":"A","fromid":"x"},{"name":"B"}] keeps only the first entry.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                        relatedChannelBean.setContent(name);
                        relatedChannelBean.setChannelId(id);
                        mDataListTemp.add(relatedChannelBean);
                    }
                }
            }
            relatedChannelCard.mDataList = mDataListTemp;
        }
        // Covers both a missing "channels" array and an array whose entries were all skipped.
        if (relatedChannelCard.mDataList == null || relatedChannelCard.mDataList.size() < 1) {
            return null;
        }
        return relatedChannelCard;
    }

    public static class RelatedChannelBean implements Serializable {
        private static final long serialVersionUID = 3063991976284200990L;
        /**
         * Fields start as empty strings, so a bean that was never set returns "" rather than null.
         */
        protected String content = "";
        protected String channelId = "";

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setChannelId(String id) {
            this.channelId = id;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
