package com.wellatro.news.ui.message.domain.interactor;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.message.data.source.IMessageDataSource;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * Refreshes the newest messages for request.type; the two schedulers are passed to UseCase.
 */
public class GetNewMessageListUseCase extends UseCase<Request, Response> {

    private final IMessageDataSource mRepository;

    public GetNewMessageListUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler, IMessageDataSource reponsitory) {
        super(threadScheduler, postThreadScheduler);
        mRepository = reponsitory;
    }

    @Override
    public Observable<Response> buildUserCaseObservable(Request request) {
        return mRepository.getNewMsgList(request.type);
    }

}
