/*
 * Declares the splash flow's steps: process methods each carry out one state, and fire methods
 * take a timeout, API result or download result, which LaunchScreenStateHandler applies only if it
 * still matches the current state.
 */
package com.wellatro.ad.ui.splash;

import com.wellatro.ad.data.SplashScreenConfig;

interface LaunchScreenStateMachine {
    void processCheckSplashState(final long fetchTime);

    SplashScreenConfig processShowLocalSplashState();

    boolean processShowSplashScreenState(SplashScreenConfig splashScreenConfig, long startTime, long fetchTime, long waitingTime, long fetchedTime, long imageDownloadTime);

    void processDropSplashData();

    void processDeleteProblematicMateriel(String localPath);

    void processFetchSplashImage(final SplashScreenConfig splashConfig, long delay);

    void processUpdateSplashState(SplashScreenConfig[] splashScreenConfigArray);

    void fireExceedTimeEvent(final int event, long delay);

    void fireGetSplashEvent(final SplashScreenConfig[] config, boolean hasFetchReponseSuccess);

    void fireDownloadSplashEvent(final SplashScreenConfig splashConfig);

}
