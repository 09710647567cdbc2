// Stand-in for RePlugin's DummyReceiver: a receiver that takes the place of a plug-in's missing one
// and ignores what it gets.
package com.qihoo360.replugin.component.dummy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DummyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
