package com.wellatro.ad.ui.splash;

/**
 * Receives the states of the launch screen and its splash ad, for reporting.
 */
public interface ISplashStateListener {

    void onShowSplashSuccess(String aid, String tid, int template);

    void showSplash(long aid, long stime, long etime, long ptime, boolean timeCond,
                    long timeDiff, long fetchConfigTime, long waitConfigTime, long fetchTime,
                    long downloadTime, long prepareTime);

    void onShowSplashFail();

    void onProcessConfigs(int startState);

    void onApiReturnResult(int receivingStatus);

    void onFinishDownloadMaterial(int status, long time);

    void onSkipSplash();

    void onShowLandingPage(int url_type, String aid);

    void onApiReturnInvalidData(int reason);
}
