/*
 * Sets a default refresh tip on every successful response as it passes, based on newItemCount,
 * then calls changeRefreshSuccessTip. apply is final, so that hook is the only place a subclass
 * can change the tip.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import com.wellatro.thor.domain.bean.RefreshResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

public class GenericRefreshSuccessTipsTransformer<Response extends RefreshResponse> implements ObservableTransformer<Response, Response> {
    @Override
    public final ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                // Only exactly zero takes the first tip; any other value, even a negative one, is
                // formatted into the second.
                if (response.newItemCount == 0) {
                    response.refreshTip = "没有更多数据";
                } else {
                    response.refreshTip = String.format("成功刷新%d条数据", response.newItemCount);
                }
                changeRefreshSuccessTip(response);
            }
        });
    }

    public void changeRefreshSuccessTip(Response response) {

    }
}
