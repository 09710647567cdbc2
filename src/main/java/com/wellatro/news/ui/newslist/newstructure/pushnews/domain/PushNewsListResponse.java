/*
 * Adds the push type from the last fetch to a card list response; pushType is public and not
 * final, so it can be changed after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.lists.push.PushType;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class PushNewsListResponse extends RefreshResponse<Card> {

    public PushType pushType;

    public PushNewsListResponse(List<Card> list, boolean hasMore, PushType pushType){
        super(list, hasMore);
        this.pushType = pushType;
    }
}
