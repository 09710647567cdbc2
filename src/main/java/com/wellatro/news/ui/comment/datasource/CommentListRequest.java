/*
 * Carries the document id, the last comment id and a from value into the data sources, and is
 * built with a fluent Builder because the constructor is private.
 */
package com.wellatro.news.ui.comment.datasource;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class CommentListRequest extends RefreshRequest {

    public String docId;
    /**
     * Only the fetch-more calls pass this to the API; every initial fetch in the data sources
     * ignores it.
     */
    public String lastCommendId;
    public String from;

    /**
     * Copies each builder field at build time, so a field never set on the builder stays null
     * here.
     */
    private CommentListRequest(Builder builder) {
        docId = builder.docId;
        lastCommendId = builder.lastCommendId;
        from = builder.from;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        private String docId;
        private String lastCommendId;
        private String from;

        private Builder() {
        }


        public Builder docId(String val) {
            docId = val;
            return this;
        }

        public Builder lastCommendId(String val) {
            lastCommendId = val;
            return this;
        }

        public Builder from(String val) {
            from = val;
            return this;
        }

        /**
         * Each call returns a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public CommentListRequest build() {
            return new CommentListRequest(this);
        }
    }
}
