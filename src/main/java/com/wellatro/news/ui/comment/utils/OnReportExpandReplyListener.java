package com.wellatro.news.ui.comment.utils;

import com.wellatro.news.data.card.Card;

/**
 * Interface for comment reply expand.
 */
public interface OnReportExpandReplyListener {
    /**
     * Receives the card whose replies were expanded.
     */
    void onExpand(Card card);
}
