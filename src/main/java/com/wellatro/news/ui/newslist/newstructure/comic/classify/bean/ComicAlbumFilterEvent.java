/*
 * Empty marker event that the classify activity posts on EventBus when its filter toggle is
 * tapped.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.bean;

public class ComicAlbumFilterEvent {
    public ComicAlbumFilterEvent() {
    }
}
