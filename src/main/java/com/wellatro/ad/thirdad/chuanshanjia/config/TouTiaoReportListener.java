/*
 * Maps SDK feed ad callbacks for one card to AdvertisementUtil reports: show, click, download
 * start, pause, finish and install. Start and pause are reported only for the card last clicked,
 * which is tracked in the static TouTiaoFeedAdData.lastClickId that onAdClick writes.
 * mStartDownload limits the start report to one per download.
 */
package com.wellatro.ad.thirdad.chuanshanjia.config;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.LogUtils;

import java.util.UUID;

/**
 * 穿山甲广告事件监听类
 */
public class TouTiaoReportListener implements TouTiaoFeedAdData.OnTTNativeFeedAdListener {

    private static final String TAG = TouTiaoReportListener.class.getSimpleName();

    private AdvertisementCard mAdCard;
    private boolean mStartDownload;

    public TouTiaoReportListener(AdvertisementCard card) {
        mAdCard = card;
    }

    @Override
    public void onIdle() {
        LogUtils.d(TAG, "onIdle");
    }

    @Override
    public void onProgressUpdate(int progress) {
        if (mAdCard == null) {
            return;
        }
        // 仅对最近点击的广告上报开始下载
        if (TextUtils.equals(mAdCard.getTouTiaoId(), TouTiaoFeedAdData.lastClickId)) {

            // Example: after a click, progress updates of 0, 0 and 15 report one start.
            // onDownloadFailed clears the flag, so a retry that begins again at 0 reports start
            // again.
            if (progress == 0 && !mStartDownload) {
                mStartDownload = true;
                AdvertisementUtil.reportAppStartDownload(mAdCard, 1);
            }
        }

    }

    @Override
    public void onDownloadPaused() {
        LogUtils.d(TAG, "onDownloadPaused");
        if (mAdCard == null) {
            return;
        }
        if (TextUtils.equals(mAdCard.getTouTiaoId(), TouTiaoFeedAdData.lastClickId)) {
            AdvertisementUtil.reportAppDownloadPause(mAdCard, 1);
        }
    }

    @Override
    public void onDownloadFailed() {
        LogUtils.d(TAG, "onDownloadFailed");
        mStartDownload = false;

    }

    @Override
    public void onDownloadFinished() {
        LogUtils.d(TAG, "onDownloadFinished");
        if (mAdCard != null) {
            // Finish and install are reported for any card, not only the card last clicked.
            AdvertisementUtil.reportAppDownloadSuccess(mAdCard);
        }
        mStartDownload = false;
    }

    @Override
    public void onInstalled() {
        LogUtils.d(TAG, "onInstalled");
        if (mAdCard != null) {
            AdvertisementUtil.reportAppInstallSuccess(mAdCard);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        LogUtils.d(TAG, "onRenderSuccess");
    }

    @Override
    public void onRenderFail() {
        LogUtils.d(TAG, "onRenderFail");
    }

    @Override
    public void onAdShow() {
        LogUtils.d(TAG, "onAdShow");
        mStartDownload = false;
        AdvertisementUtil.reportViewEvent(mAdCard);
    }

    @Override
    public void onAdClick() {
        LogUtils.d(TAG, "onAdClicked");
        if (mAdCard != null) {
            // Recorded before the click report so that later progress and pause callbacks for this
            // card pass the lastClickId check. A click on another card moves the match to that
            // card.
            TouTiaoFeedAdData.lastClickId = mAdCard.getTouTiaoId();
            AdvertisementUtil.reportClickEvent(mAdCard, true, UUID.randomUUID().toString());
        }
    }

    @Override
    public void onDislikeClick() {
        LogUtils.d(TAG, "onDislikeClick");
    }
}
