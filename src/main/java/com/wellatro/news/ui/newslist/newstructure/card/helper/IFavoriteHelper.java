/*
 * Contract for adding a card to favorites and removing it, where each outcome arrives through the
 * callback with an error code on failure, and each action has its own report method.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.data.card.Card;

public interface IFavoriteHelper<GenericCard extends Card> {
    interface FavoriteActionCallback {
        void onSuccess();

        void onError(int errCode);
    }

    void favoriteDoc(GenericCard card, FavoriteActionCallback callback);

    void reportFavoriteDoc(GenericCard card);

    void unFavoriteDoc(GenericCard card, FavoriteActionCallback callback);

    void reportUnFavoriteDoc(GenericCard card);
}
