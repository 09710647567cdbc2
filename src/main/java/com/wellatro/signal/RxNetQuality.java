/*
 * Static entry point that is inactive until setEnableSampler(true). When active it merges the
 * wifi, data, bandwidth and video-speed sources and stores the latest non-API sample per type in
 * QUALITY_STACK on the main thread. An API sample is not stored. Instead its bandwidth quality is
 * copied onto stored non-video samples, which are then re-emitted. register must come before
 * sample, because TCP speeds are forwarded only once a VideoSpeedObservable exists.
 */
package com.wellatro.signal;

import android.content.Context;

import com.wellatro.news.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RxNetQuality {
    public static final String TAG = "RxNetQuality";
    /**
     * Keyed by SampleType name, with at most one sample per type. API samples are never put here.
     */
    private static final Map<String, NetQuality> QUALITY_STACK = new HashMap<>();
    private static Disposable netDisposable;
    private static VideoSpeedObservable videoSpeedObservable;
    /**
     * register, unRegister, sample and isVideoSpeedPoor return early while this is false.
     */
    private static boolean ENABLE_SAMPLER = false;

    public static void setEnableSampler(boolean enableSampler) {
        ENABLE_SAMPLER = enableSampler;
    }

    public static boolean isEnableSampler() {
        return ENABLE_SAMPLER;
    }

    public static void register(Context context) {
        if (!ENABLE_SAMPLER) return;

        netDisposable = create(context)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<NetQuality, ObservableSource<NetQuality>>() {
                    @Override
                    public ObservableSource<NetQuality> apply(NetQuality netQuality) throws Exception {
                        // While the map is empty, an API sample passes through unchanged and the
                        // subscriber then ignores it.
                        if (netQuality.sampleType == SampleType.API && !QUALITY_STACK.isEmpty()) {
                            // Works on a snapshot of the stored objects. They are changed in place
                            // and then put back under their own keys by the subscriber.
                            Collection<NetQuality> netQualityList = new ArrayList<>(QUALITY_STACK.values());
                            if (netQualityList.isEmpty()) {
                                return Observable.just(netQuality);
                            }
                            // Apply the new bandwidth quality to every non-video sample
                            for (NetQuality quality : netQualityList) {
                                if (quality.sampleType != SampleType.VIDEO) {
                                    quality.connectionQuality = netQuality.connectionQuality;
                                }
                            }
                            return Observable.fromIterable(netQualityList);
                        }
                        return Observable.just(netQuality);
                    }
                })
                .subscribe(
                        new Consumer<NetQuality>() {
                            @Override
                            public void accept(NetQuality netQuality) throws Exception {
                                LogUtils.d(TAG, "accept netQuality = " + netQuality);
                                // API samples are not stored, because their only effect is the
                                // quality copy done in flatMap.
                                if (netQuality.sampleType != SampleType.API) {
                                    QUALITY_STACK.put(netQuality.sampleType.name(), netQuality);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // After an error the merged stream ends and no more samples are
                                // stored until register runs again.
                                LogUtils.d(TAG, "throwable = " + throwable.getMessage());
                            }
                        }
                );
    }

    public static void unRegister() {
        if (!ENABLE_SAMPLER) return;
        if (netDisposable == null) return;
        safelyDispose(netDisposable);
        // From here on, sample() does nothing until the next register creates a new source.
        videoSpeedObservable = null;
    }

    public static void sample(long tcpSpeed) {
        if (!ENABLE_SAMPLER) return;
        if (videoSpeedObservable != null) {
            videoSpeedObservable.sampleTcpSpeed(tcpSpeed);
        }
    }

    private static NetQuality getCurrentNetQuality(String netType) {
        // "wifi" or "unknown" in any case uses the WIFI sample. Any other value, including null,
        // uses the DATA sample.
        NetQuality netQuality = "wifi".equalsIgnoreCase(netType) || "unknown".equalsIgnoreCase(netType) ?
                QUALITY_STACK.get(SampleType.WIFI.name()) : QUALITY_STACK.get(SampleType.DATA.name());
        if (netQuality == null) {
            // The fallback UNKNOWN sample is never poor, so a missing sample makes
            // isVideoSpeedPoor return false.
            netQuality = NetQuality.createNetQuality(SampleType.UNKNOWN, 0);
        }
        return netQuality;
    }

    private static NetQuality getVideoSpeedQuality() {
        NetQuality netQuality = QUALITY_STACK.get(SampleType.VIDEO.name());
        if (netQuality == null) {
            netQuality = NetQuality.createNetQuality(SampleType.UNKNOWN, 0);
        }
        return netQuality;
    }

    public static boolean isVideoSpeedPoor(String netType) {
        if (!ENABLE_SAMPLER) return false;
        final NetQuality videoSpeedQuality = getVideoSpeedQuality();
        final NetQuality currentNetQuality = getCurrentNetQuality(netType);
        // Both must be poor. For example, a VIDEO sample with POOR quality on wifi level 1 gives
        // true, and on level 3 gives false.
        return videoSpeedQuality.isPoor() && currentNetQuality.isPoor();
    }

    private static Observable<NetQuality> create(Context context) {
        final Observable<NetQuality> wifiObservable = new WifiObservable().observeNetQuality(context);
        final Observable<NetQuality> dataNetObservable = new DataNetObservable().observeNetQuality(context);
        final Observable<NetQuality> connectionObservable = new ConnectionObservable().observeNetQuality(context);
        // Kept in the static field so sample() can feed TCP speeds into this instance. It is
        // replaced on every register.
        videoSpeedObservable = new VideoSpeedObservable();
        final Observable<NetQuality> videoSpeedNetQuality = videoSpeedObservable.observeNetQuality(context);

        // Disposing the merged stream disposes all four sources and runs their unregister hooks.
        return Observable.merge(wifiObservable, dataNetObservable, connectionObservable, videoSpeedNetQuality);
    }

    /**
     * Null and already-disposed entries are skipped.
     */
    private static void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}
