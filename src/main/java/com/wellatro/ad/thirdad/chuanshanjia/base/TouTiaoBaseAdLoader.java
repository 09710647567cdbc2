/*
 * Base loader that, when constructed, asks TouTiaoAdManager for the SDK and creates a YDAd only if
 * the SDK is already initialised. Otherwise getADNative returns null for this loader's whole
 * lifetime, because nothing creates the object again.
 */
package com.wellatro.ad.thirdad.chuanshanjia.base;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.wellatro.ad.thirdad.chuanshanjia.config.TouTiaoAdManager;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDAdSdk;

public abstract class TouTiaoBaseAdLoader implements ITouTiaoAdLoader {

    public static final int MAX_ADIMAGE_HEIGHT = 960;       //广告图片允许的最大高度
    public static final int MAX_ADIMAGE_WIDTH = 540;        //广告图片允许的最大宽度

    private TTAdNative mTTAdNative;

    private YDAd mYDAd;

    public TouTiaoBaseAdLoader() {
        YDAdSdk ttSdk = TouTiaoAdManager.getInstance().getAdSDK();
        if (ttSdk != null) {
            mYDAd = YDAdSdk.getInstance().createYDAd();
        }

    }

    /**
     * 获取广告数据请求类
     */
    public YDAd getADNative() {
        return mYDAd;
    }
}
