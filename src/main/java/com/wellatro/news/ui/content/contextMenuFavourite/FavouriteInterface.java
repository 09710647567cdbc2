/*
 * Contract for saving a context-menu favourite and for jumping to its saved position.
 */
package com.wellatro.news.ui.content.contextMenuFavourite;

public interface FavouriteInterface {
    void favourite(ContextMenuFavourite contextMenuFavourite);

    void jumpFavouritePos(ContextMenuFavourite contextMenuFavourite);
}
