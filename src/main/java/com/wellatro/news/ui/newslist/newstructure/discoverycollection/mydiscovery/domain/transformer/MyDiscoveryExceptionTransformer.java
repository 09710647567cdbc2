/*
 * Sets the error tips for this refresh by overriding two hooks of
 * GenericRefreshExceptionTipsTransformer. On a network failure, only error code 8 gets the
 * service-error text for both tips and is marked retryable; this override leaves other codes as
 * they are. Empty data always gets the no-theme text and is marked not retryable.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.transformer;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.FetchDataFailException;
import com.wellatro.thor.domain.exception.NullDataException;

public class MyDiscoveryExceptionTransformer<Response extends RefreshResponse<ThemeSubscribedChannel>> extends
    GenericRefreshExceptionTipsTransformer<Response> {

    @Override
    protected void changeNetworkErrorMessage(int errorCode, FetchDataFailException exception) {
        if (errorCode == 8) {
            exception.setRefreshTip(
                ResourceUtil.getString(R.string.default_service_error_click_tip));
            exception.setContentTip(
                ResourceUtil.getString(R.string.default_service_error_click_tip));
            exception.setCanRetry(true);
        }
    }

    @Override
    protected void changeNullDataErrorMessage(NullDataException exception) {
        // The same string fills both the refresh tip and the content tip, so both places show
        // identical text.
        exception.setRefreshTip(
            ResourceUtil.getString(R.string.no_mytheme_error_tip));
        exception.setContentTip(
            ResourceUtil.getString(R.string.no_mytheme_error_tip));
        exception.setCanRetry(false);
    }

}
