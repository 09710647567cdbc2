/*
 * Prunes a response's result list in place, keeping only VideoLiveCard entries with a non-empty
 * id; a null list is left as it is.
 */
package com.wellatro.news.ui.content.video.vine.data.transformer;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Removes all unqualified cards.
 */
public class FilterUnqualifiedCards implements Consumer<NewsListApi> {
    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        final List<Card> cards = newsListApi.getResultList();
        if (cards == null) {
            return;
        }
        // Iterating backwards keeps the remaining indexes valid after each remove(i).
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card genericCard = cards.get(i);
            if (!(genericCard instanceof VideoLiveCard) || TextUtils.isEmpty(genericCard.id)) {
                cards.remove(i);
            }
        }
    }
}
