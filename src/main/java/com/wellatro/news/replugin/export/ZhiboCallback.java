package com.wellatro.news.replugin.export;

import android.os.IBinder;
import android.os.RemoteException;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugexport.IZhiboCallback;

/**
 * Calls back into the live plug-in through its IZhiboCallback binder; without the plug-in
 * nothing happens.
 */
public final class ZhiboCallback {

    private ZhiboCallback() {
    }

    public static void sendComment(String module) {
        IBinder binder = RePlugin.fetchBinder(module, "IZhiboCallback");
        if (binder == null) {
            return;
        }
        try {
            IZhiboCallback.Stub.asInterface(binder).sendComment();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
