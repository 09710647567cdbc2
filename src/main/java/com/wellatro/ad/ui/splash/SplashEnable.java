/*
 * Declares one flag constant, SPLASH_FINISHED, equal to 1.
 */
package com.wellatro.ad.ui.splash;

public interface SplashEnable {

    int SPLASH_FINISHED = 0x01;
}
