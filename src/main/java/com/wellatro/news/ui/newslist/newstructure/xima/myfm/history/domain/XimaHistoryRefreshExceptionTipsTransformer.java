/*
 * Refresh-failure transformer for the history list. It overrides changeAllMessage from
 * GenericRefreshExceptionTipsTransformer so that both the refresh tip and the content tip of a
 * BaseFetchDataFailException become the same no_content_default string resource.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;

public class XimaHistoryRefreshExceptionTipsTransformer<Response extends RefreshResponse>
        extends GenericRefreshExceptionTipsTransformer {

    @Override
    protected void changeAllMessage(BaseFetchDataFailException exception) {
        exception.setRefreshTip(ResourceUtil.getString(R.string.no_content_default));
        exception.setContentTip(ResourceUtil.getString(R.string.no_content_default));
    }

}
