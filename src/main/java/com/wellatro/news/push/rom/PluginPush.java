package com.wellatro.news.push.rom;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugexport.IPush;
import com.wellatro.news.push.xiaomi.Constants;
import com.wellatro.news.replugin.export.imp.PushCallbackImp;

/**
 * A maker's push channel that comes as a plug-in: the plug-in publishes an IPush binder, which
 * takes the same push actions as the Xiaomi channel, and reports its token through the host's
 * IPushCallback under this channel's platform id. Without the plug-in every call does nothing.
 */
abstract class PluginPush implements IThirdPush {

    private final String mPluginName;
    private final int mPlatform;
    private IPush mPush;

    PluginPush(String pluginName, int platform) {
        mPluginName = pluginName;
        mPlatform = platform;
    }

    private void delegate(int action, Bundle bundle) {
        if (mPush == null) {
            IBinder binder = RePlugin.fetchBinder(mPluginName, "IPush");
            mPush = binder == null ? null : IPush.Stub.asInterface(binder);
        }
        if (mPush == null) {
            return;
        }
        try {
            mPush.delegate(action, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        registerPush();
    }

    @Override
    public void connectPush() {
        delegate(Constants.Push.ACTION_CONNECT, null);
    }

    @Override
    public void disconnectPush() {
        delegate(Constants.Push.ACTION_DISCONNECT, null);
    }

    @Override
    public void registerPush() {
        delegate(Constants.Push.ACTION_REGISTER, null);
    }

    @Override
    public void unRegisterPush() {
        delegate(Constants.Push.ACTION_UNREGISTER, null);
    }

    @Override
    public String getToken() {
        return PushCallbackImp.getToken(mPlatform);
    }

    @Override
    public void setAlias(String alias) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.Push.XIAOMI_PUSH_TOKEN, alias);
        delegate(Constants.Push.ACTION_SETALIAS, bundle);
    }

    @Override
    public void registerTopic(String[] topics) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("topics", topics);
        delegate(Constants.Push.ACTION_REGISTER_TOPIC, bundle);
    }
}
