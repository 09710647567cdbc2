/*
 * Serves as an RxJava retryWhen handler for network calls. Each upstream error is reported to the
 * request status monitor. Only a NetworkException can lead to a retry, after a delay that grows
 * with each attempt; any other error ends the sequence at once. A NetworkException with error code
 * 7 also has its IP recorded in the shared FailedIpAddressRepository, and every NetworkException
 * is logged through ApiLogUtil.
 */
package com.wellatro.network.error.retry;

import com.wellatro.network.NetworkLifecycleModule;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.DataParseException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.util.ApiLogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    public static final int DEFAULT_RETRY_COUNT = 1;
    public static final int DEFAULT_RETRY_DELAY_SECONDS = 0;

    private int maxRetryCount = DEFAULT_RETRY_COUNT;        //最大重试次数
    /**
     * Instance state that is never reset, so attempts are counted across all errors this instance
     * handles.
     */
    private int retryCount = 0;      //当前已重试次数
    private int delay = DEFAULT_RETRY_DELAY_SECONDS;                //重试等待的延迟时间
    private final TimeUnit timeUnit;                //延迟时间单位

    public RetryWithDelay() {
        timeUnit = TimeUnit.SECONDS;
    }

    public RetryWithDelay(final int maxRetryCount, final int delay, TimeUnit timeUnit) {
        this.maxRetryCount = maxRetryCount;
        this.delay = delay;
        this.timeUnit = timeUnit;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                if (NetworkLifecycleModule.instance.requestStatusMonitor != null) {
                    // The monitor gets the count before this error is added, so the first failure
                    // reports 0.
                    NetworkLifecycleModule.instance.requestStatusMonitor.onRequestFail(getApiName(throwable), throwable, retryCount);
                }
                if (throwable instanceof NetworkException) {
                    NetworkException networkException = ((NetworkException) throwable);

                    if (networkException.errorCode == 7) {
                        NetworkLifecycleModule.instance.failedIpAddressRepository.saveFailedIpAddressInfo(networkException.domainHost, networkException.fullUrl);
                    }

                    reportNetworkError((NetworkException) throwable);

                    if (((NetworkException) throwable).errorCode == 3) {
                        // Error code 3 pushes the count past the limit, so this error is passed on
                        // with no retry.
                        retryCount = maxRetryCount + 1;
                    } else {
                        retryCount++;
                    }

                    // The delay grows linearly: with delay 2, max 3 and seconds, retries wait 2, 4
                    // and 6 seconds and the fourth error is re-emitted; the defaults give one
                    // retry with no wait.
                    int delayFinal = delay * retryCount;

                    //若小于等于最大重试次数，则延迟delay * retryCount个timeUnit后重试
                    return retryCount <= maxRetryCount ? Observable.timer(delayFinal, timeUnit) : Observable.error(throwable);
                }
                // ApiException, DataParseException and every other non-network type end the
                // sequence with no retry.
                return Observable.error(throwable);
            }
        });
    }

    private void reportNetworkError(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            NetworkException e = (NetworkException) throwable;
            // The logged count already includes this error, or is the pushed-past value for code
            // 3.
            ApiLogUtil.getInstance().reportNetworkError(throwable, e.fullUrl.toString(), e.requestPath, e.domainIp, e.apiName, e.method, e.errorCode, e.contentLength, e.consumedTime, retryCount);
        }
    }

    private String getApiName(Throwable throwable) {
        String apiName = "";
        if (throwable instanceof ApiException) {
            apiName = ((ApiException) throwable).apiName;
        } else if (throwable instanceof NetworkException) {
            apiName = ((NetworkException) throwable).apiName;
        } else if (throwable instanceof DataParseException) {
            apiName = ((DataParseException) throwable).apiName;
        }
        return apiName;
    }
}
