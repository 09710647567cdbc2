/*
 * A chain that runs on each refresh response. After the success and emptiness checks, it clears
 * the shared local list and refills it with the response's items, where load-more appends instead.
 * Sticky and duplicate filtering are not applied here, and the old local contents are discarded.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class OnRefreshComplete<ChannelNewsListResponse extends INewsListResponse<Item>, Item>
        implements ObservableTransformer<ChannelNewsListResponse, ChannelNewsListResponse> {

    private final List<Item> localList;

    public OnRefreshComplete(List<Item> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<ChannelNewsListResponse> apply(Observable<ChannelNewsListResponse> upstream) {
        return upstream.doOnNext(new CheckIfNewsListApiSuccess<>())
                .doOnNext(new RemoveEmptyCardFromServerList<>())
                .doOnNext(new CheckIfServerListIsEmpty<>())
                .doOnNext(new ReplaceLocalListWithServerList<>(localList));
    }
}
