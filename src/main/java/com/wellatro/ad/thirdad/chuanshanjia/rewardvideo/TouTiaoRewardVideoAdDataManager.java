/*
 * Process-wide holder of the most recently loaded reward video ad. requestTouTiaoAd starts a load
 * through TouTiaoRewardVideoLoader with a TouTiaoRewardVideoAdCallbackImpl, whose success path
 * calls updateTouTiaoAdData. Callers then check hasRewardVideoAd and call showRewardVideoAd. The
 * ad and the cache-request flag are plain fields shared by all these calls without locking.
 */
package com.wellatro.ad.thirdad.chuanshanjia.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.ad.thirdad.chuanshanjia.base.ITouTiaoAdLoader;
import com.wellatro.ad.ui.event.TouTiaoRewardAdEvent;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ads.YDRewardVideoAd;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class TouTiaoRewardVideoAdDataManager {

    private static final String TAG = TouTiaoRewardVideoAdDataManager.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TouTiaoRewardVideoAdDataManager sToutiaoRewardVideoAdDataManager = null;
    private boolean mIsForCacheRequest;
    private YDRewardVideoAd mRewardVideoAd;

    public static TouTiaoRewardVideoAdDataManager getInstance() {
        if (sToutiaoRewardVideoAdDataManager == null) {
            synchronized (TouTiaoRewardVideoAdDataManager.class) {
                if (sToutiaoRewardVideoAdDataManager == null) {
                    sToutiaoRewardVideoAdDataManager = new TouTiaoRewardVideoAdDataManager();
                }
            }
        }
        return sToutiaoRewardVideoAdDataManager;
    }

    private TouTiaoRewardVideoAdDataManager() {}

    /**
     * The argument must be non-null because a listener is set on it at once; the new ad replaces
     * any earlier one, and its playback callbacks then become EventBus events through
     * TouTiaoRewardAdListener.
     */
    public void updateTouTiaoAdData(YDRewardVideoAd rewardVideoAd) {
        mRewardVideoAd = rewardVideoAd;
        mRewardVideoAd.setRewardVideoAdListener(new TouTiaoRewardAdListener());
    }

    public YDRewardVideoAd getRewardVideoAd() {
        return mRewardVideoAd;
    }

    public boolean hasRewardVideoAd() {
        return mRewardVideoAd != null;
    }

    public void showRewardVideoAd(Activity activity) {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    public boolean isForCacheRequest() {
        return mIsForCacheRequest;
    }

    public void requestTouTiaoAd(boolean isForCache, int type) {
        // The flag is recorded before the enable check, so isForCacheRequest reflects the latest
        // request even when loading is switched off.
        mIsForCacheRequest = isForCache;
        // With the feature off, the stored ad is dropped and code 0 is posted, the same code a
        // load error produces.
        if (!AdExperimentConfig.getInstance().isTtEnable()) {
            mRewardVideoAd = null;
            LogUtils.d(TAG, "onVideoComplete");
            EventBus.getDefault().post(new TouTiaoRewardAdEvent(0));
            return;
        }

        // An empty code id for this type starts no load and posts no event.
        if (!TextUtils.isEmpty(AdExperimentConfig.getInstance().getTtRewardCodeId(type))) {
            ITouTiaoAdLoader touTiaoAdLoader = new TouTiaoRewardVideoLoader();
            touTiaoAdLoader.loadToutiaoAd(AdExperimentConfig.getInstance().getTtRewardCodeId(type),
                    new TouTiaoRewardVideoAdCallbackImpl(type),
                    1, DensityUtil.getScreenWidthDp(), 0);
        }
    }
}
