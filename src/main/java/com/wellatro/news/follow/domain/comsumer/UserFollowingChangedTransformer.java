package com.wellatro.news.follow.domain.comsumer;

import com.wellatro.news.util.CacheUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Implementation of the {@link ObservableTransformer} that passes each item on unchanged.
 * <p>
 * During this transformation, following actions will happen.
 * 1. Set the following state is changed to true.
 */
public class UserFollowingChangedTransformer<Response> implements ObservableTransformer<Response, Response> {

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // The flag is set on every item and left alone on errors or empty completion. The item
        // passes through unchanged.
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                CacheUtil.setUserFollowingChanged(true);
            }
        });
    }
}
