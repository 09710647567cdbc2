/*
 * Looks up the full content of a card in the top list repository and emits it, or fails with
 * SpecificDocCannotFoundException when the repository returns null. The lookup runs synchronously
 * while the observable is built, so the result is fixed before anyone subscribes.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.SpecificDocCannotFoundException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class FetchSpecficDocContentUseCase extends AutoDisposalUseCase<CardRequest, CardResponse> {

    public FetchSpecficDocContentUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(CardRequest request) {
        IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();
        // This runs when buildUserCaseObservable is called, before any subscriber exists.
        // Observable.just then delivers that one captured value.
        Card card = updatableListRepo.fetchCardContent(request.mCard);
        return (card != null) ? (Observable.just(CardResponse.create(card))) : (Observable.<CardResponse>error(new SpecificDocCannotFoundException()));
    }

}
