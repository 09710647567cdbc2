/*
 * A refresh result for favorites: a list of Card items and a hasMore flag, both passed to
 * RefreshResponse's constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class MiguFavoriteResponse extends RefreshResponse<Card> {
    public MiguFavoriteResponse(List<Card> items, boolean hasMore) {
        super(items, hasMore);
    }
}
