/*
 * Bound service that exposes HostBinder to other processes. Each bind returns a new IBinderFetcher
 * stub whose query forwards the module name to the HostBinder singleton.
 */
package com.wellatro.news.replugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.wellatro.news.plugexport.IBinderFetcher;

public class HostBinderService extends Service {
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new IBinderFetcher.Stub() {
            @Override
            public IBinder query(String module) {
                return HostBinder.getInstance().query(module);
            }
        };
    }
}
