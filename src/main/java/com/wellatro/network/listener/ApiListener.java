/*
 * Turns an RxJava observer into success, failure and finish callbacks. Each onNext calls onSuccess
 * and then onFinish, and each onError calls onFail and then onFinish.
 */
package com.wellatro.network.listener;

import io.reactivex.observers.DisposableObserver;

/**
 * 基础声明
 *
 * @param <T> 响应数据
 */
public abstract class ApiListener<T> extends DisposableObserver<T> {

    // 回调数据
    public abstract void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param error 错误信息
     */
    public abstract void onFail(Throwable error);

    /**
     * 请求结束
     */
    public abstract void onFinish();

    @Override
    public final void onNext(T value) {
        onSuccess(value);
        onFinish();
    }

    @Override
    public final void onError(Throwable e) {
        onFail(e);
        onFinish();
    }

    /**
     * This is empty, so completion does not call onFinish again.
     */
    @Override
    public final void onComplete() {

    }

}
