/*
 * Contract for liking a card's featured comment: read the comment, apply a thumb-up that returns a
 * comment, and report it; the callback receives the new liked state and count.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;

public interface IAmazingCommentActionHelper<GenericCard extends Card> {
    Comment thumbUpAmazingComment(GenericCard card, Comment comment);

    interface IAmazingCommentCallback {
        void updateAmazingCommentIcon(boolean likedByMeChangedTo, int likeCountChangedTo);
    }

    Comment getAmazingComment(GenericCard card);

    void reportThumbUpAmazingComment(GenericCard card);
}
