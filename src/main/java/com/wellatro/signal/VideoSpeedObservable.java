package com.wellatro.signal;

import android.content.Context;

import com.facebook.network.connectionclass.ConnectionQuality;

import io.reactivex.Observable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.subjects.PublishSubject;

/**
 * Turns the player's TCP download speed (bytes per second) into VIDEO samples, graded with the
 * bandwidth bands of ConnectionClassManager (kilobits per second).
 */
public class VideoSpeedObservable implements NetObservingStrategy {
    private static final double POOR_KBPS = 150;
    private static final double MODERATE_KBPS = 550;
    private static final double GOOD_KBPS = 2000;

    private final PublishSubject<NetQuality> samples = PublishSubject.create();

    @Override
    public Observable<NetQuality> observeNetQuality(Context context) {
        return samples.distinctUntilChanged(new BiPredicate<NetQuality, NetQuality>() {
            @Override
            public boolean test(NetQuality prevNetQuality, NetQuality currNetQuality) {
                return prevNetQuality.connectionQuality == currNetQuality.connectionQuality;
            }
        });
    }

    public void sampleTcpSpeed(long tcpSpeed) {
        samples.onNext(NetQuality.createNetQuality(SampleType.VIDEO, toQuality(tcpSpeed), 0));
    }

    static ConnectionQuality toQuality(long bytesPerSecond) {
        double kbps = bytesPerSecond * 8 / 1000.0;
        if (bytesPerSecond <= 0) {
            return ConnectionQuality.UNKNOWN;
        } else if (kbps < POOR_KBPS) {
            return ConnectionQuality.POOR;
        } else if (kbps < MODERATE_KBPS) {
            return ConnectionQuality.MODERATE;
        } else if (kbps < GOOD_KBPS) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }
}
