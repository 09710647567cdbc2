/*
 * Contract for a loaded native express ad that the host renders, places through getAdView and
 * releases with destroy. Its listener reports show, click, close, dislike and render results and
 * receives the rendered View on success. Separate setters attach download and video listeners.
 */
package com.wellatro.ads;

import android.content.Context;
import android.view.View;

public interface YDNativeExpressAd {

    interface NativeExpressAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onDislikeClick();

        void onRenderSuccess(View view);

        void onRenderFail();
    }

    void render();

    void bindDislike(Context activity);

    View getAdView();

    void destroy();

    int getAdShowType();

    void setListener(NativeExpressAdListener nativeExpressAdListener);

    void setDownloadListener(DownloadListener downloadListener);

    void setSdkTypeList(String sdkTypeList);

    int getAdActionType();

    void setVideoListener(VideoListener videoListener);

}
