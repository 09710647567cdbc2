/*
 * Marks every BaseVideoLiveCard in each emitted response with the action source "fromPush" when
 * built with fromPush true, and passes responses through unchanged otherwise. It works through
 * doOnNext, so the cards are edited in place and the same response object goes downstream.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.theme;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

public class ThemeChannelAddPushTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {
    private boolean fromPush;

    public ThemeChannelAddPushTransformer(boolean fromPush) {
        this.fromPush = fromPush;
    }

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response upStream) throws Exception {
                if (!fromPush) {
                    return;
                }
                // Other card types in itemList are skipped, and an empty list leaves the response
                // as it was.
                for (Card card : upStream.itemList) {
                    if (card instanceof BaseVideoLiveCard) {
                        ((BaseVideoLiveCard) card).actionSrc = "fromPush";
                    }
                }
            }

        });
    }
}
