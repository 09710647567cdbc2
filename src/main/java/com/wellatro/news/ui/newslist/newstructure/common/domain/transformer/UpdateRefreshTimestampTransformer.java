/*
 * Records refresh bookkeeping for one channel as each response passes through an RxJava stream. On
 * every emitted response, a popular or hot channel has its last operation time saved under the
 * matching operation, while any other channel is marked as needing an individual update. On error,
 * a Yidianhao channel has its last content fetch time set to 0L, and other channels are left as
 * they are.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import com.wellatro.news.data.Channel;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Update the timestamp after refresh is done.
 */
public class UpdateRefreshTimestampTransformer<Response extends RefreshResponse>
        implements ObservableTransformer<Response, Response> {

    private final Channel channel;
    private final String groupFromId;

    public UpdateRefreshTimestampTransformer(Channel channel, String groupFromId) {
        this.channel = channel;
        this.groupFromId = groupFromId;
    }

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<RefreshResponse>() {
            @Override
            public void accept(RefreshResponse refreshResponse) {
                RefreshControlUtil.OPERATION operation = null;
                // Popular is tested before hot, so a channel matching both is saved as
                // POPULAR_NEWS.
                if (Channel.isPopularChannel(channel)) {
                    operation = RefreshControlUtil.OPERATION.POPULAR_NEWS;
                } else if (Channel.isHotChannel(channel)) {
                    operation = RefreshControlUtil.OPERATION.HOT_NEWS;
                } else {
                    // The early return skips saveLastOperationTime, so that call is only reached
                    // with a non-null operation.
                    RefreshControlUtil.saveIndividualChannelNeedUpdate(channel.id);
                    return;
                }
                RefreshControlUtil.saveLastOperationTime(operation);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (Channel.isYidianhaoChannel(channel)) {
                    CacheUtil.setLastYidianhaoFetchContentTime(0L);
                }
            }
        });
    }
}
