package com.wellatro.news.push.rom;

import android.os.Bundle;

import com.wellatro.news.push.xiaomi.Constants;
import com.wellatro.news.replugin.export.ThirdPush;

/**
 * Xiaomi's push (MiPush), the default channel: each call becomes a push action for the built-in
 * Xiaomi channel. Registering with no app id or key uses the channel's own.
 */
public class XiaomiPush implements IThirdPush {

    @Override
    public void init() {
        registerPush();
    }

    @Override
    public void connectPush() {
        ThirdPush.delegate(Constants.Push.XIAOMI, Constants.Push.ACTION_CONNECT, null);
    }

    @Override
    public void disconnectPush() {
        ThirdPush.delegate(Constants.Push.XIAOMI, Constants.Push.ACTION_DISCONNECT, null);
    }

    @Override
    public void registerPush() {
        ThirdPush.delegate(Constants.Push.XIAOMI, Constants.Push.ACTION_REGISTER, null);
    }

    @Override
    public void unRegisterPush() {
        ThirdPush.delegate(Constants.Push.XIAOMI, Constants.Push.ACTION_UNREGISTER, null);
    }

    @Override
    public String getToken() {
        return ThirdPush.getToken(Constants.Push.XIAOMI);
    }

    @Override
    public void setAlias(String alias) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Push.XIAOMI_PUSH_TOKEN, alias);
        ThirdPush.delegate(Constants.Push.XIAOMI, Constants.Push.ACTION_SETALIAS, bundle);
    }

    @Override
    public void registerTopic(String[] topics) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("topics", topics);
        ThirdPush.delegate(Constants.Push.XIAOMI, Constants.Push.ACTION_REGISTER_TOPIC, bundle);
    }
}
