/*
 * Binder fetcher for processes where ProcessInfo.processFlag is not 1. It resolves module names
 * through HostBinderService and caches each result in binderMap. Once an IBinderFetcher proxy is
 * held, a cache miss queries it directly; before that, each miss binds the service.
 */
package com.wellatro.news.replugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo360.replugin.IHostBinderFetcher;
import com.wellatro.news.plugexport.IBinderFetcher;
import com.wellatro.news.util.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class HostBinderDummy implements IHostBinderFetcher {

    private static final String TAG = "HostBinderDummy";

    @Override
    public IBinder query(final String module) {
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        if (binderMap.containsKey(module)) {
            synchronized (binderMap) {
                return binderMap.get(module);
            }
        }

        if (iBinderFetcher != null) {
            try {
                // A RemoteException leaves no entry, so the get below returns null and the next
                // call asks again.
                binderMap.put(module, iBinderFetcher.query(module));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return binderMap.get(module);
        }

        // bindService only starts the connection and onServiceConnected runs later, so this call
        // usually returns null and the binder is cached for a later query.
        Intent intent = new Intent(ContextUtil.getContext(), HostBinderService.class);
        ContextUtil.getContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                // The first connection's fetcher is kept and its binding stays open. Any later
                // connection only caches its own module's binder and then unbinds itself.
                boolean alreadyConnected = iBinderFetcher != null;
                IBinderFetcher fetcher = IBinderFetcher.Stub.asInterface(service);
                if (!alreadyConnected) {
                    iBinderFetcher = fetcher;
                }
                try {
                    binderMap.put(module, fetcher.query(module));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (alreadyConnected) {
                    ContextUtil.getContext().unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Losing the service drops every cached binder and the fetcher, so the next query
                // binds again.
                binderMap.clear();
                iBinderFetcher = null;
            }
        }, Context.BIND_AUTO_CREATE);
        return binderMap.get(module);
    }

    private final Map<String, IBinder> binderMap = new HashMap<>();

    private IBinderFetcher iBinderFetcher;
}
