/*
 * Abstract base for reward video ads that stores the reward and download listeners set by the host
 * and exposes the reward listener through a getter. It leaves showRewardVideoAd to subclasses.
 */
package com.wellatro.ads;

public abstract class YDRewardVideoAdImpl implements YDRewardVideoAd {

    public RewardVideoAdListener rewardVideoAdListener;
    public DownloadListener downloadListener;

    public RewardVideoAdListener getRewardVideoAdListener() {
        return rewardVideoAdListener;
    }

    public String getTag() {
        return "YDRewardVideoAdImpl";
    }

    @Override
    public void setRewardVideoAdListener(RewardVideoAdListener rewardAdListener) {
        this.rewardVideoAdListener = rewardAdListener;
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
