/*
 * Turns bandwidth-class changes reported by ConnectionClassManager into API samples that carry
 * signal level 0. Each subscription raises a counter. Only the first subscription registers the
 * single listener, and that listener keeps the emitter it was created with. Each dispose lowers
 * the counter, and the listener is removed once it reaches zero. distinctUntilChanged drops
 * samples whose connectionQuality equals the one before.
 */
package com.wellatro.signal;

import android.content.Context;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.wellatro.news.util.LogUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiPredicate;

/**
 * Observes the bandwidth quality changes reported by ConnectionClassManager.
 */
public class ConnectionObservable implements NetObservingStrategy {
    /**
     * Set while subscribed and cleared when the last subscription is disposed. There is one listener
     * per instance, so a second subscription does not register again.
     */
    private ConnectionClassManager.ConnectionClassStateChangeListener stateChangeListener;

    /**
     * Number of live subscriptions. Register increments it and unregister decrements it, so calls
     * must stay paired for the listener to be removed.
     */
    private int subscriberCount;

    @Override
    public Observable<NetQuality> observeNetQuality(final Context context) {
        return Observable.<NetQuality>create(new ObservableOnSubscribe<NetQuality>() {
            @Override
            public void subscribe(ObservableEmitter<NetQuality> emitter) throws Exception {
                registerConnectionClassStateChangeListener(context, emitter);
            }
        }).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                unregisterConnectionClassStateChangeListener(context);
            }
        }).distinctUntilChanged(new BiPredicate<NetQuality, NetQuality>() {
            @Override
            public boolean test(NetQuality prevNetQuality, NetQuality currNetQuality) throws Exception {
                // Only connectionQuality is compared, since every sample from this source has
                // signal level 0.
                return prevNetQuality.connectionQuality == currNetQuality.connectionQuality;
            }
        });
    }

    private void unregisterConnectionClassStateChangeListener(Context context) {
        LogUtils.d(RxNetQuality.TAG, "unregisterConnectionClassStateChangeListener");
        // Pre-decrement: with two subscribers the first dispose leaves 1 and returns, and the
        // second reaches 0 and removes the listener.
        if (--subscriberCount > 0) return;
        if (stateChangeListener != null) {
            ConnectionClassManager.getInstance().remove(stateChangeListener);
            stateChangeListener = null;
        }
    }

    private void registerConnectionClassStateChangeListener(Context context, final Emitter<NetQuality> emitter) {
        subscriberCount++;
        if (stateChangeListener != null) return;
        LogUtils.d(RxNetQuality.TAG, "registerConnectionClassStateChangeListener");
        stateChangeListener = new ConnectionClassManager.ConnectionClassStateChangeListener() {
            @Override
            public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
                LogUtils.d(RxNetQuality.TAG, "onBandwidthStateChange = " + bandwidthState.name());
                // The bandwidthState argument is only logged. createNetQuality reads the manager's
                // current bandwidth quality instead.
                emitter.onNext(NetQuality.createNetQuality(SampleType.API, 0));
            }
        };
        ConnectionClassManager.getInstance().register(stateChangeListener);
    }
}
