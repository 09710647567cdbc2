/*
 * Use case that fetches the following list for the request's utk from the UserRemoteOperator
 * singleton and emits it as friends. An optional transformer set beforehand is composed onto the
 * stream when it is built. The two constructor schedulers are handed to the superclass in the
 * order they are received.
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
 * 拉取自己的关注列表
 */

public class FetchFollowingTask extends AutoDisposalUseCase<BaseUserRequest,List<UserFriend>> {

    private final UserDataSource mDataSource;
    private ObservableTransformer<List<UserFriend>,List<UserFriend>> transformer;

    public FetchFollowingTask(Scheduler postExecSchedule,Scheduler postThreadSchedule){
        super(postExecSchedule,postThreadSchedule);

        mDataSource = UserRemoteOperator.getInstance();
    }

    public void setTransformer(ObservableTransformer<List<UserFriend>, List<UserFriend>> transformer){
        this.transformer = transformer;
    }

    @Override
    public Observable<List<UserFriend>> buildUserCaseObservable(BaseUserRequest params) {
        // The transformer is consulted only at build time; a null transformer returns the raw
        // getUserFollowings stream.
        if(transformer != null){
            return mDataSource.getUserFollowings(params.utk).compose(transformer);
        }else {
            return mDataSource.getUserFollowings(params.utk);
        }
    }
}
