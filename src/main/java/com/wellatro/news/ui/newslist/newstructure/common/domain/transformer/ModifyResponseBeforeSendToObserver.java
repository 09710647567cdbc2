/*
 * Passes each response through dealWithResponse via flatMap. An empty item list becomes a
 * NullDataException and ends the stream, since flatMap stops on the first inner error. Non-empty
 * responses go to modifyResponse and are re-emitted as the same object.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import com.wellatro.thor.domain.bean.BaseResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 在交付给观察者数据之前，对数据进行修改。
 * 若数据列表为空，则返回异常
 * 子类可覆写modifyResponse或dealWithResponse
 */
public class ModifyResponseBeforeSendToObserver<Response extends BaseResponse<Item>, Item> implements ObservableTransformer<Response, Response> {
    @Override
    public final ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.flatMap(new Function<Response, ObservableSource<Response>>() {
            @Override
            public ObservableSource<Response> apply(Response response) throws Exception {
                return dealWithResponse(response);
            }
        });
    }

    public ObservableSource<Response> dealWithResponse(Response response) {
        if (response.itemList.isEmpty()) {
            return Observable.error(new NullDataException("throw at ModifyResponseBeforeSendToObserver"));
        } else {
            // Called only for non-empty lists; it changes the response in place before the
            // response is emitted.
            modifyResponse(response);
            return Observable.just(response);
        }
    }

    public void modifyResponse(Response response) {

    }
}
