/*
 * Contract for dismissing a card with a chosen feedback reason, with a separate method that
 * reports the dislike.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;

public interface IDislikeHelper<GenericCard extends Card> {

    void dislikeDoc(GenericCard card, BadFeedbackReason badFeedbackReason);


    void reportDislikeDoc(GenericCard card);

}
