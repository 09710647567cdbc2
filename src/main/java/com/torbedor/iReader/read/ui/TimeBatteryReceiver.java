package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the clock and battery in the page's info bar current: each minute tick hands the time to
 * the layout core, and both a tick and a battery change redraw the info bar.
 */
class TimeBatteryReceiver extends BroadcastReceiver {
    final BookBrowserFragment fragment;

    TimeBatteryReceiver(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.layoutCore == null || intent == null) {
            return;
        }
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            fragment.timeHelper.setToNow();
            fragment.layoutCore.setPhoneCurtTime(fragment.timeHelper.format("%H:%M"));
        }
        fragment.layoutCore.onRefreshInfobar();
    }
}
