/*
 * Forwards a click on a favorite to the jumpToContextMenuFavorite method of the fragment given at
 * construction. Each handler is therefore bound to exactly one fragment for its whole life.
 */
package com.wellatro.news.favorite.perspectives.contextMenuFavorite;

import com.wellatro.news.favorite.content.Favorite;

// 警告：本类耦合ContextMenuFavoriteFragment类。
public class ActionHandler {
    private final ContextMenuFavoriteFragment mContextMenuFavoriteFragment;

    public ActionHandler(ContextMenuFavoriteFragment contextMenuFavoriteFragment) {
        this.mContextMenuFavoriteFragment = contextMenuFavoriteFragment;
    }

    public void favoriteClicked(Favorite favorite) {
        mContextMenuFavoriteFragment.jumpToContextMenuFavorite(favorite);
    }
}
