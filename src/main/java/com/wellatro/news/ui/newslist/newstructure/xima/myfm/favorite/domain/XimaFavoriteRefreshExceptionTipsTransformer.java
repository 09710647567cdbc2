/*
 * Sets the tips shown when a favourite-list refresh fails by overriding two hooks of
 * GenericRefreshExceptionTipsTransformer. A NullDataException gets the no_content_default string
 * as both its refresh tip and its content tip. An API failure is changed only for one specific
 * error code.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.FetchDataFailException;
import com.wellatro.thor.domain.exception.NullDataException;

public class XimaFavoriteRefreshExceptionTipsTransformer<Response extends RefreshResponse> extends GenericRefreshExceptionTipsTransformer {

    @Override
    protected void changeNullDataErrorMessage(NullDataException exception) {
        exception.setRefreshTip(ResourceUtil.getString(R.string.no_content_default));
        exception.setContentTip(ResourceUtil.getString(R.string.no_content_default));
    }

    @Override
    protected FetchDataFailException changeApiErrorMessage(int errorCode, FetchDataFailException exception) {
        // For error code 31, both tips become the xima_paid_not_login_tips string and retry is
        // disabled. Any other code leaves the exception unchanged.
        if (errorCode == 31) {
            exception.setRefreshTip(ResourceUtil.getString(R.string.xima_paid_not_login_tips));
            exception.setContentTip(ResourceUtil.getString(R.string.xima_paid_not_login_tips));
            exception.setCanRetry(false);
        }
        // Returns the same exception instance after mutating it, not a copy.
        return exception;
    }
}
