/*
 * Refresh response for the vine feed that also carries the `Channel`; the builder gathers the
 * cards, the has-more flag and the channel, and `build()` passes the first two to
 * `RefreshResponse`.
 */
package com.wellatro.news.ui.content.video.vine.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.ArrayList;
import java.util.List;

public class VineResponse extends RefreshResponse<Card> {

    public final Channel channel;

    /**
     * Unset builder fields arrive here as null for the list and channel and false for `hasMore`.
     */
    public VineResponse(Builder builder) {
        super(builder.newsList, builder.hasMore);
        this.channel = builder.channel;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Channel channel;
        private boolean hasMore;
        private List<Card> newsList;

        private Builder() {
        }

        public Builder channel(Channel val) {
            channel = val;
            return this;
        }

        public Builder hasMore(boolean val) {
            hasMore = val;
            return this;
        }

        /**
         * Only accepts an `ArrayList`, though the stored field is typed as `List`.
         */
        public Builder newsList(ArrayList<Card> val) {
            newsList = val;
            return this;
        }

        public VineResponse build() {
            return new VineResponse(this);
        }
    }
}
