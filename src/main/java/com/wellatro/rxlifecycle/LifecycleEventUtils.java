/*
 * Builds the observable that ends a lifecycle-bound stream. The end event is either the one given
 * explicitly or, failing that, DESTROY. That end event is combined with the live lifecycle stream.
 * The first lifecycle event equal to it makes the result signal
 * DisposeDueToReachEndLifecycleEventException as an error. The result emits no values, only that
 * error.
 */
package com.wellatro.rxlifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class LifecycleEventUtils {

    private static final String TAG = "LifecycleEventUtils";

    /**
     * Ignores the event it receives and always returns DESTROY, so the automatic end event is
     * DESTROY whichever event comes first.
     */
    private static final Function<LifecycleEvent, LifecycleEvent> END_MONITOR_BT_DESTROY =
            new Function<LifecycleEvent, LifecycleEvent>() {
                @Override
                public LifecycleEvent apply(LifecycleEvent lifecycleElements) {
                    return LifecycleEvent.DESTROY;
                }
            };

    /**
     * Keeps DESTROY, STOP and PAUSE as they are and maps every other event to DESTROY, so RESUME
     * becomes DESTROY.
     */
    private static final Function<LifecycleEvent, LifecycleEvent> END_LIFECYCLE_EVENT =
            new Function<LifecycleEvent, LifecycleEvent>() {
                @Override
                public LifecycleEvent apply(LifecycleEvent lifecycleEvent) {
                    switch (lifecycleEvent) {
                        case DESTROY:
                            return LifecycleEvent.DESTROY;
                        case STOP:
                            return LifecycleEvent.STOP;
                        case PAUSE:
                            return LifecycleEvent.PAUSE;
                        default:
                            return LifecycleEvent.DESTROY;
                    }
                }
            };

    /**
     * Lets only true comparisons through, so only a match with the end event reaches the flatMap.
     */
    private static final Predicate<Boolean> SHOULD_END_PREDICATE =
            new Predicate<Boolean>() {
                @Override
                public boolean test(Boolean equalsToEndEvent) {
                    return equalsToEndEvent;
                }
            };

    /**
     * A null argument gives an empty observable, which completes at once and lets the concat in
     * getLifecycleMonitorObservable fall through to the automatic end event.
     */
    public static Observable<LifecycleEvent> getSpecifiedEndLifecycleEventObservable(LifecycleEvent lifecycleEvent) {
        return lifecycleEvent != null ? Observable.just(lifecycleEvent) : Observable.<LifecycleEvent>empty();
    }

    /**
     * take(1) waits for the first lifecycle event, so the automatic end event (DESTROY) exists
     * only after the lifecycle source has emitted once.
     */
    private static Observable<LifecycleEvent> getAutoEndLifecycleEventObservable(Observable<LifecycleEvent> lifecycleObservable) {
        return lifecycleObservable
                .take(1)
                .map(END_MONITOR_BT_DESTROY);
    }

    /**
     * This is an observable used to monitor whether a lifecycle event should trigger an onError call.
     *
     * @param lifecycleObservable  the upstream that emits lifecycle events.
     * @param extraEndLifeEventObs the extra observable that defines what lifecycle event to stop subscription.
     * @return the observable monitoring the lifecycle events.
     */
    public static Observable<Boolean> getLifecycleMonitorObservable(Observable<LifecycleEvent> lifecycleObservable,
                                                                    Observable<LifecycleEvent> extraEndLifeEventObs) {
        // concat subscribes to the automatic end only after the extra source completes, and
        // take(1) keeps one value. With endEvent PAUSE the end event is PAUSE; with null it is
        // DESTROY.
        final Observable<LifecycleEvent> endEventObservable = Observable.concat(
                extraEndLifeEventObs,
                getAutoEndLifecycleEventObservable(lifecycleObservable)
        ).take(1);

        // combineLatest emits only after both sources have emitted, then for each lifecycle event.
        // With end event STOP, the events RESUME, PAUSE and STOP give false, false and true.
        return Observable.combineLatest(
                endEventObservable,
                lifecycleObservable,
                new BiFunction<LifecycleEvent, LifecycleEvent, Boolean>() {
                    @Override
                    public Boolean apply(LifecycleEvent endEvent, LifecycleEvent lifeCycleEvent) {
                        return endEvent == lifeCycleEvent;
                    }
                })
                .filter(SHOULD_END_PREDICATE)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                        // An error is emitted instead of a value, so a takeUntil that uses this
                        // monitor ends its stream with onError rather than onComplete.
                        return Observable.error(new DisposeDueToReachEndLifecycleEventException());
                    }
                });
    }

    /**
     * Emits a single 0L after 600 ms, on RxJava's computation scheduler by default.
     */
    public static Observable<Long> getAppStateCheckObservable() {
        return Observable.timer(600L, TimeUnit.MILLISECONDS);
    }
}
