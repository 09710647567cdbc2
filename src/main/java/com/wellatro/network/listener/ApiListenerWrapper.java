/*
 * Gives empty bodies for all three callbacks, so subclasses override only the ones they need.
 */
package com.wellatro.network.listener;

/**
 * 提供额外接口，减少不必要的重写方法
 */
public class ApiListenerWrapper<T> extends ApiListener<T> {

    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onFail(Throwable error) {

    }

    @Override
    public void onFinish() {

    }


}
