/*
 * Holds the parameters that describe how a channel's news list was opened as a serializable value
 * built through a nested Builder: the channel, group ids, request origin, screen location and push
 * metadata. Instances come from newBuilder(), from a copy of another ChannelData, or from a
 * RefreshData. build() passes the builder to the private constructor, which copies every field.
 * Most fields are final, but channel, groupId, groupFromId and sourceFrom stay public and can be
 * changed after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.channel;

import android.support.annotation.NonNull;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import java.io.Serializable;

/**
 * 频道参数和一些额外信息的封装类
 */
public class ChannelData implements Serializable, IUnique {
    public static final String CHANNEL_DATA = "channel_data";
    /**
     * Serialization checks this id to confirm that a stream being read matches this class.
     */
    private static final long serialVersionUID = 2309321336281032601L;
    public Channel channel;
    public String groupId;
    public String groupFromId;
    public String sourceFrom;
    public final String actionSource;
    public final boolean isFromHot;
    public final boolean bookable;
    public final Location location;
    public final int sourceType;
    public final PushMeta pushMeta;

    private ChannelData(Builder builder) {
        channel = builder.channel;
        groupId = builder.groupId;
        groupFromId = builder.groupFromId;
        actionSource = builder.actionSource;
        isFromHot = builder.isFromHot;
        bookable = builder.bookable;
        location = builder.location;
        sourceType = builder.sourceType;
        pushMeta = builder.pushMeta;
        sourceFrom = builder.sourceFrom;
    }

    @Override
    public String getUniqueIdentify() {
        // The identity is a plain string concatenation of its parts, so null parts appear as
        // "null". Without a channel, groupId "g", a null groupFromId and sourceType 3 give
        // "gnull3".
        if (channel != null) {
            return channel.id + channel.fromId + groupFromId + groupId;
        } else {
            return groupId + groupFromId + sourceType;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies each field of master into a fresh builder, so a caller can change some values and
     * build a new instance. The channel reference is assigned directly rather than through
     * channel(), so no clone is made here.
     */
    public static Builder newBuilder(ChannelData master) {
        Builder builder = new Builder();
        builder.channel = master.channel;
        builder.groupId = master.groupId;
        builder.groupFromId = master.groupFromId;
        builder.actionSource = master.actionSource;
        builder.isFromHot = master.isFromHot;
        builder.bookable = master.bookable;
        builder.location = master.location;
        builder.sourceType = master.sourceType;
        builder.pushMeta = master.pushMeta;
        builder.sourceFrom = master.sourceFrom;
        return builder;
    }

    /**
     * Copies only the channel, group ids, push metadata, source type and hot flag. actionSource,
     * bookable, location and sourceFrom keep the builder defaults of null or false. data.channel
     * must be non-null because channel() clones it.
     */
    public static Builder newBuilder(@NonNull RefreshData data) {
        return newBuilder()
                .channel(data.channel)
                .groupId(data.groupId)
                .groupFromId(data.groupFromId)
                .pushMeta(data.pushMeta)
                .sourceType(data.sourceType)
                .isFromHot(data.isFromHot);
    }

    /**
     * Identifies the screen area from which the channel was opened.
     */
    public enum Location {
        NAVI,

        NAVI_CHANNEL,

        BOOKED_CONTENT,

        CONTENT_LIST,

        CHANEL_PAGE,

        NEW_ACTIVITY,

        APP_PREVIEW,

        BOTTOM_TAB,

        UNKNOWN
    }

    public static final class Builder {
        private Channel channel;
        private String groupId;
        private String groupFromId;
        private String actionSource;
        private boolean isFromHot;
        private boolean bookable;
        private Location location;
        private int sourceType;
        private PushMeta pushMeta;
        private String sourceFrom;

        private Builder() {
        }

        public Builder channel(Channel channel) {
            // Stores the result of cloneWithoutNewsList() instead of the passed object, so a null
            // argument throws NullPointerException.
            this.channel = channel.cloneWithoutNewsList();
            return this;
        }

        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder groupFromId(String groupFromId) {
            this.groupFromId = groupFromId;
            return this;
        }

        public Builder actionSource(String actionSource) {
            this.actionSource = actionSource;
            return this;
        }

        public Builder isFromHot(boolean isFromHot) {
            this.isFromHot = isFromHot;
            return this;
        }

        public Builder bookable(boolean bookable) {
            this.bookable = bookable;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public Builder sourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder pushMeta(PushMeta pushMeta) {
            this.pushMeta = pushMeta;
            return this;
        }

        public Builder sourceFrom(String sourceFrom) {
            this.sourceFrom = sourceFrom;
            return this;
        }



        /**
         * Each call creates a new ChannelData from the builder's current values, so one builder
         * can produce several instances.
         */
        public ChannelData build() {
            return new ChannelData(this);
        }
    }
}
