/*
 * Optionally exposes a task's completion as a replaying RxJava stream, so consumers added before
 * or after the request ends receive the finished task on the Android main thread.
 */
package com.wellatro.news.api;

import com.wellatro.news.tasks.BaseTaskListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.ReplaySubject;

public abstract class PrefetchAPI extends BaseAPITask {
    private ReplaySubject<PrefetchAPI> mPrefetchObservable;

    public PrefetchAPI(BaseTaskListener listener) {
        super(listener);
    }

    public PrefetchAPI(BaseTaskListener listener, boolean prefetch) {
        super(listener);
        // ReplaySubject replays past values to new subscribers, so a
        // consumer added after the request finished still gets the result.
        if (prefetch) {
            mPrefetchObservable = ReplaySubject.create();
        }
    }

    /**
     * Returns null when the task was built without prefetch, because no subject exists then.
     */
    public Disposable addConsumer(Consumer<PrefetchAPI> observer) {
        if (mPrefetchObservable == null) {
            return null;
        }
        return mPrefetchObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void notifyAllFinished() {
        super.notifyAllFinished();
        // The task is emitted after the base notification; the subject is not completed here, so
        // subscriptions stay open until they are disposed.
        if (mPrefetchObservable != null) {
            mPrefetchObservable.onNext(this);
        }
    }
}
