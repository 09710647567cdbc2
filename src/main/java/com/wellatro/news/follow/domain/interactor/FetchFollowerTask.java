/*
 * Use case that loads one page of a user's followers from the remote user source and turns every
 * outcome, failures included, into a Result value. A Request chooses the lookup form and the skip
 * offset, and buildUserCaseObservable passes its fields to getUserFollowers. Each returned entity
 * is wrapped as a success Result, and any error is replaced by a failure Result, so subscribers
 * receive errors as data rather than through onError.
 */
package com.wellatro.news.follow.domain.interactor;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.follow.data.entity.UserFollowerListEntity;
import com.wellatro.news.follow.data.source.UserDataSource;
import com.wellatro.news.follow.data.source.UserRemoteOperator;
import com.wellatro.news.ui.follow.UserFriend;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 拉取粉丝列表
 */

public class FetchFollowerTask extends AutoDisposalUseCase<FetchFollowerTask.Request,FetchFollowerTask.Result> {

    private final UserDataSource mDataSource;

    public static final class Request{
        /**
         * Passed straight to getUserFollowers; only createRequestForUserName sets it to true.
         */
        private final boolean mbUseUserName;
        private final int mSkipCount;
        /**
         * Holds one element (the utk) for createRequest and two (the name, then the userId) for
         * the name-based factories. The utk form and the nickname form both carry a false flag, so
         * they differ only in the length of this array.
         */
        private final String [] mParams;

        private Request(String utk,int skipCount){
            mbUseUserName = false;
            mParams = new String[]{utk};
            mSkipCount = skipCount;
        }

        private Request(String userNameOrNickName,String userId, boolean mbUseUserName,int skipCount){
            this.mbUseUserName = mbUseUserName;
            this.mSkipCount = skipCount;
            mParams =new String[]{userNameOrNickName,userId};
        }

        public static Request createRequest(String utk,int skipCount){
            return new Request(utk,skipCount);
        }

        public static Request createRequestForUserName(String userName,String userId,int skipCount){
            return new Request(userName,userId,true,skipCount);
        }

        public static Request createRequestForNickName(String nickname,String userId,int skipCount){
            return new Request(nickname,userId,false,skipCount);
        }
    }

    public static final class Result{

        public List<UserFriend> mFollowerList;
        public boolean mHasMore;

        // 当此字段值为0时，表示获取粉丝列表操作成功；值为1时，表示请求失败，并且会将真实的错误code赋给此值
        public int mErrorCode = 1;

        /**
         * One shared instance, returned for every failure that is not an ApiException: mErrorCode
         * 1, a null list and mHasMore false.
         */
        public static Result EMPTY_RESULT = new Result();

        private Result(){

        }

        public static Result createResult(int errorCode){
            Result result = new Result();
            result.mErrorCode = errorCode;

            return result;
        }

        public static Result createResult(List<UserFriend> data,boolean hasMore){
            Result result = new Result();
            result.mFollowerList = data;
            result.mHasMore = hasMore;
            result.mErrorCode = 0;

            return result;
        }
    }


    public FetchFollowerTask(Scheduler threadScheduler,Scheduler postThreadScheduler){
        super(threadScheduler,postThreadScheduler);

        mDataSource = UserRemoteOperator.getInstance();
    }

    @Override
    public Observable<Result> buildUserCaseObservable(Request params) {

        return mDataSource.getUserFollowers(params.mbUseUserName, params.mSkipCount, params.mParams)
                .flatMap(new Function<UserFollowerListEntity,ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(@NonNull UserFollowerListEntity mUserFollowerListEntity) {
                        // Each entity becomes one success Result, with mErrorCode 0, carrying the
                        // entity's fan list and its has-more flag.
                        return Observable.just(Result.createResult(mUserFollowerListEntity.mFansList, mUserFollowerListEntity.mHasMore));
                    }
                })
                .onErrorReturn(new Function<Throwable,Result>() {
                    @Override
                    public Result apply(@NonNull Throwable throwable) {
                        // An ApiException keeps its own code: for example, errorCode 5 gives a
                        // Result with mErrorCode 5 and a null list. Any other throwable yields the
                        // shared EMPTY_RESULT.
                        return throwable instanceof ApiException ? Result.createResult(((ApiException) throwable).errorCode) : Result.EMPTY_RESULT;
                    }
                });
    }
}
