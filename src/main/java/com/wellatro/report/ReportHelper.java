/*
 * Builds the common parts of two kinds of report records, a UserAction and an OnlineLog, from the
 * device and app data given by an ILogMetaInfoProvider. One shared instance holds the provider set
 * through init. Each builder fills provider-backed fields only when a provider is present, so init
 * must run first. Without it the builders still return a record, and buildBaseAction then carries
 * only logVersion and rawLogId. Raw log ids come from one static counter that is seeded from the
 * wall clock and advanced under the class lock.
 */
package com.wellatro.report;

import android.support.annotation.NonNull;

import com.wellatro.news.report.protoc.ActionNetwork;
import com.wellatro.news.report.protoc.AppMeta;
import com.wellatro.news.report.protoc.UID;
import com.wellatro.news.report.protoc.UserAction;
import com.wellatro.news.util.LogUtils;

import wellatro.data.rawlog.online.nano.OnlineAppMeta;
import wellatro.data.rawlog.online.nano.OnlineLog;
import wellatro.data.rawlog.online.nano.OnlineNetwork;

public final class ReportHelper {
    private static final String TAG = "ReportHelper";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile ReportHelper mInstance = null;

    private boolean mbIsDebug = false;
    public void setIsDebug(boolean isDebug) {
        mbIsDebug = isDebug;
    }
    public boolean isDebug() {
        return mbIsDebug;
    }

    /**
     * Shared by every caller in the process. A value below 1 means the counter has not been seeded
     * yet.
     */
    private static Long currentLogId = Long.valueOf(0);

    /**
     * Stays null until init runs with a non-null provider. Every builder checks it before reading
     * provider data.
     */
    private ILogMetaInfoProvider mMetaInfoProvider;
    private ReportHelper() {
    }

