/*
 * Holds a process-wide singleton that caches the device identifier and session text read from or
 * written to the helper's external files. An identifier read returns the cached value first and
 * otherwise parses the IMEI file. A save skips empty, unpermitted or unchanged values, then writes
 * on the RxJava io scheduler and handles the result on the main thread. The deprecated account and
 * session methods do nothing or return null. The write emitter classes and
 * forceReadSessionFromPersistence fill the package-visible account and session fields.
 */
package com.wellatro.news.data.persistence;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPersistenceManager {

    /**
     * Shared with the separate consumer classes in this package so their log lines carry the same
     * tag.
     */
    static final String TAG = AccountPersistenceManager.class.getSimpleName();

    /**
     * Package-visible so AccountWriteEmitter and SessionWriteEmitter can set it before they write
     * to the file.
     */
    String mPersistenceAccount;
    String mPersistenceSession;
    /**
     * A non-empty value lets both read and save skip file access.
     */
    private String mPersistenceRealIMEI;

    /**
     * Volatile makes double-checked locking in getInstance work, so no thread sees a half-built
     * instance.
     */
    private static volatile AccountPersistenceManager accountPersistenceManager;

    private AccountPersistenceManager() {
    }

    public static AccountPersistenceManager getInstance() {
        if (accountPersistenceManager == null) {
            synchronized (AccountPersistenceManager.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (accountPersistenceManager == null) {
                    accountPersistenceManager = new AccountPersistenceManager();
                }
            }
        }
        return accountPersistenceManager;
    }
    /**
     * A cache hit returns without a report. Only a value parsed from the file triggers
     * reportReadIMEISuccess and fills the cache. optString gives an empty string for a missing
     * key, so a file without realIMEI returns null, as does malformed JSON after it is logged.
     */
    public String readRealIMEIFromPersistence() {
        if (!AccountPersistenceHelper.canPersistence()) {
            return null;
        }

        if (!TextUtils.isEmpty(mPersistenceRealIMEI)) {
            return mPersistenceRealIMEI;
        }

        String persistenceJsonString = AccountPersistenceHelper.readImeiFileFromPersistence();
        if (TextUtils.isEmpty(persistenceJsonString)) {
            return null;
        }
        try {
            JSONObject persistenceJson = new JSONObject(persistenceJsonString);
            String realIMEI = persistenceJson.optString(AccountPersistenceHelper.JSONKEY_REALIMEI);
            if (!TextUtils.isEmpty(realIMEI)) {
                AccountPersistenceHelper.reportReadIMEISuccess();
                mPersistenceRealIMEI = realIMEI;
                return realIMEI;
            }
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return null;
    }
    /**
     * 方法废弃不能被调用
     */
    @Deprecated
    public String readAccountFromPersistence() {
        return null;
    }
    /**
     * 方法废弃不能被调用
     */
    @Deprecated
    public String readSessionFromPersistence() {
        return null;
    }

    /**
     * Always reads the file, not the cache. On success it overwrites mPersistenceSession with the
     * text, and it returns null when the file or its content is missing.
     */
    public String forceReadSessionFromPersistence() {
        String fullSessionPersistencePath = AccountPersistenceHelper.getPersistenceSessionFullPath();
        if (TextUtils.isEmpty(fullSessionPersistencePath)) {
            return null;
        }

        File persistenceFile = new File(fullSessionPersistencePath);
        if (!persistenceFile.exists()) {
            return null;
        }

        String persistenceJsonString = FileUtil.readFileToString(persistenceFile);
        if (TextUtils.isEmpty(persistenceJsonString)) {
            return null;
        }
        mPersistenceSession = persistenceJsonString;
        return persistenceJsonString;
    }
    /**
     * 方法废弃不能被调用
     * @param hipu_account
     * @param session
     */
    @Deprecated
    public void saveSessionFromGuest(HipuAccount hipu_account, String session) {
        return;
    }
    /**
     * 方法废弃不能被调用
     * @param hipuAccount
     */
    @Deprecated
    @SuppressLint("CheckResult")
    public void saveAccount2Persistence(final String hipuAccount) {
        return;
    }
    /**
     * 方法废弃不能被调用
     * @param session
     */
    @Deprecated
    @SuppressLint("CheckResult")
    private void saveSession2Persistence(final String session) {
        return;

    }

    /**
     * The Disposable returned by subscribe is not kept, so once queued the write can't be
     * cancelled.
     */
    @SuppressLint("CheckResult")
    public void saveRealIMEI2Persistence(final String realIMEI) {
        if (TextUtils.isEmpty(realIMEI)) {
            return;
        }

        if (!AccountPersistenceHelper.canPersistence()) {
            return;
        }

        // A value matching the cache queues no write, so repeated saves of the same identifier
        // cost nothing.
        if (TextUtils.equals(realIMEI, mPersistenceRealIMEI)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> fileEmitter) throws Exception {
                // The IMEI file keeps its content, so put below replaces only the identifier key:
                // {"realIMEI":"A","k":1} becomes {"realIMEI":"B","k":1}.
                File persistenceFile = AccountPersistenceHelper.initResetIMEIFile();
                mPersistenceRealIMEI = realIMEI;
                String imeiFileString = AccountPersistenceHelper.readImeiFileFromPersistence();
                JSONObject imeiJson;
                if (TextUtils.isEmpty(imeiFileString)) {
                    imeiJson = new JSONObject();
                } else {
                    // Text that isn't valid JSON throws here; Observable.create passes the
                    // exception to the error consumer, which logs the failure.
                    imeiJson = new JSONObject(imeiFileString);
                }
                imeiJson.put(AccountPersistenceHelper.JSONKEY_REALIMEI, realIMEI);
                boolean persistenceOk = FileUtil.writeStringToFile(persistenceFile, imeiJson.toString());
                if (persistenceOk) {
                    fileEmitter.onNext(persistenceFile);
                } else {
                    // tryOnError delivers only while the subscriber is still active; nothing is
                    // emitted after it.
                    fileEmitter.tryOnError(new Exception());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // set the observer thread
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        AccountPersistenceHelper.reportWriteIMEISuccess();
                        LogUtils.d(TAG, "saveIMEI2Persistence success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.d(TAG, "saveIMEI2Persistence failed");
                    }
                });
    }

    /**
     * 方法废弃不能被调用
     * @param accountString
     */
    @Deprecated
    public void saveAccount2SP(String accountString) {
        return;
    }
    /**
     * 方法废弃不能被调用
     * @param hipuAccount
     * @param sessionString
     */
    @Deprecated
    public void saveSession2SP(HipuAccount hipuAccount, String sessionString) {
        return;
    }

}
