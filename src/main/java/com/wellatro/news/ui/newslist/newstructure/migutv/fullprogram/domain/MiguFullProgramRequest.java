/*
 * Carries the parameters of one Migu program-list request. A Builder collects the values, either
 * empty or seeded from a ChannelData, and build() hands them to the private constructor. The
 * constructor passes the channel, group, last-read, source and refresh values to
 * BaseChannelRequest and keeps the rest as public fields of this class. Most fields are final, but
 * categoryId and tvChannelTime stay writable after the request is built.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;

/**
 * 频道页请求参数
 */

public class MiguFullProgramRequest extends BaseChannelRequest {
    /**
     * 上次请求中的最后一个docid
     */
    public final String lastDocId;
    /**
     * 上次请求中的最后一个doc时间
     */
    public final long lastDocTime;
    public final boolean isRankByDate;
    public final String themeType;
    public final String forceDocId;
    public final String ranker;
    public final boolean isLocationSwitch;
    public final String deepShareDocId;
    public final String channelFake;
    public final String sourceFrom;
    /**
     * Unlike the fields above these two are not final, so code holding a built request can still
     * change them.
     */
    public String categoryId;
    public long tvChannelTime;

    private MiguFullProgramRequest(Builder builder) {
        // Six builder values go to the superclass in this order: channel, groupId, groupFromId,
        // lastReadDocId, sourceType, refreshType. None of these six has a field in this class.
        super(builder.channel, builder.groupId, builder.groupFromId, builder.lastReadDocId, builder.sourceType, builder.refreshType);
        lastDocId = builder.lastDocId;
        lastDocTime = builder.lastDocTime;
        isRankByDate = builder.isRankByDate;
        isLocationSwitch = builder.isLocationSwitch;
        themeType = builder.themeType;
        forceDocId = builder.forceDocId;
        ranker = builder.ranker;
        this.deepShareDocId = builder.deepShareDocId;
        this.channelFake = builder.channelFake;
        this.sourceFrom = builder.sourceFrom;
        this.categoryId = builder.categoryId;
        this.tvChannelTime = builder.tvChannelTime;
    }

    /**
     * Returns a builder already holding channel, groupId, groupFromId, sourceType and sourceFrom
     * from channelData; every other value keeps its default until a setter is called.
     */
    public static Builder newBuilder(ChannelData channelData) {
        return new Builder(channelData);
    }

    /**
     * Returns an empty builder: references are null, booleans false and numbers 0, except
     * refreshType, which starts at 1.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Channel channel;
        private String groupId;
        private String groupFromId;
        private String lastDocId;
        private long lastDocTime;
        private boolean isRankByDate;
        private boolean isLocationSwitch;
        /**
         * Used when the caller never calls refreshType(); a builder from either factory method
         * sends 1 to the superclass unless told otherwise.
         */
        private int refreshType = 1;
        private String forceDocId;
        private String ranker;
        private String lastReadDocId;
        private String deepShareDocId;
        private int sourceType;
        private String channelFake;
        private String themeType;
        private String sourceFrom;
        private String categoryId;
        private long tvChannelTime;

        private Builder() {
        }

        /**
         * Reads five fields of channelData, so a null channelData throws NullPointerException
         * here, before any setter can run.
         */
        private Builder(ChannelData channelData) {
            this.channel = channelData.channel;
            this.groupId = channelData.groupId;
            this.groupFromId = channelData.groupFromId;
            this.sourceType = channelData.sourceType;
            this.sourceFrom = channelData.sourceFrom;
        }

        public Builder channel(Channel val) {
            channel = val;
            return this;
        }

        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder groupFromId(String val) {
            groupFromId = val;
            return this;
        }

        public Builder lastDocId(String val) {
            lastDocId = val;
            return this;
        }

        public Builder lastDocTime(long val) {
            lastDocTime = val;
            return this;
        }

        public Builder isRankByDate(boolean val) {
            isRankByDate = val;
            return this;
        }

        public Builder isLocationSwitch(boolean val) {
            isLocationSwitch = val;
            return this;
        }

        public Builder refreshType(int val) {
            refreshType = val;
            return this;
        }

        public Builder forceDocId(String val) {
            forceDocId = val;
            return this;
        }

        public Builder ranker(String val) {
            ranker = val;
            return this;
        }

        public Builder lastReadDocId(String val) {
            lastReadDocId = val;
            return this;
        }

        public Builder deepShareDocId(String val) {
            deepShareDocId = val;
            return this;
        }

        public Builder sourceType(int val) {
            sourceType = val;
            return this;
        }

        public Builder channelFake(String val) {
            channelFake = val;
            return this;
        }

        public Builder themeType(String val) {
            themeType = val;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder tvChannelTime(long tvChannelTime) {
            this.tvChannelTime = tvChannelTime;
            return this;
        }

        /**
         * Each call copies the builder's current values into a new request, so one builder can
         * produce several requests, and later setter calls do not change requests already built.
         */
        public MiguFullProgramRequest build() {
            return new MiguFullProgramRequest(this);
        }
    }
}
