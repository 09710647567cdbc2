/*
 * Finds a card's position in the top list repository and emits it wrapped in a CardResponse,
 * treating -1 as not found. Like the content lookup, the position is computed once, when the
 * observable is built.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.SpecificDocCannotFoundException;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class GetSpecficDocPosInListUseCase extends AutoDisposalUseCase<CardRequest, CardResponse> {

    public GetSpecficDocPosInListUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(CardRequest request) {
        IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();
        // -1 is the not-found value: a position of 0 or 7 is emitted as-is, while -1 becomes a
        // SpecificDocCannotFoundException error.
        int pos = updatableListRepo.getCardPosInList(request.mCard);
        return (pos != -1) ? (Observable.just(CardResponse.create(pos))) : (Observable.<CardResponse>error(new SpecificDocCannotFoundException()));
    }

}
