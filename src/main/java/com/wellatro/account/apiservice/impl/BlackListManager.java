/*
 * Keeps one in-memory copy of the account's blacklist, along with the network calls that change
 * it. queryBlackList replaces the cached copy from the server. addToBlackList and
 * removeFromBlackList send a change and, once the server answers, apply the same change to the
 * local copy through getBlackList. Until a query succeeds, the local list holds only the changes
 * made through this class.
 */
package com.wellatro.account.apiservice.impl;

import com.wellatro.account.api.AccountApi;
import com.wellatro.beehive.annotation.scope.ApplicationScope;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.data.blacklist.Blacklist;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import javax.inject.Inject;

@ApplicationScope
class BlackListManager {

    /**
     * Null until a query succeeds or a caller sets it. Read it through getBlackList, which fills
     * in an empty list.
     */
    private Blacklist blackList;

    @Inject
    BlackListManager() {

    }

    public void queryBlackList() {
        ApiGenerator.createApi(AccountApi.class)
                .queryBlackList("blocklist")
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .subscribe(new ApiListenerWrapper<Blacklist>() {
                    @Override
                    public void onSuccess(Blacklist blacklist) {
                        // Only a successful response replaces the cache, and the query gives
                        // nothing back to its caller.
                        BlackListManager.this.blackList = blacklist;
                    }
                });
    }

    public Blacklist getBlackList() {
        // Lazy creation means callers never get null. Changes made before any query lands go into
        // this fresh empty list, which a later successful query overwrites.
        if (blackList == null) {
            blackList = new Blacklist();
        }
        return blackList;
    }

    public void setBlackList(Blacklist blackList) {
        this.blackList = blackList;
    }

    /**
     * 添加黑名单
     *
     * @param utk 黑名单用户的Id
     * @return 添加是否成功
     */
    public Observable<Boolean> addToBlackList(final String utk) {
        // Zipping with a one-item source emits at most one true, paired with the first server
        // response. The response body is ignored and the local list is updated instead. An error
        // from the request passes through to the subscriber.
        return ApiGenerator.createApi(AccountApi.class)
                .addToBlackList("block", utk)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .zipWith(Observable.just(utk), new BiFunction<Blacklist, String, Boolean>() {
                    @Override
                    public Boolean apply(Blacklist blacklist, String utk) throws Exception {
                        // Runs only after a response has arrived, so the local list changes only
                        // once the server has answered.
                        getBlackList().addDirtyUser(utk);
                        return true;
                    }
                });
    }

    /**
     * 删除黑名单
     *
     * @param utk 解除黑名单用户的Id
     * @return 解除是否成功
     */
    public Observable<Boolean> removeFromBlackList(final String utk) {
        return ApiGenerator.createApi(AccountApi.class)
                .removeFromBlackList("unblock", utk)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .zipWith(Observable.just(utk), new BiFunction<Blacklist, String, Boolean>() {
                    @Override
                    public Boolean apply(Blacklist blacklist, String utk) throws Exception {
                        // Mirrors the add path: the user is dropped from the local list only after
                        // the unblock request has returned a response.
                        getBlackList().removeUser(utk);
                        return true;
                    }
                });
    }
}
