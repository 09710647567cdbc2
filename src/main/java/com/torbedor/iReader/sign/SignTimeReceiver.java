package com.torbedor.iReader.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the minute tick (the sign data is renewed just after midnight) and the reader's network
 * change (sign data or digest that failed to load is asked for again).
 */
class SignTimeReceiver extends BroadcastReceiver {
    final SignController controller;

    SignTimeReceiver(SignController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            controller.scheduleMidnightRefresh();
        } else if ("com.torbedor.iReader.net.change".equals(intent.getAction())) {
            controller.refreshOnResume();
        }
    }
}
