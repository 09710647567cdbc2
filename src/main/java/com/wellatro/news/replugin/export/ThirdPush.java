package com.wellatro.news.replugin.export;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.wellatro.news.plugexport.IPush;
import com.wellatro.news.push.xiaomi.Constants;
import com.wellatro.news.push.xiaomi.PushImp;
import com.wellatro.news.util.ContextUtil;

/**
 * Hands push actions (register, connect, topics, alias, ...; codes in push.xiaomi.Constants) to
 * the IPush of a push platform. The Xiaomi channel is built into the app (PushImp); the
 * registration id that comes back for a platform is kept, as that platform's token.
 */
public final class ThirdPush {

    private static final SparseArray<IPush> sPushes = new SparseArray<>();
    private static final SparseArray<String> sTokens = new SparseArray<>();

    private ThirdPush() {
    }

    private static synchronized IPush getPush(int platform) {
        IPush push = sPushes.get(platform);
        if (push == null && platform == Constants.Push.XIAOMI) {
            push = new PushImp(ContextUtil.getContext());
            sPushes.put(platform, push);
        }
        return push;
    }

    public static void delegate(int platform, int action, Bundle bundle) {
        if (action == Constants.Push.ACTION_REGISTER_CALLBACK && bundle != null) {
            synchronized (ThirdPush.class) {
                sTokens.put(platform, bundle.getString(Constants.Push.XIAOMI_REG_ID));
            }
        }
        IPush push = getPush(platform);
        if (push == null) {
            return;
        }
        try {
            push.delegate(action, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The registration id the platform last reported; null before it registered.
     */
    public static synchronized String getToken(int platform) {
        return sTokens.get(platform);
    }
}
