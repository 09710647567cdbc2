/*
 * Wraps the card-list fetch use case so that its repository is registered with
 * UpdatableRepositoryManager while a fetch is running, and removed again when the use case ends.
 * execute hands the request to the base class and then pushes the repository under this instance's
 * hashCode. dispose, and the lifecycle-end error path in buildUserCaseObservable, pop under that
 * same key, so push and pop are matched by that hash.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.FetchUpdatedListUseCase;
import com.wellatro.thor.domain.bean.UpdateRequest;
import com.wellatro.thor.domain.bean.UpdateResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

@RefreshScope
public class FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository extends FetchUpdatedListUseCase<Card> {
    @Inject
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(IUpdatableCardListRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    @Override
    public Observable<UpdateResponse<Card>> buildUserCaseObservable(UpdateRequest params) {
        // Only the lifecycle-end exception becomes a quiet completion, after the repository is
        // popped. Any other error is re-emitted unchanged, so downstream error handling still sees
        // it.
        return super.buildUserCaseObservable(params).onErrorResumeNext(new Function<Throwable, ObservableSource<UpdateResponse<Card>>>() {
            @Override
            public ObservableSource<UpdateResponse<Card>> apply(Throwable throwable) throws Exception {
                if (throwable instanceof DisposeDueToReachEndLifecycleEventException) {
                    UpdatableRepositoryManager.getInstance().popRepository(FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository.this.hashCode());
                    return Observable.empty();
                } else {
                    return Observable.error(throwable);
                }
            }
        });
    }

    @Override
    public void execute(UpdateRequest request, DisposableObserver<UpdateResponse<Card>> disposableObserver) {
        super.execute(request, disposableObserver);
        // The inherited repository field is checked before the cast. If it is not an
        // IUpdatableCardListRepository, nothing is pushed.
        if (repository instanceof IUpdatableCardListRepository) {
            UpdatableRepositoryManager.getInstance().pushRepository(hashCode(), (IUpdatableCardListRepository) repository);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        UpdatableRepositoryManager.getInstance().popRepository(hashCode());
    }
}
