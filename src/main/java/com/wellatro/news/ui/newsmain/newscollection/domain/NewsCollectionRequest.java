/*
 * Carries the two ids and the prefetched Card list that the news collection use cases take as
 * their request, storing each value exactly as given.
 */
package com.wellatro.news.ui.newsmain.newscollection.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshRequest;

import java.util.List;

public class NewsCollectionRequest extends RefreshRequest {

    private String vcDocId;
    private String subDocId;
    /**
     * The caller's list reference is kept rather than copied, and it may be null.
     */
    private List<Card> prefetchList;

    public NewsCollectionRequest (String vcDocId, String subDocId, List<Card> prefetchList) {
        this.vcDocId = vcDocId;
        this.subDocId = subDocId;
        this.prefetchList = prefetchList;
    }

    public String getVcDocId() {
        return vcDocId;
    }

    public String getSubDocId() {
        return subDocId;
    }

    public List<Card> getPrefetchList() {
        return prefetchList;
    }

}