    public static ReportHelper getInstance() {
        if (mInstance == null) {
            synchronized (ReportHelper.class) {
                if (mInstance == null) {
                    mInstance = new ReportHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 可选。
     * 如果初始化时不传入{@link #mMetaInfoProvider}，请在首次使用ReportHelper保证
     * {@link #mMetaInfoProvider}不为空
     */
    public void init(ILogMetaInfoProvider provider) {
        // A null provider is still stored and only logged, so later builds quietly skip all
        // provider fields.
        mMetaInfoProvider = provider;
        if (mMetaInfoProvider == null) {
            LogUtils.e(TAG, "Initialization error. AppInfoProvider can't be null");
        }
    }

    @NonNull
    public UserAction buildBaseAction() {
        // The build goes on after this error is logged, so callers always get a non-null action,
        // even one without meta, uid or network.
        if (mMetaInfoProvider == null) {
            LogUtils.e(TAG, "Initialization error. ReportHelper should call init first");
        }
        UserAction action = new UserAction();

        if (mMetaInfoProvider != null) {
            action.appMeta = getAppMeta();

            action.uid = new UID();
            action.uid.userId = mMetaInfoProvider.getUserID();
            action.uid.deviceId = mMetaInfoProvider.getMd5Imei();
            action.uid.bucketId = mMetaInfoProvider.getBucketId();
            action.uid.macId = mMetaInfoProvider.getMd5Mac();
            action.uid.type = 1;

            action.actionTimestampMs = mMetaInfoProvider.getAdjustedLogTime();

            ActionNetwork network = new ActionNetwork();
            network.type = mMetaInfoProvider.getNetworkType();
            network.name = mMetaInfoProvider.getNetworkName();
            network.carrierName = mMetaInfoProvider.getNetCarrierName();
            action.network = network;

        }
        action.logVersion = 6;
        // Each built action draws a fresh id from the shared counter, so two actions built in one
        // process never share an id.
        action.rawLogId = getCurrentLogId();
        return action;
    }

    /**
     * Returns null without a provider; buildBaseAction only calls it after its own provider check.
     */
    private AppMeta getAppMeta() {
        if (mMetaInfoProvider == null) {
            return null;
        }
        AppMeta meta = new AppMeta();
        meta.appId = mMetaInfoProvider.getAppId();
        meta.distributionChannel = mMetaInfoProvider.getDistributionChannel();
        meta.apkMetaChannel = mMetaInfoProvider.getApkMetaChannel();
        meta.bundleVersion = mMetaInfoProvider.getBundleVersion();
        meta.buildNumber = mMetaInfoProvider.getBuildNumber();
        meta.platform = mMetaInfoProvider.getDevicePlatform();
        meta.udid = mMetaInfoProvider.getUDID();
        meta.androidId = mMetaInfoProvider.getAndroidID();
        meta.androidAdvertisingId = mMetaInfoProvider.getAdVertisingID();
        meta.operatingSystem = mMetaInfoProvider.getOperationSystem();
        meta.brand = mMetaInfoProvider.getDeviceBrand();
        meta.deviceName = mMetaInfoProvider.getDeviceName();
        meta.market = mMetaInfoProvider.getMarket();
        meta.screenWidth = mMetaInfoProvider.getScreenWidth();
        meta.screentHeight = mMetaInfoProvider.getScreenHeight();
        meta.screenDensity = mMetaInfoProvider.getScreenDensity();

        // These identifiers come from getUdid, getOaid, getVaid and getAaid, which are separate
        // from the getUDID value stored in udid above.
        meta.uniqueDeviceIdentifier = mMetaInfoProvider.getUdid();
        meta.openAnonymousDeviceIdentifier = mMetaInfoProvider.getOaid();
        meta.venderAnonymousDeviceIdentifier = mMetaInfoProvider.getVaid();
        meta.applicationAnonymousDeviceIdentifier = mMetaInfoProvider.getAaid();

        return meta;
    }

    public OnlineLog buildBaseOnlineLog() {
        OnlineLog onlineLog = new OnlineLog();

        // Delegates to the fill method with a fresh log, so both paths set the same fields.
        return buildOnlineLogWithBaseOnlineLog(onlineLog);
    }

    /**
     * Fills the given log in place and returns the same object. With no provider, the log comes
     * back unchanged.
     */
    public OnlineLog buildOnlineLogWithBaseOnlineLog(OnlineLog onlineLog) {
        if (mMetaInfoProvider != null) {
            try {
                // The provider gives the user ID as a string. "12345" becomes 12345L, while a
                // non-numeric or null value throws, and that error is swallowed. In that case
                // userId keeps whatever the passed-in log already held.
                onlineLog.userId = Long.parseLong(mMetaInfoProvider.getUserID());
            } catch (Exception ignored) {
            }
            onlineLog.appMeta = getOnlineAppMeta();
            onlineLog.requestTimeMs = mMetaInfoProvider.getAdjustedLogTime();
            onlineLog.localRequestTimeMs = mMetaInfoProvider.getLocalTime();
            onlineLog.netType = mMetaInfoProvider.getNetworkType();
            onlineLog.senderIp = mMetaInfoProvider.getIp();
            OnlineNetwork onlineNetwork = new OnlineNetwork();

            onlineNetwork.netName = mMetaInfoProvider.getNetworkName();
            onlineNetwork.carrierName = mMetaInfoProvider.getNetCarrierName();
            onlineLog.netInfo = onlineNetwork;
        }
        return onlineLog;
    }

    private OnlineAppMeta getOnlineAppMeta() {
        if (mMetaInfoProvider == null) return null;
        OnlineAppMeta onlineAppMeta = new OnlineAppMeta();
        onlineAppMeta.appId = mMetaInfoProvider.getAppId();
        onlineAppMeta.distributionChannel = mMetaInfoProvider.getDistributionChannel();
        onlineAppMeta.bundleVersion = mMetaInfoProvider.getBundleVersion();
        // deviceId and imei below are both filled from getMd5Imei.
        onlineAppMeta.deviceId = mMetaInfoProvider.getMd5Imei();
        // Unlike AppMeta, which takes platform from the provider, the online meta uses fixed
        // values here.
        onlineAppMeta.platform = 1;
        onlineAppMeta.clientType = 1;
        onlineAppMeta.bucketId = mMetaInfoProvider.getBucketId();

        onlineAppMeta.androidId = mMetaInfoProvider.getAndroidID();
        onlineAppMeta.androidAdvertisingId = mMetaInfoProvider.getAdVertisingID();
        onlineAppMeta.deviceName = mMetaInfoProvider.getDeviceName();
        onlineAppMeta.brand = mMetaInfoProvider.getDeviceBrand();
        onlineAppMeta.screenDensity = mMetaInfoProvider.getScreenDensity();
        onlineAppMeta.processorCount = mMetaInfoProvider.getProcessorCount();
        onlineAppMeta.screenWidth = mMetaInfoProvider.getScreenWidth();
        onlineAppMeta.screenHeight = mMetaInfoProvider.getScreenHeight();
        onlineAppMeta.operatingSystem = mMetaInfoProvider.getOperationSystem();
        onlineAppMeta.imei = mMetaInfoProvider.getMd5Imei();
        onlineAppMeta.macId = mMetaInfoProvider.getMd5Mac();
        onlineAppMeta.giuid = mMetaInfoProvider.getGiuid();
        onlineAppMeta.uniqueDeviceIdentifier = mMetaInfoProvider.getUdid();
        onlineAppMeta.openAnonymousDeviceIdentifier = mMetaInfoProvider.getOaid();
        onlineAppMeta.venderAnonymousDeviceIdentifier = mMetaInfoProvider.getVaid();
        onlineAppMeta.applicationAnonymousDeviceIdentifier = mMetaInfoProvider.getAaid();

        return onlineAppMeta;
    }

    static long getCurrentLogId() {
        // lock on a fixed object; currentLogId itself is replaced on every call
        synchronized (ReportHelper.class) {
            // On the first call the counter is 0, so it is seeded with the current time T and
            // returns T. Each later call returns the previous value plus one: T+1, T+2, and so on.
            // Seeding and incrementing both happen under the lock, so concurrent callers never get
            // the same id.
            if (currentLogId < 1) {
                currentLogId = System.currentTimeMillis();
            } else {
                currentLogId++;
            }
            return currentLogId;
        }
    }


}
