/*
 * Wraps one loaded TTNativeExpressAd as a YDBannerAd. View, render and destroy go straight to the
 * SDK ad, and its interaction type is translated into a show type. The loader calls bindListeners
 * after construction, which installs an SDK interaction listener. That listener relays click,
 * show, render and dismiss events to whatever BannerAdListener setListener last stored, and events
 * arriving while none is stored are dropped. Render failures are logged with the SDK tag and then
 * relayed without their code or message.
 */
package com.wellatro.ads.csj.banner;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wellatro.ads.DownloadListener;
import com.wellatro.ads.YDBannerAd;
import com.wellatro.ads.csj.CsjAdSdk;
import com.wellatro.ads.helper.LogUtils;

import java.util.Locale;

public class CsjBannerAdImpl implements YDBannerAd {

    /**
     * Set once in the constructor and never replaced. The methods here dereference it directly.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    private YDBannerAd.BannerAdListener bannerAdListener;

    protected DownloadListener downloadListener;

    public CsjBannerAdImpl(@NonNull TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    @Override
    public View getAdView() {
        return ttNativeExpressAd.getExpressAdView();
    }

    @Override
    public void render() {
        ttNativeExpressAd.render();
    }

    @Override
    public void destroy() {
        ttNativeExpressAd.destroy();
    }

    @Override
    public int getAdShowType() {
        // Interaction type 2 gives 4, 3 gives 2, 4 gives 3 and 5 gives 1; any other value falls
        // through to -1. For example, an ad reporting type 3 yields show type 2.
        int interactionType = ttNativeExpressAd.getInteractionType();
        switch (interactionType) {
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 1;
        }
        return -1;
    }

    @Override
    public void setListener(YDBannerAd.BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public void setDownloadListener(final DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Takes the ad as a parameter instead of reading the field; the loader passes the same
     * instance it constructed this object with. A null ad leaves events unbound. The anonymous
     * listener reads bannerAdListener only when an event fires, so setListener may be called after
     * binding.
     */
    void bindListeners(TTNativeExpressAd ttNativeExpressAd) {
        if (ttNativeExpressAd == null) {
            return;
        }

        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String errorMsg = String.format(Locale.CHINA, "%s %d %s", CsjAdSdk.SDK_TAG, code, msg);
                LogUtils.d(errorMsg);
                if (bannerAdListener != null) {
                    bannerAdListener.onRenderFail();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (bannerAdListener != null) {
                    bannerAdListener.onRenderSuccess();
                }
            }

            @Override
            public void onAdDismiss() {
                if (bannerAdListener != null) {
                    bannerAdListener.onAdClosed();
                }
            }
        });
    }
}
