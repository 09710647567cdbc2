/*
 * Carries the id of the comic document to dislike. The id is stored as given, with no null check.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.BaseRequest;

@RefreshScope
public class DislikeComicRequest extends BaseRequest {

    private final String docId ;

    public DislikeComicRequest(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }
}
