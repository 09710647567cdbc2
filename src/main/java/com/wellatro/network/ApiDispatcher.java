package com.wellatro.network;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.retry.RetryWithDelay;
import com.wellatro.rxlifecycle.LifecycleAwareSubject;
import com.wellatro.rxlifecycle.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The transformers every API call is composed with: requests run on the io scheduler, network
 * failures are retried (RetryWithDelay), and each error that is finally passed on first goes to
 * the error handlers of NetworkLifecycleModule.
 */
public final class ApiDispatcher {

    private ApiDispatcher() {
    }

    /**
     * One retry, at once.
     */
    public static <T> ObservableTransformer<T, T> applyErrorHandlersWithDefaultRetry() {
        return applyErrorHandlers(RetryWithDelay.DEFAULT_RETRY_COUNT, RetryWithDelay.DEFAULT_RETRY_DELAY_SECONDS);
    }

    /**
     * Up to retryCount retries; the n-th waits n * delaySeconds seconds.
     */
    public static <T> ObservableTransformer<T, T> applyErrorHandlers(final int retryCount, final int delaySeconds) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(retryCount, delaySeconds, TimeUnit.SECONDS))
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }
                        });
            }
        };
    }

    /**
     * Runs the request on the io scheduler and delivers its results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applyMainThreadSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Default retry and error handling, results on the main thread.
     *
     * @param caller the screen, view or presenter that asks; may be null
     */
    public static <T> ObservableTransformer<T, T> applyObserveOnMainThreadWithDefaultRetry(Object caller) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .compose(ApiDispatcher.<T>applyErrorHandlersWithDefaultRetry())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Default retry and error handling, results on the thread that runs the request.
     *
     * @param caller the object that asks; may be null
     */
    public static <T> ObservableTransformer<T, T> applyObserveOnCurrentThreadWithDefaultRetry(Object caller) {
        return ApiDispatcher.applyErrorHandlersWithDefaultRetry();
    }

    /**
     * Ends the stream when the activity is destroyed, so no result reaches a screen that is gone.
     * An activity without a lifecycle passes the stream on unchanged.
     */
    public static <T, R> ObservableTransformer<T, T> applyLifeCycleOwner(Activity owner) {
        if (!(owner instanceof LifecycleOwner)) {
            return new ObservableTransformer<T, T>() {
                @Override
                public ObservableSource<T> apply(Observable<T> upstream) {
                    return upstream;
                }
            };
        }
        LifecycleAwareSubject subject = new LifecycleAwareSubject();
        ((LifecycleOwner) owner).getLifecycle().addObserver(subject);
        return new LifecycleTransformer<>(subject.getObservable());
    }

    /**
     * Each handler factory gives a new handler for this error; the error then reaches the
     * subscriber.
     */
    private static void handleError(Throwable throwable) throws Exception {
        for (IApiErrorHandlerFactory factory : NetworkLifecycleModule.instance.apiErrorHandlers) {
            factory.createErrorHandler().accept(throwable);
        }
    }
}
