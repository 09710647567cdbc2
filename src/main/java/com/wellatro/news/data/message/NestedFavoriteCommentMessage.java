/*
 * Groups liked-comment messages under kind NESTED_FAVORITE, parsing each info item as a non-topic
 * FavoriteCommentMessage.
 */
package com.wellatro.news.data.message;

import org.json.JSONObject;

public class NestedFavoriteCommentMessage extends NestedMessage<FavoriteCommentMessage> {
    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = -3022346055974986102L;

    @Override
    public int getMessageType() {
        return NESTED_FAVORITE;
    }

    @Override
    protected FavoriteCommentMessage parseItem(JSONObject jsonObject) {
        // The no-argument constructor means each item reads docid and comment_id, never answer_id.
        FavoriteCommentMessage message = new FavoriteCommentMessage();
        message.parseFromJson(jsonObject);
        return message;
    }
}
