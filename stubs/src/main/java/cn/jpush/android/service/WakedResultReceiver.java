// Stand-in for JPush's WakedResultReceiver: receives the broadcast that tells the app it was woken,
// and hands the wake type (the int extra "type") to onWake.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int wakeType = intent == null ? 0 : intent.getIntExtra("type", 0);
        onWake(wakeType);
        onWake(context, wakeType);
    }

    public void onWake(int wakeType) {
    }

    public void onWake(Context context, int wakeType) {
    }
}
