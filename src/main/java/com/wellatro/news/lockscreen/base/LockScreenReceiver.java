package com.wellatro.news.lockscreen.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.lockscreen.LockScreenActivity;

/**
 * Puts the lock screen news page up when the screen goes off, so that it is the first thing seen
 * when the screen comes on again; only while the lock screen is enabled for this device and user.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && LockScreenManager.getInstance().lockScreenEnable()) {
            LockScreenActivity.launchActivity(context);
        }
    }
}
