/*
 * Contract for a reward video ad: the host attaches reward and download listeners and then shows
 * it from an Activity on the main thread. The listener reports show, errors with a code and
 * message, reward verification with amount and name, clicks, close, caching and completion.
 */
package com.wellatro.ads;

import android.app.Activity;
import android.support.annotation.MainThread;

public interface YDRewardVideoAd {

    interface RewardVideoAdListener {
        void onAdShow();

        void onAdError(int code, String errorMsg);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClick();

        void onAdClose();

        void onRewardVideoCached();

        void onVideoComplete();
    }

    @MainThread
    void showRewardVideoAd(Activity activity);

    void setRewardVideoAdListener(RewardVideoAdListener rewardAdListener);

    void setDownloadListener(DownloadListener downloadListener);

}
