/*
 * Request for loading a normal channel, assembled through the nested Builder. A builder starts
 * either empty or from a ChannelData, chained setters then overwrite single values, and build()
 * copies everything into a new request. Six values go to BaseChannelRequest through its
 * constructor and the rest land in this class's own fields. Nothing is validated, so any value
 * never set keeps the builder's default.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;

public class NormalChannelRequest extends BaseChannelRequest {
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
     * The only field here that is not final, so it can still be changed on a request after
     * build().
     */
    public boolean isInChannelNavibar;

    /**
     * Reads the builder once, so later changes to the same builder do not affect this request,
     * since every value is a primitive or a String reference copied here.
     */
    private NormalChannelRequest(Builder builder) {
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
        isInChannelNavibar = builder.isInChannelNavibar;
        // isRequestHistory is not declared in this class, so it is an inherited field, set after
        // the super call.
        isRequestHistory = builder.isRequestHistory;
    }

    /**
     * Seeds channel, groupId, groupFromId, sourceType and sourceFrom from the ChannelData, and
     * chained setters called afterwards override any of them. This is the only way to give
     * sourceFrom a value, as the Builder has no setter for it.
     */
    public static Builder newBuilder(ChannelData channelData) {
        return new Builder(channelData);
    }

    /**
     * Starts with every field at its default, and sourceFrom stays null for the life of this
     * builder.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Channel channel;
        private String groupId;
        private String groupFromId;
        private int sourceType;
        private String lastDocId;
        private long lastDocTime;
        private boolean isRankByDate;
        private boolean isLocationSwitch;
        /**
         * Only field with a non-Java default: a request built without refreshType(int) carries 1.
         */
        private int refreshType = 1;
        private String forceDocId;
        private String ranker;
        private String lastReadDocId;
        private String deepShareDocId;
        private String channelFake;
        private String sourceFrom;
        private String themeType;
        /**
         * Public, so callers may set this flag and isRequestHistory directly instead of through
         * the chained setters.
         */
        public boolean isInChannelNavibar;
        public boolean isRequestHistory;

        private Builder() {
        }

        private Builder(ChannelData channelData) {
            channel = channelData.channel;
            groupId = channelData.groupId;
            groupFromId = channelData.groupFromId;
            sourceType = channelData.sourceType;
            sourceFrom = channelData.sourceFrom;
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

        public Builder isInChannelNavibar(boolean value) {
            isInChannelNavibar = value;
            return this;
        }

        public Builder isRequestHistory(boolean value) {
            isRequestHistory = value;
            return this;
        }

        /**
         * May be called more than once, and each call returns a separate request holding the
         * builder's values at that moment.
         */
        public NormalChannelRequest build() {
            return new NormalChannelRequest(this);
        }
    }
}
