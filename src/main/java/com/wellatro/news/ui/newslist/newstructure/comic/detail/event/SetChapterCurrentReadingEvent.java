/*
 * Event object carrying a comic id, the chapter being read and an isForPage flag. All three fields
 * are public and are set once in the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.event;

import android.support.annotation.Keep;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.event.IBaseEvent;

@Keep
public class SetChapterCurrentReadingEvent implements IBaseEvent {
    public String comicDocOrAlbumId;
    public ComicChapter chapter;
    public boolean isForPage;
    public SetChapterCurrentReadingEvent(String comicDocId, ComicChapter chapter, boolean isForPage) {
        // The comicDocId parameter fills the field named comicDocOrAlbumId.
        this.comicDocOrAlbumId = comicDocId;
        this.chapter = chapter;
        this.isForPage = isForPage;
    }
}
