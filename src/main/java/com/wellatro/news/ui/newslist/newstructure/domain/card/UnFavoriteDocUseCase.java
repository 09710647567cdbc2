/*
 * Unfavorites a card remotely. For each response that carries a card, it removes the card from the
 * favorite database and pushes it into each top repository with update type 0, the same type the
 * favorite flow uses. Unlike favoriting, no success flag is checked, and errors pass through
 * unmapped.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

/**
 * 取消收藏新闻
 */
public class UnFavoriteDocUseCase extends AutoDisposalUseCase<CardRequest, CardResponse> {
    private final RemoteCardOperator mCardOp = new RemoteCardOperator();


    public UnFavoriteDocUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(final CardRequest params) {
        // The snapshot is taken at build time, so later updates go to the repositories that were
        // on top then.
        final IUpdatableCardListRepository[] updatableCardListRepositories = UpdatableRepositoryManager.getInstance().peekTopNRepository(UpdatableRepositoryManager.DEFAULT_TOP_N);
        return mCardOp.unFavoriteDoc(params).doOnNext(new Consumer<CardResponse>() {
            @Override
            public void accept(CardResponse response) throws Exception {
                if (response.mCard == null) {
                    return;
                }
                // The card is removed from the database for any response that carries a card,
                // whatever the server outcome.
                FavoriteDBUtil.removeFavoriteDoc(response.mCard);

                for (IUpdatableCardListRepository repository : updatableCardListRepositories) {
                    repository.updateListCard(response.mCard, 0);
                }
            }
        });
    }
}
