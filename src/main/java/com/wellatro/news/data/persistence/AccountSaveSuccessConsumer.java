/*
 * Success callback for an account save: it sends the write-account report event and then logs
 * success under the manager's tag.
 */
package com.wellatro.news.data.persistence;

import com.wellatro.news.util.LogUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

class AccountSaveSuccessConsumer implements Consumer<File> {

    final AccountPersistenceManager outer;

    AccountSaveSuccessConsumer(AccountPersistenceManager outer) {
        this.outer = outer;
    }

    @Override
    public void accept(File file) {
        AccountPersistenceHelper.reportWriteAccountSuccess();
        LogUtils.d(AccountPersistenceManager.TAG, "saveAccount2Persistence success");
    }
}
