/*
 * An error-resume function for a news list stream. Whatever throwable it receives, it returns an
 * Observable that fails with that same throwable, so subscribers still get the error and no
 * fallback value is emitted.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class NewsListApiExceptionHandler<Response extends INewsListResponse<Item>, Item>
        implements Function<Throwable, ObservableSource<Response>> {

    @Override
    public ObservableSource<Response> apply(Throwable throwable) throws Exception {
        if (throwable instanceof ApiException) {
            int errorCode = ((ApiException) throwable).errorCode;
        }
        return Observable.error(throwable);
    }
}
