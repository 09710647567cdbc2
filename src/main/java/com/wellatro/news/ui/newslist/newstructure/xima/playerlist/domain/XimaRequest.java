/*
 * Carries albumId, albumIsPaid and albumDocId, plus a sort string that starts as SORT_ASC, on top
 * of RefreshRequest.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class XimaRequest extends RefreshRequest {
    public static final String SORT_ASC = "asc";
    public static final String SORT_DESC = "desc";
    public String albumId;
    private String sort;
    public boolean albumIsPaid;
    public String albumDocId;

    public XimaRequest(String albumId, boolean albumIsPaid, String albumDocId) {
        this.albumId = albumId;
        this.sort = SORT_ASC;
        this.albumIsPaid = albumIsPaid;
        this.albumDocId = albumDocId;
    }

    public String getSort() {
        return this.sort;
    }

    /**
     * No check is made, so any string is stored. SORT_ASC and SORT_DESC are the only values this
     * class defines.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }
}
