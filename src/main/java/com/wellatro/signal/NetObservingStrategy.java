/*
 * Common contract that lets RxNetQuality merge each network-quality source as an Observable of
 * NetQuality samples.
 */
package com.wellatro.signal;

import android.content.Context;

import io.reactivex.Observable;

/**
 * 网络观察者策略
 */
interface NetObservingStrategy {
    Observable<NetQuality> observeNetQuality(Context context);
}
