/*
 * Receives the remote service's download, install and launch callbacks for one ad card and turns
 * them into report calls and sticky DownloadEvents marked as coming from the card. The callbacks
 * arrive as AIDL calls, so they run on binder threads, while MiniCardAdCardStore handles the
 * events on the main thread. MiniCardAdCardStore creates and reuses instances per package and can
 * swap the card with setAdCard.
 */
package com.wellatro.ad.util.store;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.miui.systemAdSolution.landingPage.ILandingPageListener;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class LandingPageListener extends ILandingPageListener.Stub {

    /**
     * Not final: setAdCard replaces it, so callbacks report against the card most recently handed
     * to the store for this package.
     */
    private AdvertisementCard mAdCard;

    /**
     * Package-private; cards obtain listeners through MiniCardAdCardStore.getLandingPageListener.
     */
    LandingPageListener(AdvertisementCard adCard) {
        this.mAdCard = adCard;
    }


    @Override
    public void onDownloadStart() {
        LogUtils.v("AdvertisementLog", "onDownloadStart");
        AdvertisementUtil.reportAppStartDownload(mAdCard, 1);
    }

    @Override
    public void onDownloadSuccess() {
        LogUtils.v("AdvertisementLog", "onDownloadSuccess");
        AdvertisementUtil.reportAppDownloadSuccess(mAdCard);
        postEvent(mAdCard, 101, 100);
    }

    @Override
    public void onDownloadFail(String msg) {
        LogUtils.v("AdvertisementLog", "onDownloadFail");
        // After a failure, the event resets the posted status to 0 and the card leaves the store.
        // That unregisters the store from EventBus when it was the last card.
        AdvertisementUtil.reportEvent(mAdCard, "app_download_fail", true);
        postEvent(mAdCard, 0, 0);
        MiniCardAdCardStore.getInstance().remove(mAdCard);
    }

    /**
     * Deprecated variant left empty; pauses are handled by onDownloadPaused.
     */
    @Override
    @Deprecated
    public void onDownloadPause(String msg) throws RemoteException {
    }

    @Override
    public void onDownloadPaused() {
        LogUtils.v("AdvertisementLog", "onDownloadPause");
        postEvent(mAdCard, 4, 0);
    }

    @Override
    public void onDownloadResume() throws RemoteException {
        LogUtils.v("AdvertisementLog", "onDownloadResume");
    }

    @Override
    public void onDownloadProgress(int progress) {
        LogUtils.v("AdvertisementLog", "onDownloadProgress (miniCard)");
        // The service's progress value is passed through unscaled.
        postEvent(mAdCard, 2, progress);

    }

    @Override
    public void onDownloadCancel() {
        LogUtils.v("AdvertisementLog", "onDownloadCancel");
        postEvent(mAdCard, 0, 0);
        AdvertisementUtil.reportEvent(mAdCard, "app_download_cancel", true);
        // A cancel ends tracking like a failure: reset event, report, then removal from the store.
        MiniCardAdCardStore.getInstance().remove(mAdCard);
    }

    @Override
    public void onInstallSuccess() {
        LogUtils.v("AdvertisementLog", "onInstallSuccess");
        AdvertisementUtil.reportAppInstallSuccess(mAdCard);
        postEvent(mAdCard, 102, 100);
    }

    /**
     * Sticky posting keeps the last event for subscribers that register later. The final true sets
     * the isFromXiaomiCard flag that the store filters on.
     */
    private static void postEvent(@NonNull AdvertisementCard adCard, int downloadStatus, int progress) {
        EventBus.getDefault().postSticky(new DownloadEvent(adCard.actionUrl,
                adCard.getPackageName(), downloadStatus, progress, true));
    }

    @Override
    public void onInstallFail(String msg) {
        LogUtils.v("AdvertisementLog", "onInstallFail");
        // An install failure keeps the card in the store, unlike a download failure or cancel.
        postEvent(mAdCard, 16, 0);
    }

    @Override
    public void onDeeplinkSuccess() {
        LogUtils.v("AdvertisementLog", "onDeeplinkSuccess");
    }

    @Override
    public void onDeeplinkFail() {
        LogUtils.v("AdvertisementLog", "onDeeplinkFail");
    }

    @Override
    public void onH5Success() {
        LogUtils.v("AdvertisementLog", "onH5Success");
    }

    @Override
    public void onH5Fail() {
        LogUtils.v("AdvertisementLog", "onH5Fail");
    }

    /**
     * 启动应用成功的事件回调
     */
    @Override
    public void onLanuchAppSuccess() {
        LogUtils.v("AdvertisementLog", "onLanuchAppSuccess");

        // The service reports only the outcome, so the start event is reported together with it.
        AdvertisementUtil.reportAppLaunchStartEvent(mAdCard, 1);
        AdvertisementUtil.reportAppLaunchSuccessEvent(mAdCard, 1);
    }

    @Override
    public void onLanuchAppFail() {
        LogUtils.v("AdvertisementLog", "onLanuchAppFail");

        AdvertisementUtil.reportAppLaunchStartEvent(mAdCard, 1);
        AdvertisementUtil.reportAppLaunchFailEvent(mAdCard, 1);
    }

    @Override
    public void onInstallStart() throws RemoteException {
        LogUtils.v("AdvertisementLog", "onInstallStart");
        AdvertisementUtil.reportAppStartInstall(mAdCard, 1);
    }

    @Override
    public void onMarketDownloadDenied() throws RemoteException {
        LogUtils.v("AdvertisementLog", "onMarketDownloadDenied");
        // A denied or failed start only resets the posted status; the card stays watched.
        postEvent(mAdCard, 0, 0);
    }

    @Override
    public void onStartDownloadFail() throws RemoteException {
        LogUtils.v("AdvertisementLog", "onStartDownloadFail");
        postEvent(mAdCard, 0, 0);
    }

    /**
     * Called by the store each time a card for this package asks for a listener.
     */
    public void setAdCard(AdvertisementCard adCard) {
        this.mAdCard = adCard;
    }
}
