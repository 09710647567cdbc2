/*
 * Base splash ad that only stores the listener set by the host and returns it from getListener;
 * getAdView returns null here, so no view exists unless a subclass provides one.
 */
package com.wellatro.ads;

import android.view.View;

public class YDSplashAdImpl implements YDSplashAd {

    public SplashAdListener ydSplashAdListener;

    public SplashAdListener getListener() {
        return ydSplashAdListener;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void setListener(SplashAdListener splashAdListener) {
        this.ydSplashAdListener = splashAdListener;
    }

    public String getTag() {
        return "YDSplashAdImpl";
    }

}
