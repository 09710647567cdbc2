/*
 * Variant of UseCase whose streams are also tied to an Android lifecycle. A LifecycleAwareSubject
 * is registered on the owner's lifecycle, and execute composes a LifecycleTransformer, built from
 * the subject's observable and the chosen end event, into each stream. Disposal through the
 * inherited dispose still applies.
 */
package com.wellatro.cleanmvp.lifecycleaware;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.rxlifecycle.LifecycleAwareSubject;
import com.wellatro.rxlifecycle.LifecycleEvent;
import com.wellatro.rxlifecycle.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public abstract class AutoDisposalUseCase<Request, Response> extends UseCase<Request, Response> {

    private LifecycleEvent endEvent;
    private final LifecycleAwareSubject lifecycleObservable = new LifecycleAwareSubject();

    public AutoDisposalUseCase(LifecycleOwner lifecycleOwner,
                               Scheduler threadScheduler,
                               Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(lifecycleObservable);
        }
    }

    public AutoDisposalUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
    }

    /**
     * Read only when execute builds a stream, so it must be set before execute to affect that
     * call; if never set, null is passed.
     */
    public void specifyEndLifecycleEvent(LifecycleEvent endEvent) {
        this.endEvent = endEvent;
    }

    /**
     * Lets an owner be given after construction, which the second constructor needs since it
     * registers none.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(lifecycleObservable);
        }
    }

    @Override
    public void execute(Request request, DisposableObserver<Response> observer) {
        final Observable<Response> observable = buildUserCaseObservable(request)
                .compose(new LifecycleTransformer<>(lifecycleObservable.getObservable(), endEvent))
                .subscribeOn(mThreadScheduler)
                .observeOn(mPostThreadScheduler);

        final Disposable disposable = observable.subscribeWith(observer);
        addDisposable(disposable);
    }

}
