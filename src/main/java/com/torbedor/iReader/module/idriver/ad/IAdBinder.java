package com.torbedor.iReader.module.idriver.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.torbedor.iReader.module.idriver.IBinder;

/**
 * The ad module (a plug-in): its views, switches and strategy.
 */
public interface IAdBinder extends IBinder {
    ISplashView getSplashView(Context context, Handler handler);
    void loadAdStrategy(String from);
    boolean showAd(String key);
    boolean isSwitchOn();
    void onEventMsg(int event, String message);
    String adTypeSwitchOn();
    void loadAdSchedule();
    void loadAdStrategy(String where, String from);
    IAdView getAdView(String adKey, Activity activity);
    IAdView getAdView(String adKey, Activity activity, Handler handler);
    boolean isShowAd(Bundle params);
    String[] getAdSource(String adKey);
}
