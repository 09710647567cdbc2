/*
 * Maps any upstream error into a BaseFetchDataFailException carrying tip strings and re-emits it
 * as an error, so the stream still fails, but with readable messages. apply is final, so
 * subclasses adjust the text only through the protected hooks. Each kind of error has its own
 * builder and hook, and changeAllMessage then runs on whichever result the branch produced,
 * including the IgnoreException pass-through.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.domain.exception.FetchDataFailException;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class GenericRefreshExceptionTipsTransformer<Response> implements ObservableTransformer<Response, Response> {
    @Override
    public final ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Response>>() {
            @Override
            public ObservableSource<? extends Response> apply(Throwable throwable) {
                BaseFetchDataFailException fetchDataFailException;
                // Checks run in this order and the first match wins. An IgnoreException is cast
                // and passed on with no new messages and no per-type hook.
                if (throwable instanceof IgnoreException) {
                    fetchDataFailException = (BaseFetchDataFailException) throwable;
                } else if (throwable instanceof NetworkException) {
                    fetchDataFailException = dealWithNetworkException((NetworkException) throwable);
                } else if (throwable instanceof ApiException) {
                    fetchDataFailException = dealWithApiException((ApiException) throwable);
                } else if (throwable instanceof NullDataException) {
                    fetchDataFailException = dealWithNullDataException((NullDataException) throwable);
                } else {
                    fetchDataFailException = dealWithOtherException(throwable);
                }
                // Runs last for every branch. The error is never swallowed, since every branch's
                // result is re-emitted as an error.
                changeAllMessage(fetchDataFailException);
                return Observable.error(fetchDataFailException);
            }
        });
    }

    private BaseFetchDataFailException dealWithNetworkException(NetworkException networkException) {
        FetchDataFailException fetchDataFailException;
        // Codes 3, 4 and 7 each get their own pair, with the refresh_ string first and the page_
        // string second; any other code falls to the generic pair. The original exception is kept
        // as the third argument.
        switch (networkException.errorCode) {
            case 3: // no network
                fetchDataFailException = new FetchDataFailException(ResourceUtil.getString(R.string.refresh_no_network), ResourceUtil.getString(R.string.page_no_network), networkException);
                break;
            case 4: // transmission error
                fetchDataFailException = new FetchDataFailException(ResourceUtil.getString(R.string.refresh_network_transmission_error), ResourceUtil.getString(R.string.page_network_transmission_error), networkException);
                break;
            case 7: // timeout
                fetchDataFailException = new FetchDataFailException(ResourceUtil.getString(R.string.refresh_network_timeout), ResourceUtil.getString(R.string.page_network_timeout), networkException);
                break;
            default:
                fetchDataFailException = new FetchDataFailException(ResourceUtil.getString(R.string.refresh_other_error), ResourceUtil.getString(R.string.page_other_error), networkException);
                break;
        }
        // Receives the raw code so a subclass can rewrite messages per code after the default pair
        // is chosen.
        changeNetworkErrorMessage(networkException.errorCode, fetchDataFailException);
        return fetchDataFailException;
    }

    /**
     * Hooks that change nothing unless overridden; overriding any of them is optional.
     */
    protected void changeNetworkErrorMessage(int networkErrorCode, FetchDataFailException fetchDataFailException) {

    }

    protected final BaseFetchDataFailException dealWithApiException(ApiException apiException) {
        // The server error code is the format argument for both strings, so code 1001 yields two
        // messages built with 1001.
        FetchDataFailException fetchDataFailException = new FetchDataFailException(
                ResourceUtil.getString(R.string.refresh_server_error_code, apiException.errorCode),
                ResourceUtil.getString(R.string.page_server_error_code, apiException.errorCode),
                apiException);
        // Whatever the hook returns is what reaches changeAllMessage and Observable.error, which
        // rejects a null error.
        return changeApiErrorMessage(apiException.errorCode, fetchDataFailException);
    }

    /**
     * Returns the exception passed on: the one given, or one that takes its place.
     */
    protected FetchDataFailException changeApiErrorMessage(int apiErrorCode, FetchDataFailException apiExceptionDerivative) {
        return apiExceptionDerivative;
    }

    /**
     * Unlike the other builders, this one creates no new exception: it sets both tips on the
     * incoming one and returns that same instance.
     */
    protected final BaseFetchDataFailException dealWithNullDataException(NullDataException nullDataException) {
        nullDataException.setRefreshTip(ResourceUtil.getString(R.string.refresh_empty_list));
        nullDataException.setContentTip(ResourceUtil.getString(R.string.refresh_empty_list));
        changeNullDataErrorMessage(nullDataException);
        return nullDataException;
    }

    /**
     * Runs after both tips are set, so an override can replace either of them.
     */
    protected void changeNullDataErrorMessage(NullDataException nullDataException) {

    }

    protected final BaseFetchDataFailException dealWithOtherException(Throwable throwable) {
        FetchDataFailException fetchDataFailException = new FetchDataFailException(ResourceUtil.getString(R.string.refresh_other_error), ResourceUtil.getString(R.string.page_other_error), throwable);
        changeOtherErrorMessage(throwable, fetchDataFailException);
        return fetchDataFailException;
    }

    protected void changeOtherErrorMessage(Throwable throwable, FetchDataFailException otherErrorDerivative) {

    }

    /**
     * Receives the final exception from every branch, so an override here affects all errors,
     * IgnoreException ones included.
     */
    protected void changeAllMessage(BaseFetchDataFailException fetchDataFailException) {

    }
}
