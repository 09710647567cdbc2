package com.wellatro.news.ui.content.video.vine.inject.transformer;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import java.util.Iterator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

/**
 * Drops the video cards that can't be played: those with neither a page url nor a video url. Other
 * cards pass. The response's own list is changed.
 */
public class FilterOutInvalidVideoCardTransformer<Response extends BaseResponse<Card>>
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
                    Card card = iterator.next();
                    if (card instanceof VideoLiveCard && !isPlayable((VideoLiveCard) card)) {
                        iterator.remove();
                    }
                }
            }
        });
    }

    static boolean isPlayable(VideoLiveCard card) {
        return card.isValid() || (card.videoUrl != null && !card.videoUrl.isEmpty());
    }
}
