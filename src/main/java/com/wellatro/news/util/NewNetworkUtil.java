/*
 * Tracks the device's connectivity and answers queries about it: whether a network is available,
 * its type, a label for the connection type, whether it is Wi-Fi and whether it is metered.
 * registerNetworkStatus must run first. It stores the context and ConnectivityManager and
 * subscribes to a ReactiveNetwork stream. Each update arrives on the main thread, replaces the
 * cached Connectivity, stamps the time, and notifies one Runnable plus any weakly held listeners.
 * The query methods call expiredCheck, which rebuilds the cache from sContext when it is missing
 * or older than 30 seconds, so answers stay current even if the stream goes quiet.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.Preconditions;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.NetworkObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.LollipopNetworkObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.MarshmallowNetworkObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class NewNetworkUtil {

    private static final String TAG = "NewNetworkUtil";

    public interface OnNetStatusChangedListener {
        void onNetStatusChanged();
    }

    /**
     * Weak references let listeners be garbage-collected without unregistering, and cleared
     * entries are removed in notifyConnectionChanged.
     */
    private static final List<WeakReference<OnNetStatusChangedListener>> NET_LISTENER_REFS = new LinkedList<>();
    private static volatile Connectivity mCurrentConnectivity;
    /**
     * Wall-clock time of the last cache refresh, written both by the stream consumer and by
     * expiredCheck.
     */
    private static volatile long sLastConnectionCheckTs;
    private static volatile ConnectivityManager sConnectivityManager;
    private static Runnable mNetworkChangedCallback;
    private static final long CONNECTION_EXPIRED_INTERVAL = 30 * 1000L;  //30秒过期,超过该值强制重新check
    private static Disposable networkDisposable;

    private static Context sContext;

    /**
     * @param runnable:用以被网络状态变化时的回调。
     */
    public synchronized static void registerNetworkStatus(Context context, Runnable runnable) {
        // Each call stores a new disposable in networkDisposable, so unregisterNetworkStatus
        // disposes only the most recent subscription.
        sConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        sContext = context;
        mNetworkChangedCallback = runnable;
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(context, new CombineNetworkObservingStrategy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {

                    @Override
                    public void accept(Connectivity connectivity) {
                        // Refreshing the timestamp here keeps expiredCheck from querying the
                        // system again right after a pushed update.
                        sLastConnectionCheckTs = System.currentTimeMillis();
                        mCurrentConnectivity = connectivity;
                        if (LogUtils.isDebug()) {
                            LogUtils.d(TAG, "ReactiveNetwork Consumer");
                            printNetworkInfo();
                        }
                        notifyConnectionChanged();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Stream errors are only logged. After an error the subscription delivers
                        // no more updates, and the cache then refreshes on demand through the
                        // 30-second expiry in expiredCheck.
                        LogUtils.d(TAG, "ReactiveNetwork throws Exception");
                    }
                });
    }

    public synchronized static void unregisterNetworkStatus() {
        // Only the subscription is disposed; the callback, context and listener list stay as they
        // are.
        safelyDispose(networkDisposable);
    }

    private static void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    public synchronized static boolean isNetworkAvailable() {
        expiredCheck();
        if (LogUtils.isDebug()) {
            printNetworkInfo();
        }
        // A BLOCKED detailed state counts as available, just like a CONNECTED state. This line
        // reads the cache that expiredCheck has just filled.
        return mCurrentConnectivity.state() == NetworkInfo.State.CONNECTED ||
                mCurrentConnectivity.detailedState() == NetworkInfo.DetailedState.BLOCKED;
    }

    public synchronized static int getActiveNetworkType() {
        expiredCheck();
        if (LogUtils.isDebug()) {
            printNetworkInfo();
        }
        // Returns a ConnectivityManager TYPE_* value when the network is connected or blocked, and
        // -1 otherwise, including when the cache is null.
        return (mCurrentConnectivity != null && (mCurrentConnectivity.state() == NetworkInfo.State.CONNECTED ||
                mCurrentConnectivity.detailedState() == NetworkInfo.DetailedState.BLOCKED))
                ? mCurrentConnectivity.type() : -1;
    }

    public synchronized static String getNetworkType() {
        expiredCheck();
        if (LogUtils.isDebug()) {
            printNetworkInfo();
        }
        // A network that is neither connected nor blocked gives "unknown". Otherwise the label
        // comes from getConnectionType, so a connected Wi-Fi network gives "wifi".
        return mCurrentConnectivity.state() != NetworkInfo.State.CONNECTED &&
                mCurrentConnectivity.detailedState() != NetworkInfo.DetailedState.BLOCKED
                ? "unknown"
                : getConnectionType(mCurrentConnectivity.type(), mCurrentConnectivity.subType());
    }

    /**
     * Reads the system directly instead of the cache. It returns false below API 16, or before
     * registerNetworkStatus has stored a ConnectivityManager.
     */
    public synchronized static boolean isNetworkMetered() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && sConnectivityManager != null)
                ? sConnectivityManager.isActiveNetworkMetered()
                : false;
    }

    public synchronized static String getNetworkConnectionType() {
        String type = getNetworkType();
        return type;
    }

    /**
     * Maps a ConnectivityManager type and a TelephonyManager subtype to a label. Wi-Fi gives
     * "wifi", and any type other than Wi-Fi or mobile gives "unknown". Every mobile subtype,
     * including ones not listed, takes the label set in the switch.
     */
    private static String getConnectionType(int type, int subType) {
        String rawType = "";
        if(type == ConnectivityManager.TYPE_WIFI) {
            rawType = "wifi";
        }else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    rawType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    rawType = "";
                    break;
            }
        } else {
            rawType = "unknown";
        }

        return rawType;
    }

    /**
     * Takes the current time as input. With a last check at 100000 ms, a call at 131000 ms gives
     * 31000 > 30000 and counts as expired, while a call exactly 30000 ms later does not.
     */
    private static boolean isExpired(long timestamp) {
        long lasted = timestamp - sLastConnectionCheckTs;
        return lasted > CONNECTION_EXPIRED_INTERVAL;
    }

    /**
     * 返回当前是否为wifi网络
     */
    public synchronized static boolean isWifiNetwork() {
        // Compares without regard to case, so it is true only when getNetworkType produced the
        // Wi-Fi label.
        return "wifi".equalsIgnoreCase(getNetworkConnectionType());
    }

    private static void expiredCheck() {
        final long timestamp = System.currentTimeMillis();
        // A null cache and a stale one both trigger a synchronous rebuild from sContext, which is
        // set by registerNetworkStatus.
        if (mCurrentConnectivity == null || isExpired(timestamp)) {
            mCurrentConnectivity = Connectivity.create(sContext);
            sLastConnectionCheckTs = timestamp;
        }
    }

    /**
     * Duplicates are found with equals against the listeners still alive, so registering the same
     * listener twice keeps one entry.
     */
    public static void registerNetStatusChangedListener(final OnNetStatusChangedListener listener) {
        if (listener == null) {
            return;
        }

        for (WeakReference<OnNetStatusChangedListener> listenerRef : NET_LISTENER_REFS) {
            final OnNetStatusChangedListener preListener = listenerRef.get();
            if (listener.equals(preListener)) {
                return;
            }
        }

        NET_LISTENER_REFS.add(new WeakReference<OnNetStatusChangedListener>(listener));
    }

    public static void unregisterNetStatusChangedListener(final OnNetStatusChangedListener listener) {
        if (listener == null) {
            return;
        }

        for (WeakReference<OnNetStatusChangedListener> listenerRef : NET_LISTENER_REFS) {
            final OnNetStatusChangedListener preListener = listenerRef.get();
            if (listener.equals(preListener)) {
                // Returning right after remove stops the for-each before it goes on over a list
                // that was just changed, which could throw ConcurrentModificationException.
                NET_LISTENER_REFS.remove(listenerRef);
                return;
            }
        }
    }

    private static void notifyConnectionChanged() {
        if (mNetworkChangedCallback != null) {
            mNetworkChangedCallback.run();
        }

        final int size = NET_LISTENER_REFS.size();
        // Walking from the end lets remove(i) drop a collected listener without shifting entries
        // not yet visited.
        for (int i = size - 1; i >= 0; i--) {
            final OnNetStatusChangedListener listener = NET_LISTENER_REFS.get(i).get();
            if (listener == null) {
                NET_LISTENER_REFS.remove(i);
                continue;
            }

            listener.onNetStatusChanged();
        }
    }

    private static void printNetworkInfo() {
        if (!LogUtils.isDebug()) {
            return;
        }

        if (mCurrentConnectivity == null) {
            LogUtils.d(TAG, "mCurrentConnectivity is Null");
            return;
        }

        LogUtils.d(TAG, "mCurrentConnectivity.state() = " + mCurrentConnectivity.state());
        LogUtils.d(TAG, "mCurrentConnectivity.type() = " + mCurrentConnectivity.type());
        LogUtils.d(TAG, "mCurrentConnectivity.subType() = " + mCurrentConnectivity.subType());
    }

    /**
     * Combines the library's broadcast-based pre-Lollipop strategy with the Marshmallow or
     * Lollipop callback strategy when the OS supports one. Below Lollipop only the broadcast
     * strategy runs.
     */
    private static class CombineNetworkObservingStrategy implements NetworkObservingStrategy {
        private final NetworkObservingStrategy commonStrategy = new PreLollipopNetworkObservingStrategy();
        private final NetworkObservingStrategy strategy;

        public CombineNetworkObservingStrategy() {
            NetworkObservingStrategy networkObservingStrategy = null;
            if (Preconditions.isAtLeastAndroidMarshmallow()) {
                networkObservingStrategy = new MarshmallowNetworkObservingStrategy();
            } else if (Preconditions.isAtLeastAndroidLollipop()) {
                networkObservingStrategy = new LollipopNetworkObservingStrategy();
            }
            this.strategy = networkObservingStrategy;
        }

        @Override
        public Observable<Connectivity> observeNetworkConnectivity(Context context) {
            // Both sources can report the same change, so distinctUntilChanged drops a
            // Connectivity equal to the one just emitted.
            return strategy != null
                    ? Observable.merge(strategy.observeNetworkConnectivity(context),
                    commonStrategy.observeNetworkConnectivity(context))
                    .distinctUntilChanged()
                    : commonStrategy.observeNetworkConnectivity(context);
        }

        @Override
        public void onError(String error, Exception e) {
            LogUtils.e("ReactiveNetwork", error, e);
        }
    }

}
