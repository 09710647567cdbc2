/*
 * Single-method contract for starting a reward video load that reports to a reward video load
 * listener.
 */
package com.wellatro.ads;

public interface YDRewardVideoAdLoader {

    void loadRewardVideoAd(AdParams adParams, YDAd.RewardVideoAdLoadListener listener);
}
