/*
 * Use case that asks the remote user source to follow the user identified by the request's utk,
 * then emits the friend list the source returns. The source is the UserRemoteOperator singleton,
 * taken at construction. An optional transformer, set beforehand through setTransformer, is
 * composed onto the stream when it is built.
 */
package com.wellatro.news.follow.domain.interactor;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.follow.data.source.UserDataSource;
import com.wellatro.news.follow.data.source.UserRemoteOperator;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.ui.follow.UserFriend;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.List;

/**
 * 关注某个用户
 */

public class CreateFollowingTask extends AutoDisposalUseCase<BaseUserRequest,List<UserFriend>> {

    private final UserDataSource mDataSource;
    private ObservableTransformer<List<UserFriend>, List<UserFriend>> transformer;

    public CreateFollowingTask(Scheduler threadScheduler, Scheduler postThreadScheduler){
        super(threadScheduler,postThreadScheduler);
        mDataSource = UserRemoteOperator.getInstance();
    }

    public void setTransformer(ObservableTransformer<List<UserFriend>, List<UserFriend>> transformer){
        this.transformer = transformer;
    }

    @Override
    public Observable<List<UserFriend>> buildUserCaseObservable(BaseUserRequest params) {
        // The transformer is read only when the observable is built, so setTransformer must be
        // called before execution to take effect. When it is null, the source stream is returned
        // unchanged.
        if(transformer != null){
            return mDataSource.createNewFollowing(params.utk).compose(transformer);
        }else {
            return mDataSource.createNewFollowing(params.utk);
        }
    }
}
