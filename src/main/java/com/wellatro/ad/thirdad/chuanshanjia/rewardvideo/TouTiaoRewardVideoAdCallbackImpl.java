/*
 * Bridges a load result from the loader to the shared data manager and to EventBus. On success the
 * ad is stored in the TouTiaoRewardVideoAdDataManager singleton before an event with code 1 and
 * the constructor's type is posted, so a subscriber reacting to that event can already fetch the
 * ad. A load error posts code 0, and list loads do nothing.
 */
package com.wellatro.ad.thirdad.chuanshanjia.rewardvideo;

import com.wellatro.ad.thirdad.chuanshanjia.base.OnTouTiaoAdCallback;
import com.wellatro.ad.ui.event.TouTiaoRewardAdEvent;
import com.wellatro.ads.YDRewardVideoAd;
import com.wellatro.news.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TouTiaoRewardVideoAdCallbackImpl implements OnTouTiaoAdCallback<YDRewardVideoAd> {

    private static final String TAG = TouTiaoRewardVideoAdCallbackImpl.class.getSimpleName();

    private int mType;

    public TouTiaoRewardVideoAdCallbackImpl(int type) {
        mType = type;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d(TAG, "onTouTiaoRewardAdLoad error: code: " + code + " message: " + message);
        EventBus.getDefault().post(new TouTiaoRewardAdEvent(0));
    }

    @Override
    public void onTouTiaoAdLoad(YDRewardVideoAd rewardVideoAd) {
        LogUtils.d(TAG, "onTouTiaoRewardAdLoad");
        TouTiaoRewardVideoAdDataManager.getInstance().updateTouTiaoAdData(rewardVideoAd);
        EventBus.getDefault().post(new TouTiaoRewardAdEvent(1, mType));
    }

    @Override
    public void onTouTiaoAdListLoad(List<YDRewardVideoAd> ydNativeFeedAds) {
    }
}
