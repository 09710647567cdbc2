/*
 * Passes each response through unchanged, except that a transformer built with fromPush true marks
 * every VideoLiveCard in the response's itemList with the action source "fromPush". Other card
 * types, and every response when fromPush is false, are left untouched.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.transformer;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

public class PushNewsListTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {
    private boolean fromPush;

    public PushNewsListTransformer(boolean fromPush) {
        this.fromPush = fromPush;
    }

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // doOnNext changes the cards in place as each response passes, so anything downstream sees
        // the marked cards in the same response object.
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response upStream) throws Exception {
                if (fromPush) {
                    for (Card card : upStream.itemList) {
                        if (card instanceof VideoLiveCard) {
                            ((VideoLiveCard) card).actionSrc = "fromPush";
                        }
                    }
                }
            }
        });
    }
}
