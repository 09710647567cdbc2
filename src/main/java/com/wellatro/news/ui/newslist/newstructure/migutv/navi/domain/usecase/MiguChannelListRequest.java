/*
 * Immutable request for loading a Migu channel card list, built through a nested builder. Six
 * values (channel, group ids, last read doc, source type and refresh type) go to
 * BaseChannelRequest. The rest are copied into this class's own fields. A builder made from
 * ChannelData starts with that data's channel, group, source type and source-from values, and
 * setters can override any field before build.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;

public class MiguChannelListRequest extends BaseChannelRequest {

    public final String lastDocId;
    public final long lastDocTime;
    public final boolean isRankByDate;
    public final boolean isLocationSwitch;
    public final String themeType;
    public final String forceDocId;
    public final String ranker;
    public final String deepShareDocId;
    public final String channelFake;
    public final String sourceFrom;
    /**
     * Unlike the other fields it is not final, so it can be reassigned after build; the builder
     * passes the same MiguClassify object rather than a copy.
     */
    public MiguClassify miguClassify;
    public final String tagName;

    /**
     * The base constructor receives exactly the six values it declares; only the fields below are
     * held here.
     */
    private MiguChannelListRequest(Builder builder) {
        super(builder.channel, builder.groupId, builder.groupFromId, builder.lastReadDocId, builder.sourceType, builder.refreshType);
        lastDocId = builder.lastDocId;
        lastDocTime = builder.lastDocTime;
        isRankByDate = builder.isRankByDate;
        isLocationSwitch = builder.isLocationSwitch;
        themeType = builder.themeType;
        forceDocId = builder.forceDocId;
        ranker = builder.ranker;
        deepShareDocId = builder.deepShareDocId;
        channelFake = builder.channelFake;
        sourceFrom = builder.sourceFrom;
        miguClassify = builder.miguClassify;
        tagName = builder.tagName;
    }

    /**
     * 创建Builder
     */
    public static Builder newBuilder(ChannelData channelData) {
        return new Builder(channelData);
    }

    /**
     * Starts from builder defaults only: null strings, zero and false values, and refreshType 1.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builder
     */
    public static final class Builder {
        private Channel channel;
        private String groupId;
        private String groupFromId;
        private String lastDocId;
        private long lastDocTime;
        private boolean isRankByDate;
        private boolean isLocationSwitch;
        /**
         * The only field with a non-Java default; any request built without calling refreshType
         * carries 1.
         */
        private int refreshType = 1;
        private String forceDocId;
        private String ranker;
        private String lastReadDocId;
        private String deepShareDocId;
        private int sourceType;
        private String channelFake;
        private String sourceFrom;
        private String themeType;
        private MiguClassify miguClassify;
        private String tagName;
        private Builder() {
        }

        /**
         * channelData must not be null, since its fields are read directly.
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
            this.themeType = val;
            return this;
        }

        public Builder miguClassify(MiguClassify miguClassify) {
            this.miguClassify = miguClassify;
            return this;
        }

        public Builder tagName(String tagName) {
            this.tagName = tagName;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests that differ only in what was set between calls.
         */
        public MiguChannelListRequest build() {
            return new MiguChannelListRequest(this);
        }
    }
}
