/*
 * Specializes the generic refresh-exception tip transformer for keyword responses, overriding only
 * changeAllMessage so that the failure passed to it gets an empty refresh tip.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain.transformer;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;

public class KeywordExceptionToTipsTransformer extends GenericRefreshExceptionTipsTransformer<KeywordResponse> {

    @Override
    protected void changeAllMessage(BaseFetchDataFailException fetchDataFailException) {
        fetchDataFailException.setRefreshTip("");
    }
}
