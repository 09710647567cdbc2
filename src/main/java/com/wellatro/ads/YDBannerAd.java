/*
 * Contract for a loaded banner ad: the host renders it, takes its View, listens for show, click,
 * close and render outcome, and destroys it when done.
 */
package com.wellatro.ads;

import android.view.View;

public interface YDBannerAd {

    interface BannerAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderSuccess();

        void onRenderFail();
    }

    void render();

    View getAdView();

    void destroy();

    int getAdShowType();

    void setListener(BannerAdListener nativeExpressAdListener);

    void setDownloadListener(DownloadListener downloadListener);

}
