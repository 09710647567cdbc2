/*
 * Carries the id of the comic document to like, along with a type that is always the fixed string
 * "doc".
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.thor.domain.bean.BaseRequest;

public class LikeComicRequest extends BaseRequest {

    private final String docId;

    public LikeComicRequest(String docId) {
        this.docId = docId;
    }

    public String getType() {
        return "doc";
    }

    public String getDocId() {
        return this.docId;
    }
}
