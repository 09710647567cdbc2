/*
 * Single-method contract for starting a native express ad load that reports to a native express
 * load listener.
 */
package com.wellatro.ads;

public interface YDNativeExpressAdLoader {

    void loadNativeExpressAd(AdParams adParams, YDAd.NativeExpressAdLoadListener listener);

}
