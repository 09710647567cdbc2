/*
 * Pushes the request's card into the top list repository with update type 5 and emits the same
 * card back. The update happens synchronously when the observable is built, whether or not anyone
 * subscribes.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class UpdateCardContentUseCase extends AutoDisposalUseCase<CardRequest, CardResponse> {

    public UpdateCardContentUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(CardRequest request) {
        IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();
        // Because this runs while the observable is built, disposing the subscription cannot undo
        // it, and a null mCard is passed to the repository as-is.
        updatableListRepo.updateListCard(request.mCard, 5);
        return Observable.just(CardResponse.create(request.mCard));
    }


}
