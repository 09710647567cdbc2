/*
 * Emits WIFI samples built from the connected network's RSSI. The first is computed when
 * observeNetQuality is called, and one more follows each RSSI_CHANGED broadcast. As in
 * ConnectionObservable, a counter lets the first subscription register one receiver that keeps its
 * emitter, and the last dispose unregisters it. Repeats of the same signal level are dropped.
 */
package com.wellatro.signal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.wellatro.news.util.LogUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiPredicate;

public class WifiObservable implements NetObservingStrategy {
    /**
     * When getSSID returns this text, the connection is treated as absent and the strength stays
     * 0.
     */
    private static final String WIFISSID_NONE = "<unknown ssid>";
    private BroadcastReceiver wifiReceiver;

    private int subscriberCount;

    @Override
    public Observable<NetQuality> observeNetQuality(final Context context) {
        return Observable.<NetQuality>create(
                new ObservableOnSubscribe<NetQuality>() {
                    @Override
                    public void subscribe(ObservableEmitter<NetQuality> emitter) throws Exception {
                        registerWifiReceiver(context, emitter);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        unregisterWifiReceiver(context);
                    }
                })
                .startWith(NetQuality.createNetQuality(SampleType.WIFI, obtainWifiInfo(context)))
                .distinctUntilChanged(
                        new BiPredicate<NetQuality, NetQuality>() {
                            @Override
                            public boolean test(NetQuality prevNetQuality, NetQuality currNetQuality) throws Exception {
                                return prevNetQuality.signalLevel == currNetQuality.signalLevel;
                            }
                        }
                );
    }

    private void unregisterWifiReceiver(Context context) {
        LogUtils.d(RxNetQuality.TAG, "unregisterWifiReceiver");
        // Pre-decrement: the receiver is unregistered only when the last subscription goes away.
        if (--subscriberCount > 0) return;
        if (wifiReceiver != null) {
            // Unregistering a receiver whose registration failed throws, and that is swallowed
            // here.
            try {
                context.unregisterReceiver(wifiReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when unregistering failed, so the next subscription registers a fresh
            // receiver.
            wifiReceiver = null;
        }
    }

    private void registerWifiReceiver(final Context context, final Emitter<NetQuality> emitter) {
        subscriberCount++;
        if (wifiReceiver != null) return;
        LogUtils.d(RxNetQuality.TAG, "registerWifiReceiver");
        final IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Uses the broadcast's own context and reads the current RSSI again rather than
                // from intent extras.
                emitter.onNext(NetQuality.createNetQuality(SampleType.WIFI, obtainWifiInfo(context)));
            }
        };
        try {
            context.registerReceiver(wifiReceiver, mIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private static int obtainWifiInfo(Context context) {
        int strength = 0;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // With no connection info or an unknown SSID, the strength stays 0.
            if (wifiInfo != null && !WIFISSID_NONE.equalsIgnoreCase(wifiInfo.getSSID())) {
                // calculateSignalLevel with 5 bins returns 0 to 4, so a connected network reports
                // 1 to 5 and 0 means no connection. For example, bin 1 becomes level 2, which
                // NetQuality treats as moderate.
                strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), NetQuality.NUM_SIGNAL_STRENGTH_BINS) + 1;
            }
        }
        LogUtils.d(RxNetQuality.TAG, "wifi strength = " + strength);
        return strength;
    }
}
