// Stand-in for MiPush's MiPushClient. The Xiaomi push service is not rebuilt: registration
// succeeds with a registration id made and kept on this device, aliases and topics are kept in the
// app's preferences, each command's result goes to the app's PushMessageReceiver, and no messages
// arrive.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {
    private static final String PREFS = "mipush_client";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        sendCommand(context, "register", Collections.singletonList(regId));
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("reg_id").apply();
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    public static void setAlias(Context context, String alias, String category) {
        prefs(context).edit().putString("alias", alias).apply();
        sendCommand(context, "set-alias", Collections.singletonList(alias));
    }

    public static void subscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
        sendCommand(context, "subscribe-topic", Collections.singletonList(topic));
    }

    public static void unsubscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<String>()));
        topics.remove(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
        sendCommand(context, "unsubscibe-topic", Collections.singletonList(topic));
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("topics", new HashSet<String>()));
    }

    private static void sendCommand(Context context, String command, List<String> arguments) {
        Logger.log("MiPush command " + command + " " + arguments);
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, new MiPushCommandMessage(command, arguments, 0, null));
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
