package com.wellatro.apidatasource.api.talk.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

import java.util.List;

/**
 * One page of topics matching a keyword, from channel/theme-list.
 */
@Keep
public class QueryTopicsModel extends BaseBean {

    @SerializedName("result")
    private List<Topic> topics;

    @SerializedName("has_more")
    private boolean hasMore;

    public List<Topic> getTopics() {
        return topics;
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Keep
    public static class Topic {
        @SerializedName("fromid")
        private String fromId;

        @SerializedName("name")
        private String name;

        @SerializedName("card_bg")
        private String cardBackground;

        @SerializedName("topicSummary")
        private String topicSummary;

        public String getFromId() {
            return fromId;
        }

        public String getName() {
            return name;
        }

        public String getCardBackground() {
            return cardBackground;
        }

        public String getTopicSummary() {
            return topicSummary;
        }
    }
}
