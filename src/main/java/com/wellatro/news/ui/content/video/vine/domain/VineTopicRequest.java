/*
 * Immutable topic-feed request built through a fluent builder holding the channel, group ids,
 * last-read and deep-share document ids, a source type and `channelFake`. Callers chain the
 * setters they need and call `build()`.
 */
package com.wellatro.news.ui.content.video.vine.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.thor.domain.bean.RefreshRequest;

public class VineTopicRequest extends RefreshRequest {

    public final Channel channel;
    public final String groupId;
    public final String groupFromId;
    public final String lastReadDocId;
    public final String deepShareDocId;
    public final int sourceType;
    public final String channelFake;

    /**
     * Values are copied out of the builder, so changing the builder after `build()` does not
     * affect a request already built. Each unset string is null, and an unset `sourceType` is 0.
     */
    public VineTopicRequest(Builder builder) {
        channel = builder.channel;
        groupId = builder.groupId;
        groupFromId = builder.groupFromId;
        lastReadDocId = builder.lastReadDocId;
        sourceType = builder.sourceType;
        deepShareDocId = builder.deepShareDocId;
        channelFake = builder.channelFake;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Channel channel;
        private String groupId;
        private String groupFromId;
        private String lastReadDocId;
        private String deepShareDocId;
        private int sourceType;
        private String channelFake;

        private Builder() {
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

        /**
         * Can be called more than once; each call makes a new request from the builder's current
         * values.
         */
        public VineTopicRequest build() {
            return new VineTopicRequest(this);
        }
    }
}
