/*
 * Holds request parameters: a document id fixed at construction, plus public start, count and
 * selectShows fields that callers set directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class XimaDetailShowsRequest extends RefreshRequest {
    public boolean selectShows;
    public String docId;
    public int start;
    public int count;

    public XimaDetailShowsRequest(String docId) {
        this.docId = docId;
    }
}
