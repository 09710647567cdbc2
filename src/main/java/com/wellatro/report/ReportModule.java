package com.wellatro.report;

import android.content.Context;
import android.support.annotation.NonNull;

public final class ReportModule {

    private static volatile ReportModule sInstance = null;
    private SendOfflineLogHelper mSendLogHelper;

    private ReportModule() {
    }

    public static ReportModule getInstance() {
        if (sInstance == null) {
            synchronized (ReportModule.class) {
                if (sInstance == null) {
                    sInstance = new ReportModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Initialize the uploading party
     *
     * @param logUploader         must not be null
     * @param logMetaInfoProvider must not be null
     * @param reportUmeng         passed on to {@link ReportProxy}
     * @param appContext          app context
     */
    public void init(@NonNull IUploadLog logUploader, @NonNull ILogMetaInfoProvider logMetaInfoProvider,
                     boolean reportUmeng, Context appContext) {
        // Every call to init replaces the sender. Anything still holding the old one from
        // getSendOfflineHelper keeps using it.
        mSendLogHelper = new SendOfflineLogHelper();
        mSendLogHelper.setLogUploader(logUploader);

        ReportHelper.getInstance().init(logMetaInfoProvider);

        ReportProxy.init(reportUmeng, appContext);
    }

    /**
     * Throws until init has run, so callers fail loudly instead of getting null.
     */
    public SendOfflineLogHelper getSendOfflineHelper() {
        if (mSendLogHelper == null) {
            throw new IllegalStateException("SendOfflineLogHelper come across problems during " +
                    "initialization");
        }
        return mSendLogHelper;
    }

    /**
     * Passes whether the user agreed to the network warning on to the log sender
     */
    public void hasAgreedOnNetworkWarning(boolean hasAgreed) {
        // Needs init first, because the sender is still null before that.
        mSendLogHelper.setAgreedOnNetworkWarning(hasAgreed);
    }

    public static void resetLogging(boolean isDebugServer) {
    }
}
