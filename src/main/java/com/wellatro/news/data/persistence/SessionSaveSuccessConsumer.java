/*
 * Success callback for a session save: it sends the write-session report event and then logs
 * success under the manager's tag.
 */
package com.wellatro.news.data.persistence;

import com.wellatro.news.util.LogUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

class SessionSaveSuccessConsumer implements Consumer<File> {
    final AccountPersistenceManager outer;

    SessionSaveSuccessConsumer(AccountPersistenceManager outer) {
        this.outer = outer;
    }
    @Override
    public void accept(File file) {
        AccountPersistenceHelper.reportWriteSessionSuccess();
        LogUtils.d(AccountPersistenceManager.TAG, "saveSession2Persistence success");
    }
}
