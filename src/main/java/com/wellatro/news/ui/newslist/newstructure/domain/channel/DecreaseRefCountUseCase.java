/*
 * Use case that calls decreaseRefCount on the injected IReferenceCounter and then emits one empty
 * response. It takes an @IO scheduler for the work and a @UI scheduler for delivering results.
 * IncreaseRefCountUseCase has the same shape and calls increaseRefCount instead.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class DecreaseRefCountUseCase extends UseCase<EmptyRequest, EmptyResponse> {

    private final IReferenceCounter repository;

    @Inject
    public DecreaseRefCountUseCase(IReferenceCounter repository, @IO Scheduler threadScheduler,
                                   @UI Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<EmptyResponse> buildUserCaseObservable(EmptyRequest request) {
        // Called while the observable is built, so each build makes exactly one decreaseRefCount
        // call before the EmptyResponse is emitted.
        repository.decreaseRefCount();
        return Observable.just(EmptyResponse.create());
    }
}
