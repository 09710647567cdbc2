/*
 * Stream transformer that, for every response passing through, hands its card list to
 * addFakeCardForFmChannel and then emits the same response object downstream, so any change made
 * to that list is seen by later stages.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

public class AddFakeCardTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {

    private ChannelData channelData;

    public AddFakeCardTransformer(ChannelData channelData) {
        this.channelData = channelData;
    }

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // doOnNext runs the side effect before forwarding and does not replace the emitted item.
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                addFakeCardForFmChannel(response.itemList);
            }
        });
    }

    private void addFakeCardForFmChannel(List<Card> cardList) {
    }
}
