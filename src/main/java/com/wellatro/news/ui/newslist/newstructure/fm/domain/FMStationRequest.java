/*
 * Immutable station request carrying an integer id and a subtype string, built through its
 * Builder.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class FMStationRequest extends RefreshRequest {
    private final int fromId;
    private final String subtype;

    /**
     * Values are copied from the builder once, so later builder changes do not affect a built
     * request.
     */
    private FMStationRequest(Builder builder) {
        fromId = builder.fromId;
        subtype = builder.subtype;
    }

    public int getFromId() {
        return fromId;
    }

    public String getSubtype() {
        return subtype;
    }

    /**
     * Unset fields fall back to Java defaults: fromId 0 and subtype null.
     */
    public static final class Builder {
        private int fromId;
        private String subtype;

        public Builder setFromId(int val) {
            fromId = val;
            return this;
        }

        public Builder setSubtype(String val) {
            subtype = val;
            return this;
        }

        public FMStationRequest build() {
            return new FMStationRequest(this);
        }
    }
}
