/*
 * Single-method contract for starting a splash ad load that reports to a splash load listener.
 */
package com.wellatro.ads;

public interface YDSplashAdLoader {

    void loadSplashAd(AdParams adParams, YDAd.SplashAdLoadListener listener);

}
