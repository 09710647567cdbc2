/*
 * Wraps a loaded TTRewardVideoAd so its events reach the listeners of YDRewardVideoAdImpl. The
 * constructor registers two adapter objects on the SDK ad. One turns show, click, close,
 * completion, error, reward and skip callbacks into RewardVideoAdListener calls, and the other
 * turns download callbacks into downloadListener calls. Both adapters read the listener fields
 * inherited from the base class at event time, so a listener set after construction still gets
 * later events. A cached flag, set by the loader, lets a listener attached after caching still
 * receive onRewardVideoCached.
 */
package com.wellatro.ads.csj.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.wellatro.ads.Errors;
import com.wellatro.ads.YDRewardVideoAd;
import com.wellatro.ads.YDRewardVideoAdImpl;
import com.wellatro.ads.helper.LogUtils;

import java.util.Locale;

public class CsjRewardVideoAdImpl extends YDRewardVideoAdImpl {

    /**
     * The SDK ad that events come from and that showRewardVideoAd delegates to; the constructor
     * takes it as non-null.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Set true by the loader once the SDK reports the video cached, and read when a listener is
     * attached so that event can be replayed.
     */
    boolean videoCached = false;

    public CsjRewardVideoAdImpl(@NonNull Context context, @NonNull TTRewardVideoAd ttRewardVideoAd) {
        this.ttRewardVideoAd = ttRewardVideoAd;

        // Field initializers run before this constructor body, so both adapter fields are already
        // built when they are registered here.
        this.ttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
        this.ttRewardVideoAd.setDownloadListener(ttAppDownloadListener);
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        // With a null ad or a null activity the call does nothing and no event is reported.
        if (ttRewardVideoAd != null && activity != null) {
            ttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void setRewardVideoAdListener(YDRewardVideoAd.RewardVideoAdListener rewardVideoAdListener) {
        super.setRewardVideoAdListener(rewardVideoAdListener);
        // Replays the cache event for a listener attached after caching: if the video is cached
        // first and the listener is set afterwards, the listener still gets onRewardVideoCached
        // from here.
        if (isVideoCached() && rewardVideoAdListener != null) {
            rewardVideoAdListener.onRewardVideoCached();
        }
    }

    private boolean isVideoCached() {
        return videoCached;
    }

    public void setVideoCached(boolean videoCached) {
        this.videoCached = videoCached;
    }

    /**
     * Every callback checks the inherited listener for null, so an event that arrives with no
     * listener is dropped, not queued.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            // The SDK callback carries no detail, so the fixed video-error code and message are
            // logged and passed on.
            String logMsg = String.format(Locale.CHINA, "%s %s", "1", Errors.ERR_VIDEO_ERROR.getMessage());
            LogUtils.d(logMsg);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdError(Errors.ERR_VIDEO_ERROR.getError(), logMsg);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }
        }

        // A skip is reported as onAdClose, so the listener never sees a separate skip event.
        @Override
        public void onSkippedVideo() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
        }
    };

    /**
     * Download events are forwarded without file or app names; only a failure logs those names.
     */
    private TTAppDownloadListener ttAppDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (downloadListener != null) {
                downloadListener.onIdle();
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (downloadListener != null) {
                // 0 until the download ends: listeners take progress 0 as the download's start.
                downloadListener.onProgressUpdate(totalBytes > 0 ? (int) (currBytes / totalBytes) : 0);
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (downloadListener != null) {
                downloadListener.onDownloadPaused();
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            String logMsg = String.format(Locale.CHINA, "%s %s %s", "1", fileName, appName);
            LogUtils.d(logMsg);
            if (downloadListener != null) {
                downloadListener.onDownloadFailed();
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (downloadListener != null) {
                downloadListener.onDownloadFinished();
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (downloadListener != null) {
                downloadListener.onInstalled();
            }
        }
    };


}
