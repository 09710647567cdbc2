/*
 * Holds the result of a comment fetch split into two sections, each a comment list with its own
 * has-more flag, plus a total count. Data sources fill only the parts they fetched through the
 * Builder and leave the rest at default values.
 */
package com.wellatro.news.ui.comment.datasource;

import com.wellatro.news.data.Comment;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class CommentListResponse extends RefreshResponse<Object> {

    /**
     * Null when the builder never set it, as in every second-section fetch-more response and the
     * empty first-section response of the hot sources.
     */
    public List<Comment> firstSectionComments;
    public boolean firstSectionHasMore;
    public List<Comment> secondSectionComments;
    public boolean secondSectionHasMore;
    /**
     * Stays 0 unless set, and only the initial fetches set it, so fetch-more responses always
     * carry 0.
     */
    public int totalCount;

    private CommentListResponse(Builder builder) {
        // Passes null and false to the RefreshResponse constructor, so the comment data lives only
        // in the fields of this class.
        super(null, false);
        firstSectionComments = builder.firstSectionComments;
        firstSectionHasMore = builder.firstSectionHasMore;
        secondSectionComments = builder.secondSectionComments;
        secondSectionHasMore = builder.secondSectionHasMore;
        totalCount = builder.totalCount;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        private List<Comment> firstSectionComments;
        private boolean firstSectionHasMore;
        private List<Comment> secondSectionComments;
        private boolean secondSectionHasMore;
        private int totalCount;

        private Builder() {
        }

        public Builder firstSectionComments(List<Comment> val) {
            firstSectionComments = val;
            return this;
        }

        public Builder firstSectionHasMore(boolean val) {
            firstSectionHasMore = val;
            return this;
        }

        public Builder secondSectionComments(List<Comment> val) {
            secondSectionComments = val;
            return this;
        }

        public Builder secondSectionHasMore(boolean val) {
            secondSectionHasMore = val;
            return this;
        }

        public Builder totalCount(int val) {
            totalCount = val;
            return this;
        }

        /**
         * An untouched builder yields an empty response with null lists, false flags and a total
         * of 0, which the hot sources return for the first section.
         */
        public CommentListResponse build() {
            return new CommentListResponse(this);
        }
    }
}
