/*
 * Binds an observable to a lifecycle stream through compose. Items pass through until the
 * lifecycle monitor from LifecycleEventUtils fires. The composed stream then ends with a
 * DisposeDueToReachEndLifecycleEventException error.
 */
package com.wellatro.rxlifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {

    private final Observable<LifecycleEvent> lifecycleObservable;

    /**
     * Stays null with the one-argument constructor, which makes DESTROY the end event.
     */
    private LifecycleEvent endEvent;

    public LifecycleTransformer(Observable<LifecycleEvent> lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
        lifecycleObservable.share();
    }

    public LifecycleTransformer(Observable<LifecycleEvent> lifecycleObservable, LifecycleEvent endEvent) {
        this.lifecycleObservable = lifecycleObservable;
        this.endEvent = endEvent;
        lifecycleObservable.share();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // A new monitor is built on every apply, so each composed stream subscribes to
        // lifecycleObservable on its own.
        return upstream
                .takeUntil(
                        LifecycleEventUtils.getLifecycleMonitorObservable(
                                lifecycleObservable,
                                LifecycleEventUtils.getSpecifiedEndLifecycleEventObservable(endEvent)
                        )
                );
    }
}
