package com.wellatro.news.ui.message.domain.interactor;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.message.data.source.IMessageDataSource;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Fetches the unread counts and tip; the request is ignored, and the schedulers are passed to
 * UseCase.
 */
public class GetMessageUpdateCountUseCase extends UseCase<Request, Response> {

    private final IMessageDataSource mRepository;

    public GetMessageUpdateCountUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler, IMessageDataSource reponsitory) {
        super(threadScheduler, postThreadScheduler);
        mRepository = reponsitory;
    }

    @Override
    public Observable<Response> buildUserCaseObservable(Request request) {
        return mRepository.getUpdateCount();
    }
}
