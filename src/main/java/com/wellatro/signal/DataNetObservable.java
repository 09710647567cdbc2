/*
 * Reports the mobile data signal level as DATA samples through a BehaviorSubject fed by a
 * PhoneStateListener. observeNetQuality drops any earlier listener, creates and registers a new
 * one, and returns the subject. Cancelling the returned stream unregisters the listener. The
 * subject lives as long as the instance, so a new subscriber first receives the latest level
 * already seen. Below API 23 the level is read by reflection.
 */
package com.wellatro.signal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.wellatro.news.util.LogUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiPredicate;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Method;

/**
 * Observing the data network strength
 */

public class DataNetObservable implements NetObservingStrategy {
    /**
     * Created once per instance and never completed. It replays the last sample to each new
     * subscriber.
     */
    private final BehaviorSubject<NetQuality> netSubject;
    private PhoneStateListener phoneStateListener;

    public DataNetObservable() {
        netSubject = BehaviorSubject.create();
    }

    @Override
    public Observable<NetQuality> observeNetQuality(final Context context) {
        // Only one listener is kept. Calling observeNetQuality again stops the old one before its
        // replacement is registered.
        unRegisterPhoneStateListener(context);
        phoneStateListener = createPhoneStateListener(context);
        registerPhoneStateListener(context);

        // The Flowable round trip with LATEST keeps only the newest sample if the consumer falls
        // behind, and it provides the cancel hook below.
        return netSubject
                .toFlowable(BackpressureStrategy.LATEST)
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        unRegisterPhoneStateListener(context);
                    }
                })
                .toObservable()
                .distinctUntilChanged(new BiPredicate<NetQuality, NetQuality>() {
                    @Override
                    public boolean test(NetQuality prevNetQuality, NetQuality currNetQuality) throws Exception {
                        return prevNetQuality.signalLevel == currNetQuality.signalLevel;
                    }
                });
    }

    private void registerPhoneStateListener(Context context) {
        LogUtils.d(RxNetQuality.TAG, "registerPhoneStateListener");
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    private void unRegisterPhoneStateListener(Context context) {
        // The null check makes a second unregister a no-op, for example a cancel after
        // observeNetQuality has already replaced the listener.
        if (phoneStateListener == null) return;
        LogUtils.d(RxNetQuality.TAG, "unRegisterPhoneStateListener");
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
    }

    private PhoneStateListener createPhoneStateListener(final Context context) {
        return new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                final int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                // Without READ_PHONE_STATE the change is dropped and no sample is emitted.
                if (permission != PackageManager.PERMISSION_GRANTED) return;
                // Stays 0 when reflection fails or returns null, which NetQuality treats as none
                // or unknown.
                int level = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    level = signalStrength.getLevel();
                } else {
                    try {
                        // invokeMethod wraps any failure in a RuntimeException, which the catch
                        // below logs.
                        final Object levelObj = invokeMethod(signalStrength, "getLevel", new Class[0]);
                        if (levelObj != null) {
                            level = (int) levelObj;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.d(RxNetQuality.TAG, "data level = " + level);
                netSubject.onNext(NetQuality.createNetQuality(SampleType.DATA, level));
            }
        };
    }

    /**
     * Looks the method up through the class hierarchy, makes it accessible and invokes it. Any
     * failure is rethrown as a RuntimeException naming the receiver and the method.
     */
    private static Object invokeMethod(Object receiver, String methodName, Class<?>[] parameterTypes, Object... params) {
        try {
            Method method = getDeclaredMethod(receiver, methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(receiver, params);
        } catch (Exception e) {
            throw new RuntimeException(
                    "invokeMethod exception, receiver = " + receiver + ", methodName = " + methodName, e);
        }
    }

    private static Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        // A Class argument is searched as that class itself rather than as java.lang.Class.
        Class<?> clazz = object instanceof Class ? (Class<?>) object : object.getClass();
        // Walks up the superclass chain one level per failed lookup and stops before Object, so
        // methods declared only on Object are never found and end in the throw below.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new RuntimeException("getDeclaredMethod exception, object = " + object + ", methodName = " + methodName);
    }
}
