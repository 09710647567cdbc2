/*
 * Adapts the TTAdSdk ad network to the YDAd and SDKInitializer interfaces. init configures the SDK
 * with the caller's app identity, and each load method passes its AdParams and listener to a
 * loader for that ad format. The four loaders are created on the first request for their format
 * and then reused. They are all built from the Context given to the constructor, not the one given
 * to init. Every loader calls TTAdSdk.getAdManager(), and the SDK is configured only in init, so
 * init belongs before the first load.
 */
package com.wellatro.ads.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.wellatro.ads.AdParams;
import com.wellatro.ads.Config;
import com.wellatro.ads.SDKInitializer;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.csj.banner.CsjBannerAdLoader;
import com.wellatro.ads.csj.nativeexpress.CsjNativeExpressAdLoader;
import com.wellatro.ads.csj.rewardvideo.CsjRewardVideoAdLoader;
import com.wellatro.ads.csj.splash.CsjSplashAdLoader;

public class CsjAdSdk implements YDAd, SDKInitializer {

    /**
     * Tag written into each request's AdParams through setSdk and put at the front of the log and
     * error strings formatted across the csj package.
     */
    public static final String SDK_TAG = "1";

    private Context context;

    /**
     * Each loader field stays null until its format is first requested. After that, one instance
     * serves every later request of that format, so state a loader keeps per request, such as its
     * last AdParams, is overwritten by the next call.
     */
    private CsjSplashAdLoader splashAdLoader;
    private CsjNativeExpressAdLoader expressAdByNativeLoader;
    private CsjRewardVideoAdLoader rewardVideoAdLoader;
    private CsjBannerAdLoader bannerAdLoader;

    public CsjAdSdk(Context context) {
        this.context = context;
    }

    @Override
    public void init(Context context, Config config, String appId, String appName, String appSecret) {
        // Only appId, appName and config.isDebug() come from the caller. Every other option is
        // fixed in this builder, so changing one means editing it here.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(0)
                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(config.isDebug()) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .httpStack(new TouTiaoAdOkStack())
                .build());
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void loadSplashAd(AdParams params, final SplashAdLoadListener splashAdListener) {
        if (splashAdLoader == null) {
            splashAdLoader = new CsjSplashAdLoader(context);
        }
        splashAdLoader.loadSplashAd(params, splashAdListener);
    }

    @Override
    public void loadNativeExpressAd(AdParams params, final NativeExpressAdLoadListener nativeExpressAdLoadListener) {
        if (expressAdByNativeLoader == null) {
            expressAdByNativeLoader = new CsjNativeExpressAdLoader(context);
        }
        expressAdByNativeLoader.loadNativeExpressAd(params, nativeExpressAdLoadListener);
    }

    @Override
    public void loadRewardVideoAd(AdParams params, RewardVideoAdLoadListener rewardVideoAdLoadListener) {
        if (rewardVideoAdLoader == null) {
            rewardVideoAdLoader = new CsjRewardVideoAdLoader(context);
        }
        rewardVideoAdLoader.loadRewardVideoAd(params, rewardVideoAdLoadListener);
    }

    @Override
    public void loadBannerAd(AdParams params, BannerAdLoadListener bannerAdLoadListener) {
        if (bannerAdLoader == null) {
            bannerAdLoader = new CsjBannerAdLoader(context);
        }
        bannerAdLoader.loadBannerAd(params, bannerAdLoadListener);
    }
}
