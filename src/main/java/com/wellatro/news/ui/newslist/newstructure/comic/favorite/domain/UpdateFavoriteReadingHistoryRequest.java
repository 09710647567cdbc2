/*
 * Immutable request carrying a document id and a ComicChapter, both fixed at construction.
 * UpdateFavoriteReadingHistoryUseCase passes it unchanged to
 * ComicFavoriteRepository.updateReadingHistory.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.thor.domain.bean.BaseRequest;

public class UpdateFavoriteReadingHistoryRequest extends BaseRequest {

    private final String docId;
    private final ComicChapter comicChapter;

    public UpdateFavoriteReadingHistoryRequest(String docId, ComicChapter comicChapter) {
        this.docId = docId;
        this.comicChapter = comicChapter;
    }

    public String getDocId() {
        return docId;
    }

    public ComicChapter getComicChapter() {
        return comicChapter;
    }
}
