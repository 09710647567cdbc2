/*
 * Reminds the user about a downloaded APK left uninstalled for more than five minutes.
 * checkInstallStatus queues CHECK_START five minutes ahead, and handleMessage runs doCheck.
 * doCheck either posts a CheckInstallEvent or re-queues itself for the rest of the interval.
 * CHECK_STOP removes any pending CHECK_START, and messages run on the Looper of the creating
 * thread.
 */
package com.wellatro.ad.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdvertisementDbUtil;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.ui.event.CheckInstallEvent;
import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.news.preference.GlobalConfig;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查安装包下载完成后是否超过5分钟未安装
 * 超过5分钟没安装，提示用户安装
 */


public class AdInstallCheckHandler extends Handler {

    private final static String TAG = AdInstallCheckHandler.class.getSimpleName();

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long CHECK_TIME_INTERVAL = 5 * 60 * 1000;


    private static final int CHECK_START = 100;
    private static final int CHECK_STOP = 101;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CHECK_START) {
            doCheck((AdvertisementCard) msg.obj);
        } else if (msg.what == CHECK_STOP) {
            removeMessages(CHECK_START);
        }
    }

    // check the apk, whether it was downloaded more than 5 mins and
    // it is not installed,
    // if result is true, post an event to remind user to install.
    private void doCheck(AdvertisementCard apk) {
        apk = getValidInstallPackage(apk);
        if (apk != null) {
            long elapsedTime = System.currentTimeMillis() - apk.getDownloadFinishTime();

            // For example, a download finished 120000 ms ago is checked again after 300000 -
            // 120000 = 180000 ms. The re-queued message carries this card, so later checks stay on
            // it. Once elapsed time exceeds 300000, the event is posted and no further check is
            // queued.
            if (elapsedTime > CHECK_TIME_INTERVAL) {
                EventBus.getDefault().post(new CheckInstallEvent(apk));
            } else {
                Message msg = obtainMessage(CHECK_START, apk);
                sendMessageDelayed(msg, CHECK_TIME_INTERVAL - elapsedTime);
            }
        } else {
            // no install package or install package is expired, end check
            endCheck();
        }
    }

    /*
        查找未提示过、可安装且非第三方广告的安装包，过期的记录会被删除
        * */
    private AdvertisementCard getValidInstallPackage(AdvertisementCard apk) {
        long now = System.currentTimeMillis();
        // With no card given, the first stored record is taken whose tip was never shown, whose
        // APK waits for install and that is not a third-party ad. A given card skips these
        // filters.
        if ((apk == null)) { // if no ad is given, pick one from the download records
            ArrayList<AdvertisementCard> downloadAdList = AdvertisementDbUtil.getValidDownloadRecords();
            if (downloadAdList != null && downloadAdList.size() > 0) {
                for (AdvertisementCard temp : downloadAdList) {
                    if (!GlobalConfig.getInstance().adInstallTipShown(temp.getAid()) && !TextUtils
                            .isEmpty(InstallPackageFileUtil.waitForInstall(temp)) && !ThirdAdData.isThirdAd(temp)) {
                        apk = temp;
                        break;
                    }
                }
            }
        }

        // Expired cards are deleted from the database and dropped. A card whose APK no longer
        // waits for install is dropped without deletion.
        if ((apk != null) && (now > apk.getExpireTime())) {
            AdvertisementDbUtil.removeAdRecord(apk);
            apk = null;
        }

        if ((apk != null) && TextUtils.isEmpty(InstallPackageFileUtil.waitForInstall(apk))) {
            apk = null;
        }

        return apk;
    }

    private void endCheck() {
        sendEmptyMessage(CHECK_STOP);
    }

    public void checkInstallStatus(AdvertisementCard adCard) {
        Message msg = obtainMessage(CHECK_START, adCard);
        sendMessageDelayed(msg, CHECK_TIME_INTERVAL);
    }

}
