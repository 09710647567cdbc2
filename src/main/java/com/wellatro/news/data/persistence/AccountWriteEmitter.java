/*
 * Observable source for an account save that empties the account file, records the string in the
 * manager's mPersistenceAccount and writes it.
 */
package com.wellatro.news.data.persistence;

import com.wellatro.news.util.FileUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class AccountWriteEmitter implements ObservableOnSubscribe<File> {
    final AccountPersistenceManager outer;
    final String hipuAccount;

    AccountWriteEmitter(AccountPersistenceManager outer, String hipuAccount) {
        this.outer = outer;
        this.hipuAccount = hipuAccount;
    }

    @Override
    public void subscribe(ObservableEmitter<File> fileEmitter) throws Exception {
        File persistenceFile = AccountPersistenceHelper.initResetAccountFile();
        // Null means storage permission is missing. Returning here emits nothing, so the
        // subscriber gets neither a value nor an error.
        if (persistenceFile == null) {
            return;
        }

        outer.mPersistenceAccount = hipuAccount;
        boolean persistenceOk = FileUtil.writeStringToFile(persistenceFile, hipuAccount);
        // On success the File is emitted for the success callback; a failed write goes to the
        // error callback.
        if (persistenceOk) {
            fileEmitter.onNext(persistenceFile);
        } else {
            fileEmitter.tryOnError(new Exception());
        }
    }
}
