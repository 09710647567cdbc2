/*
 * Sends each kind of ad view report at most once per bound card, using boolean flags until
 * cancelled. The general view report can be sent at once or delayed, and the Tencent-only view
 * report works the same way, except that video ads are reported only while playing. A delayed
 * report posts a runnable on a main-looper Handler that calls the immediate method; the immediate
 * methods remove any pending runnable and set both of their flags. cancelAllAdViewEvent clears the
 * flags, so a rebound card can report again.
 */
package com.wellatro.ad.ui.content.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.video.VideoManager;

import java.util.HashMap;

public class ViewReportManager {
    private final Handler mHandler;
    private boolean hasSendDelayReport, hasTencentViewDelayReport;
    private boolean hasReportView, hasReportTencentView, hasReportAdViewEvent;
    private AdvertisementCard mAdCard;
    private HashMap<String, String> extendParameters;

    public ViewReportManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setAdCard(AdvertisementCard mAdCard) {
        // When the new card has the same aid as the old one, its viewId is copied over, so
        // rebinding the same ad keeps its view id.
        if (this.mAdCard != null && this.mAdCard.getAid() == mAdCard.getAid()) {
            mAdCard.viewId = this.mAdCard.viewId;
        }
        this.mAdCard = mAdCard;
    }

    public void doViewReport() {
        if (hasReportView) return;
        mHandler.removeCallbacks(mViewReportRunnable);
        AdvertisementUtil.reportViewNSEvent(mAdCard);
        // Setting hasSendDelayReport as well stops a later doViewDelayReport from scheduling a
        // second report.
        hasReportView = hasSendDelayReport = true;
    }

    public void doViewDelayReport(int delayReportTime) {
        // For example, doViewDelayReport(1000) posts the runnable, and a second call within that
        // second is ignored.
        if (hasSendDelayReport || hasReportView) return;
        mHandler.postDelayed(mViewReportRunnable, delayReportTime);
        hasSendDelayReport = true;
    }

    public void cancelViewDelayReport() {
        // doViewReport sets both flags, so this also undoes an immediate report, letting it be
        // sent again.
        if (hasSendDelayReport) {
            mHandler.removeCallbacks(mViewReportRunnable);
            hasReportView = hasSendDelayReport = false;
        }
    }

    public void doTencentViewDelayReport(int delayReportTime) {
        if (hasTencentViewDelayReport || hasReportTencentView || !ThirdAdData.isTencentAd(mAdCard)) return;
        // Video ads are never scheduled; they are reported at once only while playing, and
        // otherwise no flag is set, so a later call can try again.
        if (AdvertisementUtil.isVideoAd(mAdCard)) {
            if (VideoManager.getInstance().isVideoDocActingPlaying(mAdCard.videoUrl)) {
                doTencentViewReport();
            }
        } else {
            mHandler.postDelayed(mTencentReportRunnable, delayReportTime);
            hasTencentViewDelayReport = true;
        }
    }

    public void cancelTencentViewDelayReport() {
        if (hasTencentViewDelayReport) {
            mHandler.removeCallbacks(mTencentReportRunnable);
            hasTencentViewDelayReport = hasReportTencentView = false;
        }
    }

    public void doTencentViewReport() {
        if (hasReportTencentView || !ThirdAdData.isTencentAd(mAdCard)) return;
        mHandler.removeCallbacks(mTencentReportRunnable);
        AdvertisementUtil.reportThirdAdViewEvent(mAdCard);
        hasReportTencentView = hasTencentViewDelayReport = true;
    }

    public void reportAdViewEvent() {
        if (hasReportAdViewEvent) return;
        // Third-party ads use the original view event; other ads send the extra parameters.
        if (ThirdAdData.isThirdAd(mAdCard)) {
            AdvertisementUtil.reportViewOriginalEvent(mAdCard);
        } else {
            AdvertisementUtil.reportViewEvent(mAdCard, getParameters());
        }
        hasReportAdViewEvent = true;
    }

    public void reportThirdAdViewEvent() {
        // This path has no flag guard; Tencent ads are skipped here and reported through
        // doTencentViewReport instead.
        if (!ThirdAdData.isTencentAd(mAdCard)) {
            AdvertisementUtil.reportThirdAdViewEvent(mAdCard, !ThirdAdData.isZhongshiAd(mAdCard));
        }
    }

    public void cancelAdViewEvent() {
        if (hasReportAdViewEvent) {
            hasReportAdViewEvent = false;
        }
    }

    public void cancelAllAdViewEvent() {
        cancelAdViewEvent();
        cancelViewDelayReport();
        cancelTencentViewDelayReport();
    }

    public void putExtendParameter(String key, String value) {
        // Empty keys or values are dropped; the map is created lazily and is not cleared by the
        // cancel methods.
        if (TextUtils.isEmpty(key)) return;
        if (TextUtils.isEmpty(value)) return;
        getParameters().put(key, value);
    }

    private HashMap<String, String> getParameters() {
        if (extendParameters == null) {
            extendParameters = new HashMap<>();
        }
        return extendParameters;
    }

    /**
     * The runnables are kept as fields so removeCallbacks matches the same instance that was
     * posted.
     */
    private final Runnable mTencentReportRunnable = new Runnable() {
        @Override
        public void run() {
            doTencentViewReport();
        }
    };

    private final Runnable mViewReportRunnable = new Runnable() {
        @Override
        public void run() {
            doViewReport();
        }
    };
}
