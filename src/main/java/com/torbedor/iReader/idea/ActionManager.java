package com.torbedor.iReader.idea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.torbedor.iReader.app.APP;

/**
 * The reader's in-app broadcasts (download, plug-in, login and batch events): they go through the
 * app's local broadcast manager and reach only receivers registered here.
 */
public final class ActionManager {

    private ActionManager() {
    }

    private static LocalBroadcastManager manager() {
        Context context = APP.getAppContext();
        return context == null ? null : LocalBroadcastManager.getInstance(context);
    }

    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager manager = manager();
        if (manager != null && intent != null) {
            manager.sendBroadcast(intent);
        }
    }

    /** Delivers to every receiver before returning, in the order they were registered. */
    public static void sendOrderedBroadcast(Intent intent) {
        LocalBroadcastManager manager = manager();
        if (manager != null && intent != null) {
            manager.sendBroadcastSync(intent);
        }
    }

    public static void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager manager = manager();
        if (manager != null && receiver != null && filter != null) {
            manager.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterBroadcastReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager manager = manager();
        if (manager != null && receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }
}
