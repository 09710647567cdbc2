package com.wellatro.apidatasource.api.channel.request;

import com.wellatro.network.QueryMap;

/**
 * 该Bean 主要为 搜索频道 等提供查询
 * <p>
 * Get Recommended Channel with Channel id
 * Specifying some params is required.<br/>
 * <ul>1.`keyword` in db</ul>
 * <ul>2.`desc` in db</ul>
 * <ul>3.`group_id`, `group_fromid` and `channel_id` at least one</ul>
 * </p>
 */
public class RecommendChannelQueryRequest extends QueryMap {

    /**
     * Meant as the queryMap of getRecommendChannel. The doc above lists which keys the server
     * needs, and at least one id key must be set.
     */
    public static RecommendChannelQueryRequest newInstance() {
        return new RecommendChannelQueryRequest();
    }

    /**
     * Each setter returns this so calls can chain, and its key string is the query name that gets
     * sent.
     */
    public RecommendChannelQueryRequest group_id(String group_id) {
        putSafety("group_id", group_id);
        return this;
    }

    public RecommendChannelQueryRequest group_fromid(String group_fromid) {
        putSafety("group_fromid", group_fromid);
        return this;
    }

    public RecommendChannelQueryRequest channel_id(String channel_id) {
        putSafety("channel_id", channel_id);
        return this;
    }

    public RecommendChannelQueryRequest position(String position) {
        putSafety("position", position);
        return this;
    }

    public RecommendChannelQueryRequest keyword(String keyword) {
        putSafety("keyword", keyword);
        return this;
    }

    public RecommendChannelQueryRequest num(int num) {
        putSafety("num", num);
        return this;
    }

}
