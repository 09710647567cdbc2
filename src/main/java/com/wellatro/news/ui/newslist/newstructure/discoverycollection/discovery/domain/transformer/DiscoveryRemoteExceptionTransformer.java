/*
 * Adjusts the user-facing tips on a fetch failure for discovery refreshes, plugging into the
 * shared refresh-exception tips transformer through its changeNetworkErrorMessage hook.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.transformer;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.FetchDataFailException;

public class DiscoveryRemoteExceptionTransformer<Response extends RefreshResponse<Card>>
        extends GenericRefreshExceptionTipsTransformer<Response> {

    @Override
    protected void changeNetworkErrorMessage(int error, FetchDataFailException fetchDataFailException) {
        switch (error) {
            // Code 8 sets both the refresh tip and the content tip to the same service-error
            // string; every other code returns without changing the exception.
            case 8:
                fetchDataFailException.setRefreshTip(ResourceUtil.getString(R.string.default_service_error_click_tip));
                fetchDataFailException.setContentTip(ResourceUtil.getString(R.string.default_service_error_click_tip));
                break;
            default:
                break;
        }
    }
}
