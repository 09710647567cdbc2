/*
 * Error callback for a session save: it logs a failure under the manager's tag and drops the
 * Throwable, so a failed write has no further effect.
 */
package com.wellatro.news.data.persistence;

import com.wellatro.news.util.LogUtils;

import io.reactivex.functions.Consumer;

class SessionSaveFailureConsumer implements Consumer<Throwable> {
    final AccountPersistenceManager outer;

    SessionSaveFailureConsumer(AccountPersistenceManager outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtils.d(AccountPersistenceManager.TAG, "saveSession2Persistence failed");
    }
}
