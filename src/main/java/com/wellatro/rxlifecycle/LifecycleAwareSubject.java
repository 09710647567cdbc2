/*
 * Each architecture-component lifecycle callback pushes the matching LifecycleEvent into one
 * subject. The object must be passed to a Lifecycle's addObserver before the annotated methods are
 * called.
 */
package com.wellatro.rxlifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Forwards the lifecycle events of an observed lifecycle owner into a subject.
 */
public class LifecycleAwareSubject implements LifecycleObserver {

    /**
     * The raw BehaviorSubject replays the latest event to late subscribers, so a stream bound
     * after ON_RESUME still sees RESUME first. It is returned from getObservable as
     * Observable<LifecycleEvent> without a cast check.
     */
    private final BehaviorSubject subject = BehaviorSubject.create();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        subject.onNext(LifecycleEvent.CREATE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        subject.onNext(LifecycleEvent.START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        subject.onNext(LifecycleEvent.RESUME);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        subject.onNext(LifecycleEvent.PAUSE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        subject.onNext(LifecycleEvent.STOP);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        subject.onNext(LifecycleEvent.DESTROY);
    }

    public Observable<LifecycleEvent> getObservable() {
        return subject;
    }

}
