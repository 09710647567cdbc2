/*
 * Refresh pipeline: after checking success and pruning unqualified cards, it fails on an empty
 * result before ReplaceLocalListWithServerList runs, so the shared localList is cleared only when
 * there is at least one card to replace it with.
 */
package com.wellatro.news.ui.content.video.vine.data.transformer;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class OnRefreshCompleteTransformer implements ObservableTransformer<NewsListApi, NewsListApi> {
    private final List<Card> localList;

    public OnRefreshCompleteTransformer(List<Card> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<NewsListApi> apply(Observable<NewsListApi> upstream) {
        return upstream
                .doOnNext(new CheckIfNewsListApiSuccess())
                .doOnNext(new FilterUnqualifiedCards())
                .doOnNext(new FilterEmptyList())
                .doOnNext(new ReplaceLocalListWithServerList(localList));
    }
}
