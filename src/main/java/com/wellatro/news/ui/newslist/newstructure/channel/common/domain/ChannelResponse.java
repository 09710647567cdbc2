/*
 * Result of a channel refresh: the card list and hasMore go to RefreshResponse, alongside
 * channel-specific data such as cache expiry, refresh count, a forced scroll position and optional
 * switch information taken from an ExtraInfo. Instances come only from Builder, which supplies an
 * empty list when none was given. Equality looks at the channel, the switch fields and the flags,
 * but not at the cards.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.domain;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.performance.PerformanceMonitor;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.ArrayList;
import java.util.List;

public class ChannelResponse extends RefreshResponse<Card> {

    /**
     * Mutable holder passed to the builder; its five values are read once when the response is
     * constructed, so reassigning them afterwards does not change a built response.
     */
    public static class ExtraInfo {
        public String switchedLocation;
        public String switchedFomId;
        public FetchNewsListResponse.ChannelInfo channelInfo;
        public String switchRealEstateName;
        public String switchRealEstateFromId;
    }

    public final String switchedLocation;
    public final String switchedFomId;
    public final FetchNewsListResponse.ChannelInfo channelInfo;
    public final String switchRealEstateName;
    public final String switchRealEstateFromId;
    public final int refreshCount;
    public final int forceScrollPosition;
    public final Channel channel;
    public final boolean isCacheExpired;
    /**
     * isRequestHistory and monitor are left non-final, so they can still be changed on a built
     * response.
     */
    public boolean isRequestHistory;
    public PerformanceMonitor monitor;

    private ChannelResponse(Builder builder) {
        super(builder.newsList, builder.hasMore);
        this.channel = builder.channel;
        this.isCacheExpired = builder.isCacheExpired;
        this.refreshCount = builder.refreshCount;
        this.forceScrollPosition = builder.forceScrollPosition;
        this.isRequestHistory = builder.isRequestHistory;
        // Without an ExtraInfo all five switch fields end up null, so consumers have to treat null
        // as meaning no switch information.
        if(builder.extraInfo != null) {
            switchedLocation = builder.extraInfo.switchedLocation;
            switchedFomId = builder.extraInfo.switchedFomId;
            channelInfo = builder.extraInfo.channelInfo;
            switchRealEstateName = builder.extraInfo.switchRealEstateName;
            switchRealEstateFromId = builder.extraInfo.switchRealEstateFromId;
        } else {
            switchedLocation = null;
            switchedFomId = null;
            channelInfo = null;
            switchRealEstateName = null;
            switchRealEstateFromId = null;
        }
        this.monitor = builder.monitor;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Compares channel, channelInfo, the four switch strings and the isCacheExpired and hasMore
     * flags, with null-safe checks; the card list, refreshCount, forceScrollPosition,
     * isRequestHistory and monitor are ignored. For example, two responses for the same channel
     * with different cards but equal flags compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        // A null argument or one that is not a ChannelResponse falls through to false.
        if (obj instanceof ChannelResponse) {
            if (this == obj) {
                return true;
            }

            final ChannelResponse that = (ChannelResponse)obj;

            if ((this.channel == null ? that.channel == null : this.channel.equals(that.channel))
                    && (this.channelInfo == null ? that.channelInfo == null : this.channelInfo.equals(that.channelInfo))
                    && (this.switchedLocation == null ? that.switchedLocation == null : this.switchedLocation.equals(that.switchedLocation))
                    && (this.switchedFomId == null ? that.switchedFomId == null : this.switchedFomId.equals(that.switchedFomId))
                    && this.isCacheExpired == that.isCacheExpired
                    && (this.switchRealEstateName == null ? that.switchRealEstateName == null : this.switchRealEstateName.equals(that.switchRealEstateName))
                    && (this.switchRealEstateFromId == null ? that.switchRealEstateFromId == null : this.switchRealEstateFromId.equals(that.switchRealEstateFromId))
                    && this.hasMore == that.hasMore)
                isEqual = true;
        }
        return isEqual;
    }

    public static final class Builder {
        private Channel channel;
        private List<Card> newsList;
        private boolean hasMore;
        private boolean isCacheExpired;
        /**
         * This field is public, unlike its siblings, so it can be assigned directly as well as
         * through isRequestHistory().
         */
        public boolean isRequestHistory;
        private ExtraInfo extraInfo;
        /**
         * A response carries -1 whenever refreshCount is never called.
         */
        private int refreshCount = -1;
        private int forceScrollPosition = 0;
        private PerformanceMonitor monitor;

        private Builder() {
        }

        public Builder channel(Channel val) {
            channel = val;
            return this;
        }

        public Builder newsList(List<Card> val) {
            newsList = val;
            return this;
        }

        public Builder hasMore(boolean val) {
            hasMore = val;
            return this;
        }

        public Builder extraInfo(ExtraInfo val) {
            extraInfo = val;
            return this;
        }

        public Builder isCacheExpired(boolean val) {
            isCacheExpired = val;
            return this;
        }

        public Builder refreshCount(int val) {
            refreshCount = val;
            return this;
        }

        public Builder forceScrollPosition(int val) {
            forceScrollPosition = val;
            return this;
        }

        public Builder isRequestHistory(boolean val) {
            isRequestHistory = val;
            return this;
        }

        public Builder performanceMonitor(PerformanceMonitor monitor) {
            this.monitor = monitor;
            return this;
        }

        /**
         * A missing news list is replaced by a new empty ArrayList so the base response never
         * receives null; the builder keeps that list, so a second build() passes the same
         * instance.
         */
        public ChannelResponse build() {
            if (newsList == null) {
                newsList = new ArrayList<>();
            }
            return new ChannelResponse(this);
        }
    }
}
