package com.wellatro.news.util.nightmodereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.wellatro.news.util.ContextUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the night mode switch, which the app broadcasts in-app, on to the registered observers,
 * for views and helpers that are not activities. An observer can be held weakly, so that it does not
 * outlive its screen.
 */
public final class NightModeObservable {
    private static final NightModeObservable INSTANCE = new NightModeObservable();

    private final List<INightModeObserver> observers = new ArrayList<>();
    private final List<WeakReference<INightModeObserver>> weakObservers = new ArrayList<>();
    private boolean listening;

    private NightModeObservable() {
    }

    public static NightModeObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void register(INightModeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
            listen();
        }
    }

    public synchronized void registerAsWeakReference(INightModeObserver observer) {
        if (observer != null) {
            weakObservers.add(new WeakReference<>(observer));
            listen();
        }
    }

    private void listen() {
        Context context = ContextUtil.getContext();
        if (listening || context == null) {
            return;
        }
        listening = true;
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyObservers(NightModeConfig.getInstance().getNightMode());
            }
        }, new IntentFilter(NightModeUtil.ACTON_NIGHTMODE));
    }

    private void notifyObservers(boolean nightMode) {
        List<INightModeObserver> targets;
        synchronized (this) {
            targets = new ArrayList<>(observers);
            for (int i = weakObservers.size() - 1; i >= 0; i--) {
                INightModeObserver observer = weakObservers.get(i).get();
                if (observer == null) {
                    weakObservers.remove(i);
                } else {
                    targets.add(observer);
                }
            }
        }
        for (INightModeObserver observer : targets) {
            observer.onNightModeChange(nightMode);
        }
    }
}
