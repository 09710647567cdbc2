/*
 * Sends a report against a user, given a token and a reason, through the shared
 * UserRemoteOperator. Callers build the parameters with Request.createRequest, and the two
 * schedulers are handed to the base use case.
 */
package com.wellatro.news.profile.domain.interactor;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.follow.data.source.UserDataSource;
import com.wellatro.news.follow.data.source.UserRemoteOperator;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * 举报用户
 */
public class AccuseUserTask extends AutoDisposalUseCase<AccuseUserTask.Request, Boolean> {

    /**
     * Taken from the UserRemoteOperator singleton rather than injected, so the constructor offers
     * no way to substitute it.
     */
    private final UserDataSource mDataSource;

    public AccuseUserTask(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        mDataSource = UserRemoteOperator.getInstance();
    }

    @Override
    public Observable<Boolean> buildUserCaseObservable(Request params) {
        // Emits whatever Boolean the data source returns; a null params would throw here.
        return mDataSource.accuseUser(params.mUtk,params.mReason);
    }

    public static final class Request {
        private final String mUtk;
        private final String mReason;

        /**
         * Private, so createRequest is the only way to build a request.
         */
        private Request(String utk,String reason) {
            mUtk = utk;
            mReason = reason;
        }
        public static Request createRequest(String utk,String reason) {
            return new Request(utk,reason);
        }
    }
}
