/*
 * Mutable holder for one history write: the album plus the chapter id, chapter url and chapter
 * order number. The constructor stores each value unchecked, nulls included.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.data.comic.ComicAlbum;

public class UpdateAlbumHistoryRequest {
    public ComicAlbum album;
    public String chapterId;
    public String chapterUrl;
    public int chapterOrderNum;
    public UpdateAlbumHistoryRequest(ComicAlbum album, String chapterId, String chapterUrl, int chapterOrderNum){
        this.album = album;
        this.chapterId = chapterId;
        this.chapterUrl = chapterUrl;
        this.chapterOrderNum = chapterOrderNum;
    }
}
