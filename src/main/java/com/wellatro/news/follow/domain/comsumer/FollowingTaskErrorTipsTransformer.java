/*
 * Maps follow API failures to domain exceptions by error code, so subscribers can branch on the
 * exception type instead of raw codes.
 */
package com.wellatro.news.follow.domain.comsumer;

import com.wellatro.network.exception.ApiException;
import com.wellatro.news.follow.domain.exception.CommonFollowingException;
import com.wellatro.news.follow.domain.exception.FollowingExceedMaximumLimitException;
import com.wellatro.news.follow.domain.exception.FollowingInBlackListException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Implementation of the {@link ObservableTransformer} to transform {@link ApiException} errors
 * into following exceptions. Other errors are passed on unchanged.
 * <p>
 * 1. {@link FollowingExceedMaximumLimitException}
 * 2. {@link FollowingInBlackListException}
 * 3. {@link CommonFollowingException}
 */
public class FollowingTaskErrorTipsTransformer<Response> implements ObservableTransformer<Response, Response> {
    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // onErrorResumeNext replaces only the error signal; items emitted before the failure have
        // already passed downstream.
        return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Response>>() {
            @Override
            public ObservableSource<? extends Response> apply(Throwable throwable) {
                if (throwable instanceof ApiException) {
                    ApiException e = (ApiException) throwable;
                    int errorCode = e.errorCode;
                    // Code 651 becomes FollowingExceedMaximumLimitException, and 653 or 654
                    // becomes FollowingInBlackListException.
                    if (errorCode == 651) {
                        return Observable.error(new FollowingExceedMaximumLimitException());
                    } else if (errorCode == 653
                            || errorCode == 654) {
                        return Observable.error(new FollowingInBlackListException());
                    }
                    // Any other code, such as the ApiException(1) that RemoteDataSource raises on
                    // cancel, falls through to CommonFollowingException, and the numeric code is
                    // dropped.
                    return Observable.error(new CommonFollowingException());
                }
                return Observable.error(throwable);
            }
        });
    }
}
