/*
 * Refresh response whose items are Card objects; the list and the hasMore flag pass unchanged to
 * RefreshResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class MiguHistoryResponse extends RefreshResponse<Card> {
    public MiguHistoryResponse(List<Card> items, boolean hasMore) {
        super(items, hasMore);
    }
}
