/*
 * Specializes the generic refresh-exception tip transformer for keyword search results by
 * overriding four hooks, each writing one resource string into both the refresh tip and the
 * content tip of the exception passed in. Null data and API code 44 get the search_error_hint
 * text. Network errors, other throwables and every other API code get the empty_related_chn_news
 * text. The hooks change the exception in place, and only the API hook also returns it.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain.transformer;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.exception.FetchDataFailException;
import com.wellatro.thor.domain.exception.NullDataException;

public class SearchExceptionToTipsTransformer extends GenericRefreshExceptionTipsTransformer<KeywordResponse> {

    @Override
    protected void changeNullDataErrorMessage(NullDataException nullDataException) {
        // Both tips get the same text, so the refresh message and the in-list message always agree
        // for empty data.
        nullDataException.setRefreshTip(ResourceUtil.getString(R.string.search_error_hint));
        nullDataException.setContentTip(ResourceUtil.getString(R.string.search_error_hint));
    }

    @Override
    protected void changeNetworkErrorMessage(int code, FetchDataFailException fetchDataFailException) {
        // The status code is not used here, so every network failure code gets the same text.
        fetchDataFailException.setRefreshTip(ResourceUtil.getString(R.string.empty_related_chn_news));
        fetchDataFailException.setContentTip(ResourceUtil.getString(R.string.empty_related_chn_news));
    }

    @Override
    protected void changeOtherErrorMessage(Throwable throwable, FetchDataFailException fetchDataFailException) {
        fetchDataFailException.setRefreshTip(ResourceUtil.getString(R.string.empty_related_chn_news));
        fetchDataFailException.setContentTip(ResourceUtil.getString(R.string.empty_related_chn_news));
    }

    @Override
    protected FetchDataFailException changeApiErrorMessage(int code, FetchDataFailException fetchDataFailException) {
        // Only code 44 takes the search-hint branch; any other code, for example 500, falls
        // through to the related-news text.
        if (code == 44) {
            fetchDataFailException.setRefreshTip(ResourceUtil.getString(R.string.search_error_hint));
            fetchDataFailException.setContentTip(ResourceUtil.getString(R.string.search_error_hint));
        } else {
            fetchDataFailException.setRefreshTip(ResourceUtil.getString(R.string.empty_related_chn_news));
            fetchDataFailException.setContentTip(ResourceUtil.getString(R.string.empty_related_chn_news));
        }
        // Returns the same instance it changed, not a copy, so the caller sees the updated tips on
        // the object it already holds.
        return fetchDataFailException;
    }
}
