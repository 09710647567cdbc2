/*
 * Chains the steps that handle a refreshed first page of profile cards; the local list is replaced
 * by the server list rather than merged, so no duplicate removal is needed.
 */
package com.wellatro.news.profile.data.consumer;

import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfServerListIsEmpty;
import com.wellatro.news.ui.profile.data.IProfileInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class OnRefreshComplete<P extends INewsListApi<C>, C extends IUnique>
        implements ObservableTransformer<P, P> {
    private final List<IProfileInfo> localList;

    public OnRefreshComplete(List<IProfileInfo> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<P> apply(Observable<P> upstream) {
        // The deleted-account check runs first, so error code 258 surfaces as
        // AccountDeletedException before the general success check sees the result. Blank cards
        // are removed before the emptiness check. The replace runs last, so a failing step leaves
        // localList untouched.
        return upstream
                .doOnNext(new CheckIfAccountDeleted())
                .doOnNext(new CheckIfNewsListApiSuccess<P>())
                .doOnNext(new RemoveEmptyProfileCardFromServerList<P, C>())
                .doOnNext(new CheckIfServerListIsEmpty<P>())
                .doOnNext(new ReplaceProfileLocalListWithServerList(localList));
    }
}
