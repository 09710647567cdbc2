package com.torbedor.iReader.module.idriver.ad;

/**
 * An ad view of the ad module, placed by the reader.
 */
public interface IAdView {

    void initAdManager();

    void onDestroy();
}
