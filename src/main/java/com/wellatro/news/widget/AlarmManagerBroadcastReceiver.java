/*
 * Calls WellatroAppWidgetProvider.setData() for every broadcast it receives, without reading the
 * intent.
 */
package com.wellatro.news.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WellatroAppWidgetProvider.setData();
    }
}
