package com.wellatro.nightmode.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers views that follow the night-mode assist broadcast, which screens send after their own
 * theme switch (NightModeUtil.nightmodeAssist) for parts the view tree does not reach.
 */
public final class NMAssistBroadcastUtil {

    private NMAssistBroadcastUtil() {
    }

    public static BroadcastReceiver registerNMAssistBroadcast(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return receiver;
        }
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, new IntentFilter(NightModeUtil.ACTON_NIGHTMODE_ASSIST));
        return receiver;
    }

    public static void unregisterNMAssistBroadcast(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
