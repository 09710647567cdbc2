package com.wellatro.news.follow.domain.comsumer;

import com.wellatro.news.util.PopupTipsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Implementation of the {@link ObservableTransformer} that passes each item on unchanged.
 * <p>
 * During this transformation, following actions will happen.
 * 1. Show following tips popup.
 */
public class ShowNewFollowingTipsTransformer<Response> implements ObservableTransformer<Response, Response> {

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // Runs once per emitted item. Errors and empty completions show no tip.
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                PopupTipsManager.getInstance().setFollowingFirstFriend();
            }
        });
    }
}
