/*
 * Parameters for favourite calls, holding the Uids and opt strings. It is shared by the cancel,
 * update, refresh and load-more use cases and created through a nested Builder whose setters
 * return the builder for chaining.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class XimaFavoriteRequest extends RefreshRequest {
    public String Uids;
    public String opt;

    /**
     * Copies the builder's current values, so any setter that was never called leaves its field
     * null.
     */
    private XimaFavoriteRequest(Builder builder) {
        this.Uids = builder.Uids;
        this.opt = builder.opt;
    }


    public static final class Builder {
        private String Uids;

        private String opt;


        public Builder() {
        }


        public Builder Uids(String val) {
            Uids = val;
            return this;
        }

        public Builder opt(String val) {
            opt = val;
            return this;
        }


        /**
         * Each build() creates a new request, so the builder can be reused and later setter calls
         * don't alter requests already built.
         */
        public XimaFavoriteRequest build() {
            return new XimaFavoriteRequest(this);
        }
    }
}
