/*
 * Chains the steps that handle a loaded-more page of profile cards, running each step in order on
 * every emitted API object; an exception from any step ends the chain before the merge.
 */
package com.wellatro.news.profile.data.consumer;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfServerListIsEmpty;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class OnLoadMoreComplete<P extends INewsListApi<C>, C extends IUnique>
        implements ObservableTransformer<P, P> {
    private final List<C> localList;

    public OnLoadMoreComplete(List<C> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<P> apply(Observable<P> upstream) {
        // Blank cards are removed before the emptiness check, so that check sees a page of only
        // blank cards as empty. Duplicates are removed after it, so a page of only already-shown
        // cards passes and merges nothing. Example: local ids {a, b} and server [b, c] append only
        // c.
        return upstream
                .doOnNext(new CheckIfNewsListApiSuccess<P>())
                .doOnNext(new RemoveEmptyProfileCardFromServerList<P, C>())
                .doOnNext(new CheckIfServerListIsEmpty<P>())
                .doOnNext(new RemoveDuplicationCardFromServerListCompareWithLocalList<P, C>(localList))
                .doOnNext(new MergeProfileServerListIntoLocalList<P, C>(localList));
    }
}
