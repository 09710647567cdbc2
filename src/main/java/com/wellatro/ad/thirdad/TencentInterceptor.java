/*
 * Handles a click on a Tencent ad before a landing page opens. doSomeThing fills click macros into
 * the card's click URL and reports the click. For a Tencent card it then takes one of two paths:
 * it fetches download details and runs the download flow in the fetch callback, or it tries a deep
 * link and reports the click URL. The download flow opens the app if it can already open;
 * otherwise it tries to install a package path from waitForInstall, or offers a fresh download,
 * asking first when not on Wi-Fi.
 */
package com.wellatro.ad.thirdad;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdvertisementDbUtil;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;

import java.util.UUID;

public class TencentInterceptor implements IOpenLandingPageInterceptor {

    private AdvertisementCard adCard;

    private TencentAdData tencentAdData;
    private AdActionHelper helper;

    private Context context;

    /**
     * helper is still null here, so getActionHelper creates it from card.
     */
    public TencentInterceptor(Context context, AdvertisementCard card, TencentAdData tencentAdData) {
        this.context = context;
        this.adCard = card;
        this.tencentAdData = tencentAdData;
        helper = getActionHelper(card);
    }

    /**
     * Keeps one AdActionHelper per interceptor and rebinds it to card on later calls.
     */
    public AdActionHelper getActionHelper(AdvertisementCard card) {
        if (helper == null) {
            helper = AdActionHelper.newInstance(card);
        } else {
            helper.setAdCard(card);
        }
        return helper;
    }

    @Override
    public boolean doSomeThing() {
        // Runs for every card type, before the type check. The click URL is therefore rewritten
        // and the click reported even when doSomeThing returns false.
        adCard.setClickUrl(ThirdAdMonitorHelper.newInstance(
                adCard).updateThirdPartyClickUrl(adCard.thirdAdClickUrl, tencentAdData));
        AdvertisementUtil.reportTencentClickEvent(adCard, true,
                UUID.randomUUID().toString(), tencentAdData.getClickData());
        int adType = ThirdAdData.getAdType(adCard);
        if (adType == 1) {
            if (adCard.interactType == 1) {
                // Asynchronous: true is returned before the download details arrive, and
                // dealWithDownload runs later, inside the callback.
                TencentAdMonitorHelper.getDownloadUrl(adCard.getClickUrl(),
                        new TencentAdMonitorHelper.DownloadDataListener() {
                            @Override
                            public void onObtainData(TencentAdData.DownloadData data) {
                                // The fetched data replaces the card's action URL and download
                                // data only when it has a non-empty action URL; dealWithDownload
                                // runs either way.
                                if (data != null && !TextUtils.isEmpty(data.getActionUrl())) {
                                    adCard.actionUrl = data.getActionUrl();
                                    tencentAdData.setDownloadData(data);
                                    adCard.thirdAdData = tencentAdData;
                                }
                                dealWithDownload();
                            }
                        });
            } else {
                // Without a successful deep link, nothing is reported and false is returned.
                boolean open = helper.openWithDeepLink(context);
                if (!open) {
                    return false;
                }
                ThirdAdMonitorHelper.newInstance(adCard).reportThirdPartyEvents(adCard.getClickUrl(), false);
            }
            return true;
        }

        return false;
    }

    private void dealWithDownload() {
        // Three outcomes, checked in order. First, open the app. Second, try installing a file
        // path from waitForInstall. Third, delete the stored download record, reset status and
        // progress to 0, and offer a new download.
        if (AdvertisementUtil.appCanOpen(adCard, context)) {
            adCard.setDownloadStatus(102);
            helper.directOpenApk(context);
        } else {
            String path = InstallPackageFileUtil.waitForInstall(adCard);
            if (!TextUtils.isEmpty(path)) {
                adCard.setDownloadStatus(101);
                InstallPackageFileUtil.trySilentInstall(context, path, adCard, 1);
            } else {
                String newDownloadId = AdvertisementDbUtil.getAdCardNewDownloadId(adCard);
                AdvertisementDbUtil.deleteAdRecordByDownloadId(newDownloadId);
                adCard.setDownloadStatus(0);
                adCard.setDownloadProgress(0);
                confirmDownload();
            }
        }
    }

    /**
     * On Wi-Fi the download starts at once, with a "download now" prompt. Otherwise a dialog warns
     * that mobile data will be used; only its right button starts the download, and the left one
     * just dismisses it.
     */
    private void confirmDownload() {
        SimpleDialog.SimpleListener listener = new SimpleDialog.SimpleListener() {
            @Override
            public void onBtnLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onBtnRightClick(Dialog dialog) {
                helper.downloadApk(context, 1, null);
                dialog.dismiss();
            }
        };
        // Compared case-insensitively with "wifi". Any other network type takes the dialog path.
        boolean using_WIFI = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
        if (using_WIFI) {
            CustomizedToastUtil.showPrompt("立即下载", true);
            helper.downloadApk(context, 1, null);
        } else {
            String msg = "您当前处于非wifi环境下，下载将消耗您的数据流量";
            SimpleDialog confirmDialog = new SimpleDialog.SimpleDialogBuilder()
                    .setLeftBtnStr("取消")
                    .setRightBtnStr("继续")
                    .setMessage(msg)
                    .setSimpleListener(listener).createDialog(context);
            confirmDialog.show();
        }
    }
}
