/*
 * Binds GetListUseCase to comic reading history, with ComicReadingHistory items, RefreshRequest
 * input and ComicHistoryResponse output. The base class does the work against
 * ComicReadingHistoryRepository.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class ComicReadingGetListUseCase extends GetListUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> {

    @Inject
    public ComicReadingGetListUseCase(ComicReadingHistoryRepository repository,
                                      @IO Scheduler threadScheduler,
                                      @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }
}
