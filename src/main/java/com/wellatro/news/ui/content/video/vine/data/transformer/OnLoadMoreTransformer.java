/*
 * Load-more pipeline: it checks success, prunes unqualified cards, drops incoming cards whose id
 * already appears in the shared localList, then appends the rest to that list. The steps run in
 * order for each emission, so the duplicate check sees localList as it was before this page is
 * added. Unlike the refresh pipeline, an empty page is not an error and simply adds nothing.
 */
package com.wellatro.news.ui.content.video.vine.data.transformer;

import android.text.TextUtils;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public class OnLoadMoreTransformer implements ObservableTransformer<NewsListApi, NewsListApi> {
    /**
     * The same list instance the repository holds; this transformer changes it.
     */
    private final List<Card> localList;

    public OnLoadMoreTransformer(List<Card> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<NewsListApi> apply(Observable<NewsListApi> upstream) {
        return upstream
                .doOnNext(new CheckIfNewsListApiSuccess())
                .doOnNext(new FilterUnqualifiedCards())
                .doOnNext(new Consumer<NewsListApi>() {
                    @Override
                    public void accept(NewsListApi newsListApi) {
                        if (newsListApi.getResultList() == null)
                            return;
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the response list is pruned.
                        Iterator<Card> incomeIterator = newsListApi.getResultList().iterator();
                        while (incomeIterator.hasNext()) {
                            Card card = incomeIterator.next();
                            if (card == null) continue;
                            boolean found = false;
                            // Each incoming card is compared with every stored card; only
                            // localList is scanned, so duplicates within the same page are kept.
                            for (Card inList : localList) {
                                if (inList == null) continue;
                                // TextUtils.equals compares the ids without failing on null.
                                if (TextUtils.equals(inList.id, card.id)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                incomeIterator.remove();
                            }
                        }
                    }
                })
                .doOnNext(new Consumer<NewsListApi>() {
                    @Override
                    public void accept(NewsListApi newsListApi) {
                        if (newsListApi.getResultList() != null) {
                            localList.addAll(newsListApi.getResultList());
                        }
                    }
                });
    }
}
