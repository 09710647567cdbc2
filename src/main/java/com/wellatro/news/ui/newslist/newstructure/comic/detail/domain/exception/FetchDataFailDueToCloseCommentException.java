/*
 * FetchDataFailException subtype with no added state, so callers can tell this failure apart by
 * its type alone.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.exception;

import com.wellatro.thor.domain.exception.FetchDataFailException;

public class FetchDataFailDueToCloseCommentException extends FetchDataFailException {
    public FetchDataFailDueToCloseCommentException(){
        super();
    }
}
