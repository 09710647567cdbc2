/*
 * Removes a card chosen by the user. When subscribed, it deletes the card from the favorite
 * database, records it in the global deleted-doc cache, deletes it from each of the top
 * repositories and emits it. All of this happens inside Observable.create, so the work runs at
 * subscription rather than at build time. A request without a card completes with no item.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

/**
 * 手动删除文章
 */
public class ManualRemoveCardUseCase extends AutoDisposalUseCase<CardRequest, CardResponse> {

    public ManualRemoveCardUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(final CardRequest request) {
        // The repository snapshot is taken at build time, so repositories pushed after building
        // are not touched.
        final IUpdatableCardListRepository[] updatableCardListRepositories = UpdatableRepositoryManager.getInstance().peekTopNRepository(UpdatableRepositoryManager.DEFAULT_TOP_N);
        return Observable.create(new ObservableOnSubscribe<CardResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CardResponse> emitter) throws Exception {
                if (request.mCard != null) {
                    FavoriteDBUtil.removeFavoriteDoc(request.mCard);
                    // The card is recorded globally as well as removed from the lists currently
                    // held by the repositories.
                    GlobalDataCache.getInstance().addToDeletedDocList(request.mCard);

                    for (IUpdatableCardListRepository repository : updatableCardListRepositories) {
                        repository.deleteCard(request.mCard);
                    }

                    emitter.onNext(CardResponse.create(request.mCard));
                }
                // The stream completes in both branches, so a null card gives an empty stream
                // rather than an error.
                emitter.onComplete();
            }
        });
    }
}
