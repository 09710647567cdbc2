/*
 * Presents native express ads from several SDKs as one YDNativeExpressAd and forwards each call to
 * a single chosen ad. addAd stores one ad per SDK type and wraps its callbacks so that they reach
 * whichever listeners are set on this object. setSdkTypeList supplies a priority order. getCurAd
 * picks the first type in that order that has a stored ad, or any stored ad when no order was
 * given, and keeps that choice until setSdkTypeList runs again. Until some ad is selected, calls
 * fall back to the superclass or do nothing.
 */
package com.wellatro.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixNativeExpressAdImpl extends YDNativeExpressAdImpl {

    /**
     * Cached selection. Once it is non-null, getCurAd returns it without looking at the map again;
     * only initSdkList resets it.
     */
    public YDNativeExpressAd curAd;

    public Map<String, YDNativeExpressAd> nativeAdMap = new HashMap<>();
    /**
     * Priority order of SDK types. Repeated setSdkTypeList calls append to it rather than replace
     * it, so earlier entries keep precedence.
     */
    public List<String> sdkTypeList = new ArrayList<>();


    /**
     * Splits a comma list, trimming spaces and skipping empty items: " 2, ,1" appends "2" then
     * "1". Clearing curAd makes the next getCurAd choose again using the new order.
     */
    private void initSdkList(String sdkTypes) {
        String[] sdkTypeArr = sdkTypes.split(",");

        for (String sdkType : sdkTypeArr) {
            if (sdkType != null) {
                sdkType = sdkType.trim();
                if (! TextUtils.isEmpty(sdkType)) {
                    sdkTypeList.add(sdkType);
                }
            }
        }

        curAd = null;
    }



    private synchronized YDNativeExpressAd getAdBySdk(String  sdkType) {
        return nativeAdMap.get(sdkType);
    }

    /**
     * Example: with order ["2","1"] and ads stored for "1" and "5", "2" misses, so "1" is found
     * and cached. With an empty order, the first key from the HashMap iterator is used, and that
     * key follows no defined order. If no listed type has an ad, curAd stays null and the search
     * repeats on the next call.
     */
    private synchronized YDNativeExpressAd getCurAd() {
        if (curAd == null) {
            int size = sdkTypeList.size();
            if (size > 0) {
                YDNativeExpressAd ad = null;
                for (int i = 0;i < size;i ++) {
                    ad = getAdBySdk(sdkTypeList.get(i));
                    if (ad != null) {
                        curAd = ad;
                        break;
                    }
                }
            } else {
                if (! nativeAdMap.isEmpty()) {
                    String sdkType = nativeAdMap.keySet().iterator().next();
                    this.curAd = nativeAdMap.get(sdkType);
                }
            }
        }

        return curAd;
    }

    /**
     * Gives each ad new wrappers that read this object's listener fields, so listeners set on the
     * mix later still receive the events. Adding a second ad under the same type replaces the map
     * entry but not an ad already cached in curAd.
     */
    public synchronized void addAd(String sdkType, YDNativeExpressAd ad) {
        ad.setListener(new CustomNativeExpressAdListener());
        ad.setDownloadListener(new CustomDownloadListener());
        ad.setVideoListener(new CustomVideoListener());
        nativeAdMap.put(sdkType, ad);
    }

    @Override
    public void bindDislike(Context context) {
        curAd = getCurAd();
        if (curAd != null) {
            curAd.bindDislike(context);
        }
    }

    /**
     * Only the map is emptied; curAd and sdkTypeList keep their values, so an ad selected earlier
     * is still the one used.
     */
    public synchronized void clear() {
        nativeAdMap.clear();
    }

    @Override
    public void destroy() {
        curAd = getCurAd();
        if (curAd != null) {
            curAd.destroy();
        }
    }

    @Override
    public int getAdActionType() {
        curAd = getCurAd();
        // When no ad is available, the base class value is returned.
        if (curAd == null) return super.getAdActionType();
        return curAd.getAdActionType();
    }

    @Override
    public int getAdShowType() {
        curAd = getCurAd();
        if (curAd == null) return super.getAdShowType();
        return curAd.getAdShowType();
    }

    @Override
    public View getAdView() {
        curAd = getCurAd();
        if (curAd == null) return super.getAdView();
        return curAd.getAdView();
    }

    @Override
    public void render() {
        curAd = getCurAd();
        if (curAd != null) {
            curAd.render();
        }
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        // Stored in the inherited field that CustomDownloadListener reads. It is not passed to the
        // stored ads, which already hold the wrapper.
        this.downloadListener = downloadListener;
    }

    @Override
    public void setListener(NativeExpressAdListener nativeExpressAdListener) {
        this.nativeExpressAdListener = nativeExpressAdListener;
    }

    @Override
    public synchronized void setSdkTypeList(String sdkTypes) {
        // Null or empty input is ignored, leaving the current order and selection unchanged.
        if (! TextUtils.isEmpty(sdkTypes)) {
            initSdkList(sdkTypes);
        }
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }


    /**
     * Forwards each callback to the listener currently set on the mix, and does nothing when none
     * is set.
     */
    public class CustomNativeExpressAdListener implements NativeExpressAdListener {
        private CustomNativeExpressAdListener() {
        }

        @Override
        public void onAdClick() {
            if (nativeExpressAdListener != null) nativeExpressAdListener.onAdClick();
        }

        @Override
        public void onAdShow() {
            if (nativeExpressAdListener != null) nativeExpressAdListener.onAdShow();
        }

        @Override
        public void onRenderFail() {
            if (nativeExpressAdListener != null) nativeExpressAdListener.onRenderFail();
        }

        @Override
        public void onRenderSuccess(View view) {
            if (nativeExpressAdListener != null) nativeExpressAdListener.onRenderSuccess(view);
        }

        @Override
        public void onDislikeClick() {
            if (nativeExpressAdListener != null) nativeExpressAdListener.onDislikeClick();
        }

        @Override
        public void onAdClosed() {
            if (nativeExpressAdListener != null) nativeExpressAdListener.onAdClosed();
        }
    }

    /**
     * Relays download events to the downloadListener set on the mix at the time each event fires.
     */
    public class CustomDownloadListener implements DownloadListener {
        private CustomDownloadListener() {
        }

        @Override
        public void onIdle() {
            if (downloadListener != null) downloadListener.onIdle();
        }

        @Override
        public void onDownloadFailed() {
            if (downloadListener != null) downloadListener.onDownloadFailed();
        }

        @Override
        public void onDownloadFinished() {
            if (downloadListener != null) downloadListener.onDownloadFinished();
        }

        @Override
        public void onDownloadPaused() {
            if (downloadListener != null) downloadListener.onDownloadPaused();
        }

        @Override
        public void onProgressUpdate(int progress) {
            if (downloadListener != null) downloadListener.onProgressUpdate(progress);
        }

        @Override
        public void onInstalled() {
            if (downloadListener != null) downloadListener.onInstalled();
        }
    }

    /**
     * Relays video events to the videoListener set on the mix at the time each event fires.
     */
    public class CustomVideoListener implements VideoListener {
        private CustomVideoListener() {
        }

        @Override
        public void onVideoLoad() {
            if (videoListener != null) videoListener.onVideoLoad();
        }

        @Override
        public void onVideoError(int what, String msg) {
            if (videoListener != null) videoListener.onVideoError(what, msg);
        }

        @Override
        public void onVideoComplete() {
            if (videoListener != null) videoListener.onVideoComplete();
        }

        @Override
        public void onVideoResume() {
            if (videoListener != null) videoListener.onVideoResume();
        }

        @Override
        public void onVideoPause() {
            if (videoListener != null) videoListener.onVideoPause();
        }

        @Override
        public void onProgressUpdate(long position, long total) {
            if (videoListener != null) videoListener.onProgressUpdate(position, total);
        }

        @Override
        public void onClickRetry() {
            if (videoListener != null) videoListener.onClickRetry();
        }

        @Override
        public void onVideoStartPlay() {
            if (videoListener != null) videoListener.onVideoStartPlay();
        }
    }
}
