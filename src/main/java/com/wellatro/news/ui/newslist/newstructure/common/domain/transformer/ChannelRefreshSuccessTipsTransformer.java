/*
 * Replaces the generic refresh tip on a response with one chosen by sourceType and by how many new
 * items the refresh produced. The count comes from ChannelResponse.refreshCount when that is
 * positive, and otherwise from ResponseListUtils.calculateRealCount over the item list. A zero
 * server count alongside a non-empty list is reported as an event.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.util.ResponseListUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.domain.bean.RefreshResponse;

public class ChannelRefreshSuccessTipsTransformer<Response extends RefreshResponse> extends GenericRefreshSuccessTipsTransformer<Response> {
    private final int sourceType;

    public ChannelRefreshSuccessTipsTransformer(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void changeRefreshSuccessTip(Response response) {
        // For this source type the tip is fixed and no counting is done.
        if (sourceType == 29) {
            response.refreshTip = ResourceUtil.getString(R.string.stock_pull_to_refresh_complete);
        } else {
            String refreshTips = "";
            ResponseListUtils<Card> responseListUtils = new ResponseListUtils<>();
            int realCount;
            if (response instanceof ChannelResponse) {
                ChannelResponse channelResponse = (ChannelResponse) response;
                realCount = channelResponse.refreshCount;
                if (realCount <= 0) {
                    if (!channelResponse.itemList.isEmpty()) {
                        ReportProxy.logEvent(null, "apiReturnDataButCountEqualsZero");
                    }
                }
                // Example: refreshCount 0 with items present logs the event above and then counts
                // the list; refreshCount 4 is used as is, and the list is not counted.
                if (realCount <= 0) {
                    realCount = responseListUtils.calculateRealCount(response.itemList);
                }
            } else {
                realCount = responseListUtils.calculateRealCount(response.itemList);
            }

            // When fewer than one new item is found, the source types excluded in the condition
            // below keep the empty string set above, which still overwrites the generic tip.
            if (realCount < 1) {
                if (sourceType == 5) {// hot
                    refreshTips = ResourceUtil.getString(R.string.hot_no_new_news);
                } else if (sourceType != 36 &&
                        sourceType != 4 &&
                        sourceType != 37 &&
                        sourceType != 15 &&
                        sourceType != 16 &&
                        sourceType != 26 &&
                        sourceType != 14) {
                    refreshTips = ResourceUtil.getString(R.string.refresh_empty_list);
                }
            } else {
                if (sourceType == 10014) {  //rebang
                    refreshTips = ResourceUtil.getString(R.string.refresh_rebang_list);
                } else if (sourceType == 32) {  //media account article flow
                    refreshTips = ResourceUtil.getString(R.string.has_new_yidianhao_news, realCount);
                } else {
                    refreshTips = ResourceUtil.getString(R.string.has_new_news, realCount);
                }
            }
            // Reached for every source type except 29, so the generic tip from the base class
            // never survives this override.
            response.refreshTip = refreshTips;
        }
    }
}
