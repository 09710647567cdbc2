/*
 * Refresh response for the Migu program list: passes the card list and the has-more flag unchanged
 * to RefreshResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

/**
 * 频道列表response
 */

public class MiguFullProgramResponse extends RefreshResponse<Card> {

    public MiguFullProgramResponse(List<Card> list, boolean hasMore) {
        super(list, hasMore);
    }
}
