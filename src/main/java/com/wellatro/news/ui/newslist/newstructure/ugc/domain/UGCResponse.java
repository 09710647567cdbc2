/*
 * RefreshResponse page of UgcJokeCard items that also keeps its has-more flag in a public field.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.domain;

import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class UGCResponse extends RefreshResponse<UgcJokeCard> {

    public boolean hasMore;

    /**
     * The base class and the field receive the same flag, so the two agree at construction.
     */
    public UGCResponse(List<UgcJokeCard> data, boolean hasMore) {
        super(data, hasMore);
        this.hasMore = hasMore;
    }

    public UGCResponse(List<UgcJokeCard> data) {
        super(data, true);//UGC 默认都是有更多
        this.hasMore = true;
    }
}
