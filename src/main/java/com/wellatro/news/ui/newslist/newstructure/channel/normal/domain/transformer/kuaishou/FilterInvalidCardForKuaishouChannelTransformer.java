/*
 * Cuts a response's card list down to a few allowed card kinds, removing everything else in place
 * before the response moves downstream. Unlike FilterNoDtypeVideoLiveCardTransformer, it does not
 * fail on an emptied list, so a response can leave here with no cards.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.kuaishou;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.news.ui.newslist.data.HotTrackingCard;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

public class FilterInvalidCardForKuaishouChannelTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {
    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response upStream) {
                // Removal goes through the iterator, because removing from the list directly
                // during this loop would throw ConcurrentModificationException.
                Iterator<Card> it = upStream.itemList.iterator();
                while (it.hasNext()) {
                    Card card = it.next();
                    // A card survives if it is an advertisement, any VideoLiveCard, a
                    // ThemeSpecialTopicCard with displayType 210, a FunctionCard whose action is
                    // micro_talk, or a HotTrackingCard with displayType 195; a
                    // ThemeSpecialTopicCard with displayType 211 is removed.
                    boolean allowWithError = card instanceof AdvertisementCard
                            || card instanceof VideoLiveCard
                            || isKuaishouThemeTopic(card)
                            || isFunctionTalkCard(card)
                            || isHotTrackingCard(card);
                    if (!allowWithError) {
                        it.remove();
                    }
                }
            }
        });
    }

    private boolean isKuaishouThemeTopic(Card card) {
        return card instanceof ThemeSpecialTopicCard && card.displayType == 210;
    }

    private boolean isFunctionTalkCard(Card card) {
        return card instanceof FunctionCard && TextUtils.equals(((FunctionCard) card).action, "micro_talk");
    }

    private boolean isHotTrackingCard(Card card) {
        return card instanceof HotTrackingCard && card.displayType == 195;
    }
}
