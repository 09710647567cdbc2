/*
 * Holds a reply-to-comment notification parsed from JSON. A flag chosen at construction switches
 * both the reported message type and the keys used for the comment and document ids. Common fields
 * go to the BaseMessage parser before the subclass keys are read.
 */
package com.wellatro.news.data.message;

import org.json.JSONObject;

public class ReplyCommentMessage extends BaseMessage {

    public String mediaAccountName;
    public String comment;
    public String commentId;// answer_id for topics
    public String replyId;
    public String reply;
    public String docid;// answer_id for topics
    public int plusV;
    public String utk;
    /**
     * Fixed for the object's life; the no-arg constructor keeps false.
     */
    private boolean isTopic = false;

    private static final long serialVersionUID = -3197816139646819157L;

    public ReplyCommentMessage() {

    }

    public ReplyCommentMessage(boolean isTopic) {
        this.isTopic = isTopic;
    }

    @Override
    public int getMessageType() {
        return this.isTopic ? REPLY_COMMENT_TOPIC : REPLY_COMMENT;
    }

    @Override
    public void parseFromJson(JSONObject json) {
        // A null object leaves every field at its default without calling the superclass parser.
        if (json == null) {
            return;
        }
        super.parseFromJson(json);
        this.utk = json.optString("utk");
        this.mediaAccountName = json.optString("media_name");
        // For topics, commentId and docid both read "answer_id", so they hold the same value.
        this.commentId = json.optString((isTopic) ? "answer_id" : "comment_id");
        this.comment = json.optString("comment");
        this.replyId = json.optString("reply_id");
        this.reply = json.optString("reply");
        this.docid = json.optString((isTopic) ? "answer_id" : "docid");// 答案id和docid为同一字段
        this.plusV = json.optInt("plus_v", 0);
    }
}
