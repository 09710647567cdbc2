// Stand-in for Getui's PushManager. The Getui push service is not rebuilt: registration succeeds
// with a client id made and kept on this device and handed to the app's GTIntentService; the on/off
// switch and alias are kept in the app's preferences; no messages arrive.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_push";
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
        sendClientId(context);
    }

    public void registerPushIntentService(Context context, Class<?> service) {
        intentService = service;
        sendClientId(context);
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    public boolean bindAlias(Context context, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        prefs(context).edit().remove("alias").apply();
        return true;
    }

    private void sendClientId(Context context) {
        if (intentService != null) {
            Intent intent = new Intent(context, intentService);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
            context.startService(intent);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
