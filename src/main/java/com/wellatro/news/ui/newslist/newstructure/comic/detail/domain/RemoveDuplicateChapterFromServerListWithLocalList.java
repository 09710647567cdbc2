/*
 * Drops chapters from a server catalog response that the local list already holds, then sets the
 * response's new-item count to the number left.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.data.comic.ComicChapter;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public class RemoveDuplicateChapterFromServerListWithLocalList
        implements Consumer<ComicCatalogResponse> {
    private List<ComicChapter> localList;

    public RemoveDuplicateChapterFromServerListWithLocalList(List<ComicChapter> localList){
        this.localList = localList;
    }

    @Override
    public void accept(ComicCatalogResponse comicCatalogResponse) throws Exception {
        // A null response or a null or empty list returns early and leaves newItemCount untouched.
        // With 10 server chapters of which 3 are local, the count ends as 7.
        if(comicCatalogResponse == null || comicCatalogResponse.itemList == null
                || comicCatalogResponse.itemList.isEmpty()){
            return;
        }
        Iterator<ComicChapter> iterator = comicCatalogResponse.itemList.iterator();
        while (iterator.hasNext()){
            ComicChapter chapter = iterator.next();
            // Matching uses List.contains, so it relies on ComicChapter.equals. Removal goes
            // through the iterator so the list can shrink while it is walked.
            if(localList.contains(chapter)){
                iterator.remove();
            }
        }
        // reset the new count
        comicCatalogResponse.newItemCount = comicCatalogResponse.itemList.size();
    }
}
