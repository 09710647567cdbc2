/*
 * Before a catalog response reaches its observer, copies the album's removed flag onto each of the
 * response's chapters, so each chapter can be checked on its own.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;

// Get the chapter removed value from album
public class ModifyComicChapterIsRemovedBeforeSendToObserver extends
        ModifyResponseBeforeSendToObserver<ComicCatalogResponse, ComicChapter> {

    @Override
    public void modifyResponse(ComicCatalogResponse response) {
        if(response == null || response.comicAlbum == null || response.itemList == null){
            return;
        }
        ComicAlbum comicAlbum = response.comicAlbum;
        boolean isAlbumRemoved = comicAlbum.isRemoved;
        // Flags are only set to true, never cleared. If the album is removed and the list holds
        // three chapters, one of them null, the two non-null chapters are marked. Otherwise every
        // chapter keeps its own value.
        for(int i = 0; i < response.itemList.size(); i++){
            ComicChapter comicChapter = response.itemList.get(i);
            if(comicChapter == null){
                continue;
            }
            if(isAlbumRemoved){
                comicChapter.isRemoved = true;
            }
        }
    }
}
