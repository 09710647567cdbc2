/*
 * Wraps a page of Card items and a has-more flag for RefreshResponse, optionally with a new-item
 * count.
 */
package com.wellatro.news.ui.newsmain.newscollection.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class NewsCollectionResponse extends RefreshResponse<Card> {

    public NewsCollectionResponse(List<Card> newList, boolean hasMore) {
        super(newList, hasMore);
    }

    public NewsCollectionResponse(List<Card> newList, int newItemCount, boolean hasMore) {
        super(newList, newItemCount, hasMore);
    }

    /**
     * Neither constructor sets these fields, so they stay null and 0 until assigned.
     */
    public String title;
    public int totalCount;
}
