/*
 * Sets the refresh tip text on channel refresh responses that came from a read-history request. It
 * runs as a side step in the Rx stream and passes every item through unchanged, but mutates
 * refreshTip on matching responses in place. Which of two string resources it chooses depends on
 * whether the refresh brought any items.
 */
package com.wellatro.news.ui.readchannelhistory;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.util.ResponseListUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

public class ReadChannelHistoryRefreshSuccessTipsTransformer<Response extends RefreshResponse> implements ObservableTransformer<Response, Response> {
    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                // Responses that are not ChannelResponse, or that are not history requests, keep
                // whatever refreshTip they already had.
                if (response instanceof ChannelResponse) {
                    ChannelResponse channelResponse = (ChannelResponse) response;
                    if (channelResponse.isRequestHistory) {
                        // Uses the count reported with the response first. Only when it is zero or
                        // negative does it count itemList through ResponseListUtils. If both are
                        // zero or negative, the no-data tip is chosen.
                        int realCount = channelResponse.refreshCount;
                        if (realCount <= 0) {
                            realCount = new ResponseListUtils<>().calculateRealCount(response.itemList);
                        }

                        if (realCount <= 0) {
                            response.refreshTip = ResourceUtil.getString(R.string.channel_read_history_refresh_no_data_tip);
                        } else {
                            response.refreshTip = ResourceUtil.getString(R.string.channel_read_history_refresh_tip);
                        }
                    }
                }
            }
        });
    }
}
