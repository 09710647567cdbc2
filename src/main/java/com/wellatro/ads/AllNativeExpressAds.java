/*
 * Groups loaded native express ads by SDK type under string keys, with synchronized add and
 * lookup.
 */
package com.wellatro.ads;

import java.util.HashMap;
import java.util.List;

public class AllNativeExpressAds {
    public HashMap<String, List<YDNativeExpressAd>> nativeExpressAds = new HashMap<>();

    public synchronized void addAdsBySdk(String sdkType, List<YDNativeExpressAd> ads) {
        nativeExpressAds.put(sdkType, ads);
    }

    /**
     * The int is converted with String.valueOf, so a list added under "1" is found by
     * getAdsBySdk(1), but one added under " 1" is never found.
     */
    public synchronized List<YDNativeExpressAd> getAdsBySdk(int sdkType) {
        // keys are stored as strings
        return nativeExpressAds.get(String.valueOf(sdkType));
    }
}
