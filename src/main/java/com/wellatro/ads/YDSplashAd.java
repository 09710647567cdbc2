/*
 * Contract for a splash ad that exposes its View and takes one listener for show, click, close,
 * skip and timeout events.
 */
package com.wellatro.ads;

import android.view.View;

public interface YDSplashAd {

    interface SplashAdListener {
        /**
         * 广告展示回调
         */
        void onAdShow();

        /**
         * 广告点击回调
         */
        void onAdClick();

        /**
         * 广告关闭回调，展示停止
         */
        void onAdClosed();

        /**
         * 广告跳过按钮回调
         */
        void onAdSkip();

        /**
         * 广告超时回调
         */
        void onAdTimeover();
    }

    View getAdView();

    void setListener(SplashAdListener splashAdListener);

}
