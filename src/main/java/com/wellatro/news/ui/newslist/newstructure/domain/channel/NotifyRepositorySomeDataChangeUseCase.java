/*
 * Use case that, when built, calls notifyListHasUpdate on the updatable card list repository and
 * emits one empty response. It is injected with two @UI schedulers, or built by hand in the static
 * helper. The helper uses the repository returned by UpdatableRepositoryManager.peekRepository()
 * at call time and runs with Android main-thread schedulers. Its build step does the same work as
 * ChannelBookStateChangeUseCase's.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

/**
 * notify repository some data change
 *
 */
@RefreshScope
public class NotifyRepositorySomeDataChangeUseCase extends UseCase<EmptyRequest, EmptyResponse> {

    private final IUpdatableCardListRepository repository;

    @Inject
    public NotifyRepositorySomeDataChangeUseCase(IUpdatableCardListRepository repository,
                                                 @UI Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<EmptyResponse> buildUserCaseObservable(EmptyRequest params) {
        // Runs while the observable is being built, so the repository is told of the update on
        // each build, before the single EmptyResponse.
        repository.notifyListHasUpdate();
        return Observable.just(EmptyResponse.create());
    }

    /**
     * Reads the repository at each call, so it reaches whichever repository the manager returns at
     * that moment, not one fixed at injection.
     */
    public static void notifyLatestRepository() {
        NotifyRepositorySomeDataChangeUseCase useCase = new NotifyRepositorySomeDataChangeUseCase(UpdatableRepositoryManager.getInstance()
                .peekRepository(), AndroidSchedulers.mainThread(), AndroidSchedulers.mainThread());
        // DefaultDisposableObserver receives the empty response; the use case is a local, and this
        // method keeps no reference to it or its subscription.
        useCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());
    }
}
