/*
 * Exposes the FM category card list held by UpdateFlagsUtil as an Observable. It reads the list on
 * each subscription and then either emits it once or fails.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class GetFMCategoryLocalDataSource {
    @Inject
    public GetFMCategoryLocalDataSource() {
    }

    public Observable<List<Card>> initCardsFromCache() {
        return Observable.create(new ObservableOnSubscribe<List<Card>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Card>> e) {
                // The list is read before the disposal check, so the read still happens for a
                // subscriber that has already disposed, and only the emission is skipped. A null
                // list and an empty list both end in ReadFileCacheFailException rather than an
                // empty emission.
                List<Card> newsList = UpdateFlagsUtil.getInstance().getFmCategoryCardList();
                if (!e.isDisposed()) {
                    if (newsList != null && !newsList.isEmpty()) {
                        e.onNext(newsList);
                        e.onComplete();
                    } else {
                        e.onError(new ReadFileCacheFailException("list is null"));
                    }
                }
            }
        });
    }
}
