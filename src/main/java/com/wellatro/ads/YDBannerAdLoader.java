/*
 * Single-method contract for starting a banner ad load that reports to a banner load listener.
 */
package com.wellatro.ads;

public interface YDBannerAdLoader {

    void loadBannerAd(AdParams adParams, YDAd.BannerAdLoadListener listener);

}
