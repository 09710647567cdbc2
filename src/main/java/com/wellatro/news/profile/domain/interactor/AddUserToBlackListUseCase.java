/*
 * Adds one user, named by the token in a BaseUserRequest, to the block list through the
 * UserRemoteOperator singleton, and emits the Boolean it returns.
 */
package com.wellatro.news.profile.domain.interactor;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.follow.data.source.UserRemoteOperator;
import com.wellatro.news.profile.data.model.BaseUserRequest;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class AddUserToBlackListUseCase extends AutoDisposalUseCase<BaseUserRequest, Boolean> {
    private final UserRemoteOperator dataSource;

    public AddUserToBlackListUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler,postThreadScheduler);
        dataSource = UserRemoteOperator.getInstance();
    }


    @Override
    public Observable<Boolean> buildUserCaseObservable(BaseUserRequest request) {
        // Only utk is read from the request.
        String utk = request.utk;
        return dataSource.addUserToBlackList(utk);
    }
}
