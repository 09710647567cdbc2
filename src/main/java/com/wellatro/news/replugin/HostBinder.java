/*
 * Singleton IHostBinderFetcher that hands host-side binder implementations to plugins by module
 * name. query matches the exact, case-sensitive name, and an empty or unrecognised name returns
 * null. ILoginCallback and IVrPlayerCallback return shared singletons, while every other known
 * name builds a new object on each call. PlugInterfaceMgr registers it directly when
 * ProcessInfo.processFlag is 1, and HostBinderService forwards queries to it from other processes.
 */
package com.wellatro.news.replugin;

import android.os.IBinder;
import android.text.TextUtils;

import com.qihoo360.replugin.IHostBinderFetcher;
import com.wellatro.news.replugin.export.imp.HostImp;
import com.wellatro.news.replugin.export.imp.LoginCallbackImp;
import com.wellatro.news.replugin.export.imp.LoginImp;
import com.wellatro.news.replugin.export.imp.PushCallbackImp;
import com.wellatro.news.replugin.export.imp.ReportImp;
import com.wellatro.news.replugin.export.imp.ShareImp;
import com.wellatro.news.replugin.export.imp.ZhiboImp;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.view.controller.imp.IVrPlayerCallbackImp;

public class HostBinder implements IHostBinderFetcher {
    private static final String TAG = "HostBinder";

    public static HostBinder getInstance() {
        return instance;
    }

    /**
     * Created eagerly when the class initialises, so getInstance never returns null even though it
     * is declared above this field.
     */
    private static final HostBinder instance = new HostBinder();

    private HostBinder() {
    }

    @Override
    public IBinder query(String name) {
        LogUtils.d(TAG, "query module = " + name);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        switch (name) {
            case "IHost":
                return new HostImp();
            case "ILogin":
                return new LoginImp();
            case "IShare":
                return new ShareImp();
            case "IReport":
                return new ReportImp();
            case "ILoginCallback":
                return LoginCallbackImp.getInstance();
            case "IPushCallback":
                return new PushCallbackImp();
            case "IVrPlayerCallback": {
                return IVrPlayerCallbackImp.getInstance();
            }
            case "IZhibo":
                return new ZhiboImp();
            default:
                return null;
        }
    }
}
