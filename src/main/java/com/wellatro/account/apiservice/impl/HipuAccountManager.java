/*
 * Holds the current account and a list of account-change listeners. getAccount loads the account
 * lazily from storage on first use and falls back to an empty account, so it never returns null;
 * setAccount swaps it out. Listeners can register and unregister at any time, and
 * notifyAccountChange calls them in registration order.
 */
package com.wellatro.account.apiservice.impl;

import android.support.annotation.NonNull;

import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.callback.OnAccountChangeListener;
import com.wellatro.beehive.annotation.scope.ApplicationScope;
import com.wellatro.news.data.HipuAccount;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

@ApplicationScope
class HipuAccountManager {

    /**
     * Volatile so that the double-checked read in getAccount sees an account written by another
     * thread.
     */
    private volatile HipuAccount account;

    private List<OnAccountChangeListener> accountChangeListeners;

    @Inject
    HipuAccountManager() {

    }

    public void setAccount(HipuAccount acc) {
        this.account = acc;
    }

    @NonNull
    public HipuAccount getAccount() {
        if (account == null) {
            // Locks on this manager so only one thread runs the storage read. The second null
            // check catches a thread that lost the race.
            synchronized (this) {
                if (account == null) {
                    account = HipuAccount.readAccount();
                }
                // Covers readAccount returning null, which keeps the @NonNull promise.
                if (account == null) {
                    account = new HipuAccount();
                }
            }
        }
        return account;
    }

    /**
     * 添加账号变更观察者
     *
     * @param listener 账号变更观察者
     */
    public void addOnAccountChangeListener(OnAccountChangeListener listener) {
        if (accountChangeListeners == null) {
            // A copy-on-write list lets notifyAccountChange iterate over a snapshot. A listener
            // can therefore add or remove listeners from inside its callback without a
            // ConcurrentModificationException.
            accountChangeListeners = new CopyOnWriteArrayList<>();
        }

        // Duplicates are kept, so a listener added twice is called twice. Null is accepted here
        // and skipped in notifyAccountChange.
        accountChangeListeners.add(listener);
    }

    /**
     * 移除账号变更观察者
     *
     * @param listener 账号变更观察者
     */
    public void removeOnAccountChangeListener(OnAccountChangeListener listener) {
        if (accountChangeListeners == null || listener == null) {
            return;
        }

        // Removes one occurrence only, so a listener added twice stays registered once.
        accountChangeListeners.remove(listener);
    }

    /**
     * 通知账号变更
     *
     * @param accountChangeInfo 账号变更信息
     */
    public void notifyAccountChange(AccountChangeInfo accountChangeInfo) {
        if (accountChangeListeners == null) {
            return;
        }

        for (OnAccountChangeListener listener : accountChangeListeners) {
            if (listener != null) {
                listener.onAccountChange(accountChangeInfo);
            }
        }
    }
}
