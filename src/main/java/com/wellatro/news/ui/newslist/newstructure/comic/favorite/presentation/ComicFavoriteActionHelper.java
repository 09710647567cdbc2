/*
 * Specialises the shared comic manage action helper for favorites with reading history. It adds no
 * behaviour, so every action comes from BaseComicManageActionHelper acting on the given presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.BaseComicManageActionHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.IComicManagePresenter;

public class ComicFavoriteActionHelper extends BaseComicManageActionHelper<ComicFavoriteWithHistoryBean> {

    public ComicFavoriteActionHelper(IComicManagePresenter<ComicFavoriteWithHistoryBean> manageView) {
        super(manageView);
    }

}
