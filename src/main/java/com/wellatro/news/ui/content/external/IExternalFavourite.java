/*
 * Contract for an outside target that mirrors a card being favourited or removed from favourites.
 */
package com.wellatro.news.ui.content.external;

import android.content.Context;

import com.wellatro.news.data.card.Card;

public interface IExternalFavourite {
    void add(Context context, Card card);

    void delete(Context context, Card card);
}
