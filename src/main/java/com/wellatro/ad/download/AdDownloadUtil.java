/*
 * Drives ad APK downloads and the install reminder around them. downloadAd reads the card's stored
 * download status and cancels a stale download whose id differs from the action URL. When a new
 * download is needed, it either starts at once or first asks for confirmation on a metered
 * network. downloadApk then posts a DownloadEvent and queues a task on the shared
 * YDDownloadManager after an optional delay. The other helpers pause or cancel tasks on that
 * manager, show the one-time install tip dialog, schedule a delayed install check and filter
 * stored ads for the profile list.
 */
package com.wellatro.ad.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdvertisementDbUtil;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AdDownloadUtil {

    /**
     * One manager instance is shared by every start, pause and cancel call, so tasks are addressed
     * only by their URL or download id.
     */
    public static YDDownloadManager manager = YDDownloadManager.Companion.getInstance();
    public static ArrayList<Long> installAdList = new ArrayList();

    /**
     * Invoked from showStartDownloadToast only when needShowTip holds, just before the task is
     * queued.
     */
    public interface RealDownloadListener {
        void onDownload();
    }

    /**
     * Nothing starts when the card is null or has neither an action URL nor a new download id.
     * Status 0, 4 or 2 starts a new download. Status 16 deletes the stored record by its id and
     * starts again. Status 8 starts again only when waitForInstall returns no APK path, deleting
     * the record first. Any other status starts nothing.
     */
    public static void downloadAd(final Context context, AdvertisementCard card,
                                  final int downloadSource, RealDownloadListener realDownloadListener) {
        if (card == null || (TextUtils.isEmpty(card.actionUrl) && TextUtils.isEmpty(card.getNewDownloadId()))) {
            return;
        }
        final AdvertisementCard adCard = card;
        // Empty monitor URL arrays are filled before the card reaches any download listener below.
        updateDownloadMonitorUrl(adCard);
        cancelOldDownload(context, adCard, downloadSource);
        boolean needStartNewWork = false;
        String newDownloadUrl = AdvertisementDbUtil.getAdCardNewDownloadId(adCard);
        if (adCard.getDownloadStatus() == 0 ||
                adCard.getDownloadStatus() == 4 ||
                adCard.getDownloadStatus() == 2) {
            needStartNewWork = true;
        } else if (adCard.getDownloadStatus() == 16) {
            needStartNewWork = true;
            AdvertisementDbUtil.deleteAdRecordByDownloadId(newDownloadUrl);
        } else if (adCard.getDownloadStatus() == 8) {
            String apkPath = InstallPackageFileUtil.waitForInstall(adCard);
            if (!TextUtils.isEmpty(apkPath)) {
                needStartNewWork = false;
            } else {
                needStartNewWork = true;
                AdvertisementDbUtil.deleteAdRecordByDownloadId(newDownloadUrl);
            }
        }
        if (needStartNewWork) {
            // On a metered network a confirmation dialog appears unless the status is 2, and only
            // its right button starts the download. If the context is not a live Activity, no
            // dialog is shown and nothing is downloaded.
            if (NetworkUtil.isNetworkMetered() && adCard.getDownloadStatus() != 2) {
                SimpleDialog.SimpleListener listener = new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        dialog.dismiss();
                        downloadApk(context, adCard, downloadSource, realDownloadListener);
                    }
                };
                showDownloadAutoTip(context, listener);
            } else {
                downloadApk(context, adCard, downloadSource, realDownloadListener);
            }
        }
    }

    /**
     * Cancels the task stored under the new download id when it differs from the action URL. For
     * example, stored id "b" with action URL "a" cancels task "b". Equal or empty ids leave
     * everything running.
     */
    private static void cancelOldDownload(Context context, AdvertisementCard adCard,
                                          int downloadSource) {
        String newDownloadUrl = AdvertisementDbUtil.getAdCardNewDownloadId(adCard);
        if (!TextUtils.isEmpty(newDownloadUrl) && !TextUtils.equals(newDownloadUrl, adCard.actionUrl)) {
            cancelDownload(context, adCard, newDownloadUrl, downloadSource);
        }
    }

    /**
     * Prefers the new download id and falls back to the action URL, which is the reverse of the
     * order downloadApk uses when it adds the task.
     */
    public static void pauseDownload(AdvertisementCard adCard) {
        String url;
        if (TextUtils.isEmpty(adCard.getNewDownloadId())) {
            url = adCard.actionUrl;
        } else {
            url = adCard.getNewDownloadId();
        }
        manager.pause(url);
    }

    /**
     * Does nothing when the card has no new download id; the action URL is not used here.
     */
    public static void cancelDownload(Context context, AdvertisementCard adCard, int downloadSource) {
        if (!TextUtils.isEmpty(adCard.getNewDownloadId())) {
            manager.cancel(adCard.getNewDownloadId(),
                    new AdDownloadListener(context, adCard, downloadSource), false);
        }
    }

    public static void cancelDownload(Context context, AdvertisementCard adCard, String downloadId,
                                      int downloadSource) {
        if (!TextUtils.isEmpty(downloadId)) {
            manager.cancel(downloadId, new AdDownloadListener(context, adCard, downloadSource), false);
        }
    }

    /**
     * Returns without showing anything when the context is not an Activity or is finishing, so the
     * listener never fires in that case.
     */
    private static void showDownloadAutoTip(Context context, SimpleDialog.SimpleListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        builder.setMessage(context.getString(R.string.ad_tip_download_auto))
                .setLeftBtnStr(context.getString(R.string.ad_cancel))
                .setRightBtnStr(context.getString(R.string.ad_ok))
                .setSimpleListener(listener)
                .createDialog(context)
                .show();
    }

    /**
     * When needShowTip holds, the listener runs and a prompt pointing to the personal center for
     * progress is shown. Otherwise a plain start prompt appears only for source 2, and any other
     * source shows nothing.
     */
    private static void showStartDownloadToast(Context context, AdvertisementCard adCard,
                                               int downloadSource, RealDownloadListener realDownloadListener) {
        String msg;
        if (needShowTip(context, adCard, downloadSource)) {
            if (realDownloadListener != null) {
                realDownloadListener.onDownload();
            }
            msg = "正在下载，请在个人中心查看进度";
            CustomizedToastUtil.showPrompt(msg, true);
        } else if (downloadSource == 2) {
            msg = "开始下载";
            CustomizedToastUtil.showPrompt(msg, true);
        }
    }

    /**
     * The task key is the action URL, falling back to the new download id. A DownloadEvent
     * carrying 104 and the card's current progress is posted at once, before the task exists.
     */
    private static void downloadApk(Context context, AdvertisementCard adCard,
                                    int downloadSource, RealDownloadListener realDownloadListener) {
        showStartDownloadToast(context, adCard, downloadSource, realDownloadListener);
        String url;
        if (TextUtils.isEmpty(adCard.actionUrl)) {
            url = adCard.getNewDownloadId();
        } else {
            url = adCard.actionUrl;
        }
        EventBus.getDefault().post(new DownloadEvent(url, adCard.getPackageName(),
                104, adCard.getDownloadProgress()));

        long startDelay = 0;
        // The task is delayed by 600 ms whenever the progress tip was shown, using the same
        // needShowTip check as showStartDownloadToast.
        if (needShowTip(context, adCard, downloadSource)) {
            startDelay = 600;
        }
        final String s = url;
        ThreadUtils.postDelayed2Logic(new Runnable() {
            @Override
            public void run() {
                // Checked only when the delayed runnable runs; it skips adding a task while the
                // manager reports one executing for this URL.
                if(manager.isExcuting(s)){
                    return;
                }
                DownloadEntity downloadEntity = new DownloadEntityBuilder()
                        .setUrl(s)
                        .setValidate(adCard.getExpireTime())
                        .build();
                manager.addTask(downloadEntity,
                        new AdDownloadListener(context, adCard, downloadSource));
            }
        }, startDelay);
    }

    /**
     * True only when the card passes profileAdCanShow, its status is not 2 and the source is not
     * 3. Because adIsValid runs inside, an expired card also loses its record here.
     */
    private static boolean needShowTip(Context context, AdvertisementCard adCard, int downloadSource) {
        if (profileAdCanShow(adCard, context) && adCard.getDownloadStatus() != 2 && downloadSource != 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The tip shows only if every guard passes, in this order: the ad is unexpired, an APK waits
     * for install, no tip was shown for this aid, PopupTipsManager allows it, and the package is
     * not installed. Showing it records the aid and sets the home tip flag, which
     * AdInstallTipDialog.dismiss clears.
     */
    public static void showAdInstallTip(Activity context, @NonNull AdvertisementCard adCard) {
        if (!adIsValid(adCard)) {
            // when ad is invalid,  we do not show ad install tip any more.
            return;
        }

        if (TextUtils.isEmpty(InstallPackageFileUtil.waitForInstall(adCard))) {
            return;
        }

        if (GlobalConfig.getInstance().adInstallTipShown(adCard.getAid())) {
            return;
        }

        if (!PopupTipsManager.getInstance().homeBaseAllowed()) {
            return;
        }

        if (AdvertisementUtil.isAppInstalledAccordingToPackageName(adCard.getPackageName(), context)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("ad_card", adCard);
        AdInstallTipDialog tipDialog = AdInstallTipDialog.newInstance(bundle);
        tipDialog.show(context.getFragmentManager(), "ad_install_tip");
        GlobalConfig.getInstance().setShowAdInstallTip(adCard.getAid());
        PopupTipsManager.getInstance().setHomeTipShowing(true);
    }

    /**
     * This check is not read-only. A card whose expireTime is below the current time returns false
     * after its record is removed, while an expire time equal to now still counts as valid.
     */
    public static boolean adIsValid(AdvertisementCard adCard) {
        if (adCard.getExpireTime() < System.currentTimeMillis()) {
            // delete ad record that is expired.
            AdvertisementDbUtil.removeAdRecord(adCard);
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new handler on the calling thread's Looper, and its first check runs five
     * minutes later. A second call schedules an independent check.
     */
    public static void startCheckInstallStatus(AdvertisementCard adCard) {
        AdInstallCheckHandler checkHandler = new AdInstallCheckHandler();
        checkHandler.checkInstallStatus(adCard);
    }

    /**
     * Each array is rebuilt from the card's stored string only when it is null or empty; arrays
     * that already hold entries are kept.
     */
    private static void updateDownloadMonitorUrl(AdvertisementCard adCard) {
        if (adCard.startDownloadMonitorUrls == null || adCard.startDownloadMonitorUrls.length == 0) {
            adCard.startDownloadMonitorUrls = AdvertisementCard.convertStringArray(adCard.getStiMonitorUrlStr());
        }
        if (adCard.finishDownloadMonitorUrls == null || adCard.finishDownloadMonitorUrls.length == 0) {
            adCard.finishDownloadMonitorUrls = AdvertisementCard.convertStringArray(adCard.getFidMonitorUrlStr());
        }
        if (adCard.startInstallMonitorUrls == null || adCard.startInstallMonitorUrls.length == 0) {
            adCard.startInstallMonitorUrls = AdvertisementCard.convertStringArray(adCard.getStiMonitorUrlStr());
        }
        if (adCard.finishInstallMonitorUrls == null || adCard.finishInstallMonitorUrls.length == 0) {
            adCard.finishInstallMonitorUrls = AdvertisementCard.convertStringArray(adCard.getFiiMonitorUrlStr());
        }
    }

    /**
     * Keeps, in database order, the ads that pass profileAdCanShow, removing expired records while
     * filtering.
     */
    public static ArrayList<AdvertisementCard> getValidProfileAdList(Context context) {
        ArrayList<AdvertisementCard> downloadAdList = AdvertisementDbUtil.getValidAdsCanShow();
        ArrayList<AdvertisementCard> validAdList = new ArrayList<>();
        for (int i = 0; i < downloadAdList.size(); i++) {
            AdvertisementCard adCard = downloadAdList.get(i);
            if (profileAdCanShow(adCard, context)) {
                validAdList.add(adCard);
            }
        }
        return validAdList;
    }

    /**
     * Evaluation short-circuits left to right, so an expired card is removed before the later
     * checks run. Cards whose app can already be opened are excluded.
     */
    public static boolean profileAdCanShow(AdvertisementCard adCard, Context context) {
        return adIsValid(adCard) &&
                ThirdAdData.isLingXiAd(adCard) &&
                AdImpressionManager.getInstance().profileAdCanShow(adCard) &&
                !AdvertisementUtil.appCanOpen(adCard, context);
    }
}
