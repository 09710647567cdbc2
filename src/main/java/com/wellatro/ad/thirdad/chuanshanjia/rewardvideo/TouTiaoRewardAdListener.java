/*
 * Receives playback callbacks from a YDRewardVideoAd and turns the ones that matter into
 * TouTiaoRewardAdEvent posts on the default EventBus, so subscribers learn the outcome without
 * holding the ad. The show, click, video-complete and cached callbacks only log. Closing posts
 * code 6, an error posts code 2, and reward verification posts 4 when the verify flag is true and
 * 3 when it is false.
 */
package com.wellatro.ad.thirdad.chuanshanjia.rewardvideo;

import com.wellatro.ad.ui.event.TouTiaoRewardAdEvent;
import com.wellatro.ads.YDRewardVideoAd;
import com.wellatro.news.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 穿山甲激励广告视频回调
 */
public class TouTiaoRewardAdListener implements YDRewardVideoAd.RewardVideoAdListener {
    private static final String TAG = TouTiaoRewardAdListener.class.getSimpleName();

    @Override
    public void onAdShow() {
        LogUtils.d(TAG, "onAdShow");
    }

    @Override
    public void onAdClick() {
        LogUtils.d(TAG, "onAdClick");
    }

    @Override
    public void onAdClose() {
        LogUtils.d(TAG, "onAdClose");
        EventBus.getDefault().post(new TouTiaoRewardAdEvent(6));
    }

    @Override
    public void onVideoComplete() {
        LogUtils.d(TAG, "onVideoComplete");
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.d(TAG, "onRewardVideoCached");
    }

    @Override
    public void onAdError(int error, String message) {
        LogUtils.d(TAG, "onVideoError");
        EventBus.getDefault().post(new TouTiaoRewardAdEvent(2));
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        LogUtils.d(TAG, "onRewardVerify " + rewardVerify);
        EventBus.getDefault().post(new TouTiaoRewardAdEvent(rewardVerify ? 4 : 3));
    }
}
