/*
 * Builds request parameters from a code id and count and loads reward video ads through the native
 * ad object that TouTiaoBaseAdLoader supplies, forwarding the error or the loaded ad to the given
 * OnTouTiaoAdCallback. When there is no native object or the code id is empty, it returns without
 * calling the callback, so the caller gets no answer at all.
 */
package com.wellatro.ad.thirdad.chuanshanjia.rewardvideo;

import android.text.TextUtils;

import com.wellatro.ad.thirdad.chuanshanjia.base.OnTouTiaoAdCallback;
import com.wellatro.ad.thirdad.chuanshanjia.base.TouTiaoBaseAdLoader;
import com.wellatro.ads.AdParams;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDRewardVideoAd;

public class TouTiaoRewardVideoLoader extends TouTiaoBaseAdLoader {

    @Override
    public void loadToutiaoAd(String adCodeId, final OnTouTiaoAdCallback onTouTiaoAdCallback,
                              int adCount, float width, float height) {
        if (getADNative() == null) {
            return;
        }
        if (TextUtils.isEmpty(adCodeId)) {
            return;
        }
        // The request carries only the position id and count; the data manager passes a count of
        // 1.
        AdParams adSlot = new AdParams.Builder()
                .setPosId(adCodeId)
                .setAdCount(adCount)
                .build();
        getADNative().loadRewardVideoAd(adSlot, new YDAd.RewardVideoAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                onTouTiaoAdCallback.onError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(YDRewardVideoAd ttRewardVideoAd) {
                onTouTiaoAdCallback.onTouTiaoAdLoad(ttRewardVideoAd);
            }
        });
    }
}
