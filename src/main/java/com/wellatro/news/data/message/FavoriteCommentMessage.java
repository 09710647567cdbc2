/*
 * Message about a liked comment; the isTopic flag chosen at construction switches both its kind
 * code and the JSON keys used for the document and comment ids.
 */
package com.wellatro.news.data.message;

import org.json.JSONObject;

public class FavoriteCommentMessage extends BaseMessage {
    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = 4472635854391324419L;

    public String docid;
    public String commentId;
    public String comment;
    public String mediaAccountName;
    public int plusV;
    public int titleSN;
    public String utk;
    private boolean isTopic;

    @Override
    public int getMessageType() {
        return isTopic?FAVORITE_COMMENT_TOPIC: FAVORITE_COMMENT;
    }

    public FavoriteCommentMessage(boolean isTopic) {
        this.isTopic = isTopic;
    }

    public FavoriteCommentMessage(){

    }
    public void parseFromJson(JSONObject object) {
        if(object == null){
            return;
        }
        super.parseFromJson(object);
        utk = object.optString("utk");
        mediaAccountName = object.optString("media_name");
        // With isTopic true, docid and commentId both come from answer_id and the kind is
        // FAVORITE_COMMENT_TOPIC (8); the no-argument constructor leaves the flag false, which
        // gives docid, comment_id and FAVORITE_COMMENT (2).
        docid = object.optString(isTopic? "answer_id": "docid");
        comment = object.optString("comment");
        commentId = object.optString(isTopic? "answer_id": "comment_id");
        plusV = object.optInt("plus_v", 0);
        titleSN = object.optInt("title_sn");
    }
}
