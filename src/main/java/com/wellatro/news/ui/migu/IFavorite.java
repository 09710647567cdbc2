package com.wellatro.news.ui.migu;

/**
 * Exposes the id that a card uses as its favorite key.
 */
public interface IFavorite {
    String getFavoriteId();
}
