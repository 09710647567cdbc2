/*
 * Carries the albums whose reading history is to be deleted, in a list the object owns.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;

import java.util.ArrayList;
import java.util.List;

public class DeleteAlbumReadingHistoryRequest {
    public List<ComicReadingHistory> albumList = new ArrayList<>();
    public DeleteAlbumReadingHistoryRequest(List<ComicReadingHistory> albumList) {
        // A null or empty argument leaves albumList empty but never null. Otherwise the elements
        // are copied in, so later changes to the caller's list do not affect this one.
        if(albumList != null){
            if(albumList.size() == 0){
                return;
            }
            this.albumList.addAll(albumList);
        }
    }
}
