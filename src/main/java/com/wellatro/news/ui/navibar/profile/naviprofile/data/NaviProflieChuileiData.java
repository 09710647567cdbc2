/*
 * Wraps a favorite record for display by copying its title, and its image field (not a link), into
 * title and url when constructed. The audio bean contributes its nested favorite, the comic bean
 * is itself stored as the Favorite, and a plain Favorite is stored as given.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.data;

import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;

public class NaviProflieChuileiData {
    public Favorite favorite;
    public String title;
    public String url;

    public NaviProflieChuileiData(XiMaFavoriteBean xiMaFavoriteBean) {
        favorite = xiMaFavoriteBean.favorite;
        this.title = favorite.mTitle;
        // url takes mImage, so it holds the cover image address; a null bean or nested favorite
        // makes this constructor throw NullPointerException.
        this.url = favorite.mImage;
    }

    public NaviProflieChuileiData(ComicFavoriteBean comicFavoriteBean) {
        favorite = comicFavoriteBean;
        this.title = favorite.mTitle;
        this.url = favorite.mImage;
    }

    public NaviProflieChuileiData(Favorite newsFavorite) {
        favorite = newsFavorite;
        this.title = favorite.mTitle;
        this.url = favorite.mImage;
    }
}
