/*
 * Builds an SDK ad request from a code id, ad count and size, and sends it through the base
 * loader's ad native object. Each ad returned is wrapped as a TouTiaoFeedAdData, in order, and the
 * list is passed to the caller's callback. Errors are passed on to the same callback.
 */
package com.wellatro.ad.thirdad.chuanshanjia.feeds;

import android.text.TextUtils;

import com.wellatro.ad.thirdad.chuanshanjia.base.OnTouTiaoAdCallback;
import com.wellatro.ad.thirdad.chuanshanjia.base.TouTiaoBaseAdLoader;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ads.AdParams;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDNativeExpressAd;
import com.wellatro.news.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoFeedAdLoader extends TouTiaoBaseAdLoader {
    private final String TAG="chuanshanjia";


    @Override
    public void loadToutiaoAd(String codeId, final OnTouTiaoAdCallback OnTouTiaoAdCallback, int adNum, float width, float height) {
        // With no ad native object or an empty code id nothing is requested and the callback is
        // never called, so the caller's stored ads are left as they were.
        if (getADNative() == null) {
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        AdParams adSlot = new AdParams.Builder()
                .setPosId(codeId)
                .setSize(width, height)
                .setAdCount(adNum)
                .build();
        getADNative().loadNativeExpressAd(adSlot, new YDAd.NativeExpressAdLoadListener() {

            @Override
            public void onError(int code, String message) {
                // With a null callback, errors are neither forwarded nor logged.
                if (OnTouTiaoAdCallback != null) {
                    OnTouTiaoAdCallback.onError(code, message);
                    LogUtils.d(TAG,"code:"+code+" ,message:"+message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<YDNativeExpressAd> ads) {
                // With a null callback the loaded ads are dropped without being wrapped or
                // rendered.
                if (OnTouTiaoAdCallback != null) {
                    // Capacity 2 matches the feed manager's request of two ads; the list grows if
                    // more arrive.
                    List<TouTiaoFeedAdData> touTiaoAdBeanList = new ArrayList<>(2);
                    for (YDNativeExpressAd ttFeedAd : ads) {
                        TouTiaoFeedAdData tiaoAdBean = TouTiaoFeedAdData.fromTTFeedAd(ttFeedAd);
                        touTiaoAdBeanList.add(tiaoAdBean);
                    }
                    OnTouTiaoAdCallback.onTouTiaoAdListLoad(touTiaoAdBeanList);
                }
            }
        });
    }

}
