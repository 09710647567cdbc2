package com.wellatro.ad.download;

import android.app.DownloadManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdvertisementDbUtil;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.yddownload.download.YDDownloadListener;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AdDownloadListener implements YDDownloadListener {
    private Context context;

    private AdvertisementCard adCard;
    private int downloadSource;

    public AdDownloadListener(Context context, @NonNull AdvertisementCard adCard, int downloadSource) {
        this.context = context;
        this.adCard = adCard;
        this.downloadSource = downloadSource;
    }

    @Override
    public void onStart(String id, long range, long nowSize, float progress) {
        AdvertisementUtil.reportAppStartDownload(adCard, downloadSource);
        AdvertisementDbUtil.createAdRecord(adCard,
                "app_start_download",
                id,
                true);
    }

    @Override
    public void onResume(@NonNull String id, long range, long nowSize, float progress) {
        AdvertisementDbUtil.updateDownloadAdStatus(adCard, id, DownloadManager.STATUS_RUNNING, (int)progress);
    }

    @Override
    public void onProgress(String id, long range, long nowSize, float progress) {
        EventBus.getDefault().post(new DownloadEvent(id,
                adCard.getPackageName(),
                DownloadManager.STATUS_RUNNING,
                (int) progress));
    }

    @Override
    public void onPause(String id) {
        EventBus.getDefault().post(new DownloadEvent(id,
                adCard.getPackageName(),
                DownloadManager.STATUS_PAUSED,
                adCard.getDownloadProgress()));
        AdvertisementDbUtil.updateDownloadAdStatus(adCard, id, DownloadManager.STATUS_PAUSED, adCard.getDownloadProgress());
        AdvertisementUtil.reportAppDownloadPause(adCard, downloadSource);
    }

    @Override
    public void onCancel(String id) {
        EventBus.getDefault().post(new DownloadEvent(id,
                adCard.getPackageName(),
                0,
              0));
        AdvertisementDbUtil.deleteAdRecordByDownloadId(id);
        AdvertisementUtil.reportAppDownloadCancel(adCard, downloadSource);
    }

    @Override
    public void onFinish(String id, File file) {
        boolean finished = true;
        if (file != null && file.exists()) {
            String packageName = InstallPackageFileUtil.getPackageName(context, file.getAbsolutePath());
            adCard.setPackageName(packageName);
        }
        if (AdvertisementUtil.isAppInstalledAccordingToPackageName(adCard.getPackageName(), context)) {
            EventBus.getDefault().post(new DownloadEvent(id, adCard.getPackageName(),
                    102, 100));
        } else {
            finished = handleDownloadFinished(adCard, id);
        }

        if (finished) {
            EventBus.getDefault().post(new DownloadEvent(id, adCard.getPackageName(),
                    DownloadManager.STATUS_SUCCESSFUL, 100));
            adCard.setDownloadFinishTime(System.currentTimeMillis());
            AdDownloadUtil.startCheckInstallStatus(adCard);
        }

        // 在下载成功后进行上报
        if (adCard.getReportEvent() == 1 && finished) {
            AdvertisementUtil.reportAppDownloadSuccess(adCard);
            adCard.setEvent("app_download_success");
            AdvertisementDbUtil.updateDownloadAdStatus(adCard, id, DownloadManager.STATUS_SUCCESSFUL, 100);
        }
    }

    @Override
    public void onError(String id, String exception) {
        EventBus.getDefault().post(new DownloadEvent(id,
                adCard.getPackageName(),
                0,
                0));
    }

    private boolean handleDownloadFinished(@Nullable AdvertisementCard card,
                                           String downloadId) {
        try {
            YDDownloadManager manager = YDDownloadManager.Companion.getInstance();
            File file = manager.getFile(downloadId, false);
            if (file != null && file.exists()) {
                String fileUriPath = file.getAbsolutePath();
                if (card == null) {
                    // 这里直接安装
                    InstallPackageFileUtil.nonSilentInstall(fileUriPath, context, true);
                } else {
                    // apk包名和下载地址进行存储
                    AdvertisementDbUtil.addDownloadPackageRecord(card.getPackageName(),
                            fileUriPath);
                    // 尝试静默安装
                    InstallPackageFileUtil.trySilentInstall(context, fileUriPath, card, downloadSource);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
