/*
 * Holds the immutable parameters of one popular-channel request, built only through the nested
 * Builder. newBuilder copies channel, group ids and source type from a ChannelData. Chained
 * setters fill the remaining fields, and build() copies everything into final fields; the shared
 * ones go to BaseChannelRequest. The constructor also creates a PerformanceMonitor from the query
 * type. Unset fields keep Java defaults: 0, false or null. The exception is refreshType, which
 * starts at 1.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import android.support.annotation.NonNull;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.performance.PerformanceMonitor;

/**
 * Request data of popular channel
 */
public class PopularChannelRequest extends BaseChannelRequest {
    public final int collectionNum;
    public final String readDocInfo;
    public final String forceDocId;
    public final String deepMessage;
    public final String pushDocId;
    public final boolean needPushRefresh;
    public final boolean addChooseInterestCard;
    public final boolean firstRequest;
    public final int fromLockScreen;
    public final int queryType;

    /**
     * Never null, because the constructor always creates it rather than taking it from the
     * builder.
     */
    @NonNull
    public final PerformanceMonitor monitor;

    /**
     * Private constructor for Builder only
     *
     * @param builder builder required to construct the instance
     */
    private PopularChannelRequest(Builder builder) {
        // The six fields shared with other channel requests go to BaseChannelRequest in this
        // order; the rest are kept here.
        super(builder.channel, builder.groupId, builder.groupFromId, builder.lastReadDocId,
                builder.sourceType, builder.refreshType);
        collectionNum = builder.collectionNum;
        readDocInfo = builder.readDocInfo;
        forceDocId = builder.forceDocId;
        deepMessage = builder.deepMessage;
        pushDocId = builder.pushDocId;
        needPushRefresh = builder.needPushRefresh;
        addChooseInterestCard = builder.addChooseInterestCard;
        // Not declared in this class, so it is an inherited field, assigned here instead of passed
        // to the parent constructor.
        isRequestHistory = builder.isRequestHistory;
        firstRequest = builder.firstRequest;
        fromLockScreen = builder.fromLockScreen;
        queryType = builder.queryType;
        // Built from queryType at build time, so queryType has to be set on the builder before
        // build(); setting it later has no effect on this request.
        monitor = new PerformanceMonitor(queryType);
    }

    /**
     * Reads fields of channelData straight away, so a null ChannelData throws NullPointerException
     * here rather than at build().
     */
    public static Builder newBuilder(ChannelData channelData) {
        return new Builder(channelData);
    }

    public static final class Builder {
        private final Channel channel;
        private final String groupId;
        private final String groupFromId;
        /**
         * Not final, unlike the fields above it: it starts with the ChannelData value, and
         * sourceType() can replace it.
         */
        private int sourceType;

        /**
         * The only field with a non-default start value: a builder that never calls refreshType()
         * yields 1, not 0.
         */
        private int refreshType = 1;
        private int collectionNum;
        private String readDocInfo;
        private String lastReadDocId;
        private String forceDocId;
        private String deepMessage;
        private boolean needPushRefresh;
        private String pushDocId;
        private boolean addChooseInterestCard;
        /**
         * These four are public, so callers can set them directly as well as through their setter
         * methods; both paths end in the same values.
         */
        public boolean isRequestHistory;
        public boolean firstRequest;
        public int fromLockScreen;
        public int queryType;

        /**
         * Channel and group ids are fixed here and have no setter, so they always come from the
         * ChannelData passed to newBuilder.
         */
        private Builder(ChannelData channelData) {
            channel = channelData.channel;
            groupId = channelData.groupId;
            groupFromId = channelData.groupFromId;
            sourceType = channelData.sourceType;
        }

        public Builder collectionNum(int val) {
            collectionNum = val;
            return this;
        }

        public Builder readDocInfo(String val) {
            readDocInfo = val;
            return this;
        }

        public Builder forceDocId(String val) {
            forceDocId = val;
            return this;
        }

        public Builder deepMessage(String val) {
            deepMessage = val;
            return this;
        }

        public Builder needPushRefresh(boolean val) {
            needPushRefresh = val;
            return this;
        }

        public Builder refreshType(int val) {
            refreshType = val;
            return this;
        }

        public Builder lastReadDocId(String val) {
            lastReadDocId = val;
            return this;
        }

        public Builder pushDocId(String val) {
            pushDocId = val;
            return this;
        }

        public Builder sourceType(int val) {
            sourceType = val;
            return this;
        }

        public Builder addChooseInterestCard(boolean addChooseInterestCard) {
            this.addChooseInterestCard = addChooseInterestCard;
            return this;
        }

        public Builder isRequestHistory(boolean val) {
            isRequestHistory = val;
            return this;
        }

        /**
         * The setter name differs from the field, firstRequest, which build() copies into the
         * request.
         */
        public Builder isFirstRequest(boolean val) {
            firstRequest = val;
            return this;
        }

        public Builder fromLockScreen(int val) {
            fromLockScreen = val;
            return this;
        }

        public Builder queryType(int val) {
            queryType = val;
            return this;
        }

        /**
         * Each call builds a new request from the builder's current values, so one builder can
         * yield several requests, and changing it later does not alter requests already built.
         */
        public PopularChannelRequest build() {
            return new PopularChannelRequest(this);
        }
    }
}
