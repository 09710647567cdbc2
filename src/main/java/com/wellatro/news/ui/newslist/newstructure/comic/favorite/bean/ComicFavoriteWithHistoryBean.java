/*
 * Pairs a comic favorite with a chapter from reading history; the favorite is fixed at
 * construction while the chapter can be replaced through setComicChapter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean;

import com.wellatro.news.data.comic.ComicChapter;

import java.io.Serializable;

public class ComicFavoriteWithHistoryBean implements Serializable {
    private static final long serialVersionUID = 8965409703537391968L;

    private final ComicFavoriteBean comicFavoriteBean;
    private ComicChapter comicChapter;

    public ComicFavoriteWithHistoryBean(ComicFavoriteBean bean, ComicChapter history) {
        comicFavoriteBean = bean;
        // The history chapter is stored as the caller passes it, with no check here.
        comicChapter = history;
    }

    public ComicChapter getComicChapter() {
        return comicChapter;
    }

    public ComicFavoriteBean getComicFavoriteBean() {
        return comicFavoriteBean;
    }

    public void setComicChapter(ComicChapter comicChapter) {
        this.comicChapter = comicChapter;
    }

}
