package com.wellatro.cleanmvp;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that ignores every callback. Callers override only what they need.
 */
public class DefaultDisposableObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
