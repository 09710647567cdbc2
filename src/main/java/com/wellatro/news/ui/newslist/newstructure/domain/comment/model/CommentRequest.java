/*
 * Carries the inputs of a comment action, such as doc, comment, reply, text, location and op, from
 * callers to the comment use cases, and is built only through its Builder. The builder keeps each
 * object and its id in step. Setting an object copies its id, and setting an id replaces the
 * object with a new placeholder holding that id, so whichever call comes later wins.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.comment.model;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;

public class CommentRequest {
    public Card mCard;
    public String docId;
    public String mContent;
    public Comment mComment;
    public String commentId;

    public Comment mReply;
    public String replyId;

    public boolean mbShowWemedia;
    public boolean mbIsTopic;

    public double mLongitude;
    public double mLatitude;

    /**
     * Only its comparison with "cancel" is read in this class.
     */
    public String op;

    private CommentRequest(Builder builder) {
        this.mCard = builder.card;
        this.docId = builder.docId;
        this.mContent = builder.content;
        this.mComment = builder.comment;
        this.commentId = builder.commentId;
        this.mReply = builder.reply;
        this.replyId = builder.replyId;
        this.mbShowWemedia = builder.showWemedia;
        this.mbIsTopic = builder.isTopic;
        this.mLongitude = builder.longitude;
        this.mLatitude = builder.latitude;
        this.op = builder.op;
    }

    /**
     * Case-insensitive, so "CANCEL" also matches; a null op gives false.
     */
    public boolean isCancel() {
        return "cancel".equalsIgnoreCase(op);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Card card;
        private String docId;
        private String content;
        private Comment comment;
        private String commentId;
        private Comment reply;
        private String replyId;
        private boolean showWemedia;
        private boolean isTopic;
        private double longitude;
        private double latitude;

        public String op;

        private Builder() {
        }

        /**
         * Copies docid, not id, into docId; a null card clears the card but keeps any docId set
         * earlier.
         */
        public Builder card(Card val) {
            card = val;
            if (val != null) {
                this.docId = val.docid;
            }
            return this;
        }

        /**
         * Discards any earlier card and stores val in the new card's id, not its docid; example:
         * card(c) then docId("7") leaves mCard a fresh Card with id "7", while the other order
         * leaves c with docId c.docid.
         */
        public Builder docId(String val) {
            docId = val;
            this.card = new Card();
            card.id = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder comment(Comment val) {
            comment = val;
            if (val != null) {
                commentId = val.id;
            }
            return this;
        }

        /**
         * Replaces any earlier comment with a placeholder whose only set field is id.
         */
        public Builder commentId(String val) {
            commentId = val;
            this.comment = new Comment();
            comment.id = val;
            return this;
        }

        public Builder reply(Comment val) {
            reply = val;
            if (val != null) {
                replyId = val.id;
            }
            return this;
        }

        /**
         * Replaces any earlier reply with a placeholder whose only set field is id.
         */
        public Builder replyId(String val) {
            replyId = val;
            this.reply = new Comment();
            reply.id = val;
            return this;
        }

        public Builder showWededia(boolean val) {
            showWemedia = val;
            return this;
        }

        public Builder isTopic(boolean val) {
            isTopic = val;
            return this;
        }

        /**
         * Longitude comes first, then latitude.
         */
        public Builder setLocation(double lon, double lat) {
            longitude = lon;
            latitude = lat;
            return this;
        }

        public Builder setOp(String op) {
            this.op = op;
            return this;
        }

        /**
         * Values are copied once, so later builder calls do not change a request already built.
         */
        public CommentRequest build() {
            return new CommentRequest(this);
        }
    }
}
