/*
 * Carries the parameters of a comic catalog request: the document id, the sort direction, a
 * chapter orderNum to jump to, and whether to jump. The two shorter constructors set forceOrderNum
 * to the sentinel, and the two-argument one also leaves changeOrder false.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class ComicCatalogRequest extends RefreshRequest {

    /**
     * Sentinel meaning no forced chapter, which the two shorter constructors store in
     * forceOrderNum.
     */
    public static final int INVALID_FORCE_CHAPTER_ORDER_NUM = -1;

    /**
     * A chapter orderNum, or the sentinel -1. The four-argument constructor stores whatever value
     * it is given, with no range check.
     */
    public int forceOrderNum;

    public boolean isAscendingOrder;

    public String docId;

    /**
     * 是否需要跳转
     */
    public boolean changeOrder;

    /**
     *
     * @param docId docId
     * @param forceOrderNum 需要跳转的章节 orderNum
     * @param isAscendingOrder 是否正序
     * @param changeOrder 是否跳转
     */

    public ComicCatalogRequest(String docId, int forceOrderNum, boolean isAscendingOrder, boolean changeOrder) {
        this.isAscendingOrder = isAscendingOrder;
        this.docId = docId;
        this.forceOrderNum = forceOrderNum;
        this.changeOrder = changeOrder;
    }

    /**
     * For example, new ComicCatalogRequest(id, true, true) gives forceOrderNum -1 while
     * changeOrder is true, so the jump flag and a valid target are independent.
     */
    public ComicCatalogRequest(String docId, boolean isAscendingOrder, boolean changeOrder) {
        this.isAscendingOrder = isAscendingOrder;
        this.docId = docId;
        this.forceOrderNum = INVALID_FORCE_CHAPTER_ORDER_NUM;
        this.changeOrder = changeOrder;
    }


    /**
     * Equivalent to the three-argument constructor with changeOrder false.
     */
    public ComicCatalogRequest(String docId, boolean isAscendingOrder) {
        this.isAscendingOrder = isAscendingOrder;
        this.docId = docId;
        this.forceOrderNum = INVALID_FORCE_CHAPTER_ORDER_NUM;
        this.changeOrder = false;
    }
}
