// Stand-in for the Huawei push 2.x PushEventReceiver. That push service is not rebuilt: the
// receiver gets no events from it and ignores what it is sent.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
