/*
 * A chain that runs on each load-more response before its items are appended to the shared local
 * list. Sticky cards, and cards already in the local list, are first dropped from the response.
 * The emptiness check then sees the filtered list, and only after that does the merge append.
 * Reordering these steps changes which cards end up in the list.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class OnLoadMoreComplete<ChannelNewsListResponse extends INewsListResponse<GenericCard>, GenericCard extends Card>
        implements ObservableTransformer<ChannelNewsListResponse, ChannelNewsListResponse> {
    private final List<GenericCard> localList;

    public OnLoadMoreComplete(List<GenericCard> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<ChannelNewsListResponse> apply(Observable<ChannelNewsListResponse> upstream) {
        return upstream.doOnNext(new CheckIfNewsListApiSuccess<>())
                .doOnNext(new RemoveEmptyCardFromServerList<>())
                .doOnNext(new RemoveStickyCardFromServerList<>())
                .doOnNext(new RemoveDuplicateCardFromServerListCompareWithLocalList<>(localList))
                .doOnNext(new CheckIfServerListIsEmpty<>())
                .doOnNext(new MergeServerListIntoLocalList<>(localList));
    }
}
