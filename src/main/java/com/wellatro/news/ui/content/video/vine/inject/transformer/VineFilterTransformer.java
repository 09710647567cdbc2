package com.wellatro.news.ui.content.video.vine.inject.transformer;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import java.util.Iterator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Keeps what the full-screen video page shows: playable video cards with an id, and ads. The
 * response's own list is changed.
 */
public class VineFilterTransformer<Response extends BaseResponse<Card>>
        implements ObservableTransformer<Response, Response> {

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                if (response.itemList == null) {
                    return;
                }
                Iterator<Card> iterator = response.itemList.iterator();
                while (iterator.hasNext()) {
                    if (!canShow(iterator.next())) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    static boolean canShow(Card card) {
        if (card instanceof AdvertisementCard) {
            return true;
        }
        return card instanceof VideoLiveCard && !TextUtils.isEmpty(card.id)
                && FilterOutInvalidVideoCardTransformer.isPlayable((VideoLiveCard) card);
    }
}
