/*
 * Base for use cases that build an RxJava Observable from a request, run it on a work scheduler
 * and deliver results on a second scheduler. Each subscription joins one CompositeDisposable, so
 * dispose cancels all work this instance started.
 */
package com.wellatro.cleanmvp;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class UseCase<Request, Response> {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * 默认为io线程
     */
    protected Scheduler mThreadScheduler;

    /**
     * use case后续线程调度，默认为主线程
     */
    protected Scheduler mPostThreadScheduler;

    public UseCase(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        // Null schedulers fall back to the io pool for work and the Android main thread for
        // results.
        mThreadScheduler = threadScheduler == null ? Schedulers.io() : threadScheduler;
        mPostThreadScheduler = postThreadScheduler == null ? AndroidSchedulers.mainThread() : postThreadScheduler;
    }

    public abstract Observable<Response> buildUserCaseObservable(Request request);

    public void execute(Request request, DisposableObserver<Response> observer) {
        // onTerminateDetach drops the references to upstream and observer once the stream ends or
        // is disposed.
        final Observable<Response> observable = buildUserCaseObservable(request)
                .subscribeOn(mThreadScheduler)
                .observeOn(mPostThreadScheduler)
                .onTerminateDetach();

        final DisposableObserver<Response> disposableObserver = observable.subscribeWith(observer);
        addDisposable(disposableObserver);
    }

    public void execute(Request request) {
        execute(request, new DefaultDisposableObserver());
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Once disposed, the composite disposes anything added later at once, so an execute after
     * dispose cancels its new subscription immediately.
     */
    public void dispose() {
        if (!mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
    }

    public boolean isDisposed() {
        return mDisposables.isDisposed();
    }
}
