/*
 * Carries the input for a direct vine load in one of two modes: by document id, or by card lists
 * the caller already has; the `isWithDoc` flag tells which mode was used.
 */
package com.wellatro.news.ui.content.video.vine.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.thor.domain.bean.RefreshRequest;

import java.util.ArrayList;
import java.util.List;

public class VineDirectRequest extends RefreshRequest {
    public final boolean isWithDoc;
    public final String docId;
    /**
     * The list references are final, but their contents are copies filled by the constructor, so
     * later changes to the caller's lists do not reach this request.
     */
    public final List<Card> fullList = new ArrayList<>();
    public final List<Card> coverList = new ArrayList<>();
    public final NewsRelatedRequest relatedRequest;

    public VineDirectRequest(String docId, NewsRelatedRequest relatedRequest) {
        this.relatedRequest = relatedRequest;
        this.docId = docId;
        isWithDoc = true;
    }

    /**
     * A null list is treated as empty. `docId` is set to "" rather than null, so readers can use
     * it without a null check.
     */
    public VineDirectRequest(List<Card> fullList, List<Card> coverList, NewsRelatedRequest relatedRequest) {
        if (fullList != null) {
            this.fullList.addAll(fullList);
        }
        if (coverList != null) {
            this.coverList.addAll(coverList);
        }
        this.relatedRequest = relatedRequest;
        docId = "";
        isWithDoc = false;
    }

}
