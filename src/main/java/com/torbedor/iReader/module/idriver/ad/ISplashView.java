package com.torbedor.iReader.module.idriver.ad;

/**
 * The splash ad view of the ad module.
 */
public interface ISplashView {
}
