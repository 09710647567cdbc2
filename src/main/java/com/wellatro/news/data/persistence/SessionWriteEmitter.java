/*
 * Observable source for a session save that empties the session file, records the text in the
 * manager's mPersistenceSession and writes it.
 */
package com.wellatro.news.data.persistence;

import com.wellatro.news.util.FileUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class SessionWriteEmitter implements ObservableOnSubscribe<File> {
    final AccountPersistenceManager outer;
    final String session;

    SessionWriteEmitter(AccountPersistenceManager outer, String session) {
        this.outer = outer;
        this.session = session;
    }

    @Override
    public void subscribe(ObservableEmitter<File> fileEmitter) throws Exception {
        File persistenceFile = AccountPersistenceHelper.initResetSessionFile();
        // Null means storage permission is missing. Returning here emits nothing, so the
        // subscriber gets neither a value nor an error.
        if (persistenceFile == null) {
            return;
        }

        outer.mPersistenceSession = session;
        boolean persistenceOk = FileUtil.writeStringToFile(persistenceFile, session);
        // On success the File is emitted for the success callback; a failed write goes to the
        // error callback.
        if (persistenceOk) {
            fileEmitter.onNext(persistenceFile);
        } else {
            fileEmitter.tryOnError(new Exception());
        }
    }
}
