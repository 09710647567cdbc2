/*
 * Immutable request holding the channel id that content-list refresh and load-more use cases take
 * as input, built only through its Builder.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class FMContentListRequest extends RefreshRequest {

    private final String channelFromId;

    /**
     * The constructor is private, so the Builder is the only way in; channelFromId stays null if
     * setChannelFromId was never called.
     */
    private FMContentListRequest(Builder builder) {
        channelFromId = builder.channelFromId;
    }

    public String getChannelFromId() {
        return channelFromId;
    }

    public static final class Builder {
        private String channelFromId;

        public Builder setChannelFromId(String val) {
            channelFromId = val;
            return this;
        }

        public FMContentListRequest build() {
            return new FMContentListRequest(this);
        }
    }
}
