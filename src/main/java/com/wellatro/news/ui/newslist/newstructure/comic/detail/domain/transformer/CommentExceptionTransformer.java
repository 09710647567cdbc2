/*
 * Refresh-error transformer for comment lists that swaps in a dedicated exception when the API
 * reports code 168.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.transformer;

import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.exception.FetchDataFailDueToCloseCommentException;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.thor.domain.exception.FetchDataFailException;

public class CommentExceptionTransformer extends GenericRefreshExceptionTipsTransformer<CommentListResponse> {

    @Override
    protected FetchDataFailException changeApiErrorMessage(int apiCode, FetchDataFailException exception) {
        switch (apiCode){
            case 168:
                // The replacement is built with no arguments, so nothing from the incoming
                // exception carries over. Every other code returns the incoming exception
                // unchanged.
                exception = new FetchDataFailDueToCloseCommentException();
                break;
            default:
                break;
        }
        return exception;
    }
}
