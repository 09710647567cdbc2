/*
 * Supplies the bindings the comic web reader component needs: two RxJava schedulers told apart by
 * the @IO and @UI qualifiers, and two reading-history use cases that each take the repository plus
 * both schedulers. Every binding is @ActivityScope, so under Dagger's scoping rules each is made
 * once per component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.UI;

import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@dagger.Module
public class ComicWebReaderModule {

    @ActivityScope
    @Provides
    @IO
    Scheduler provideIoScheduler() {
        return Schedulers.io();
    }

    @ActivityScope
    @Provides
    @UI
    Scheduler provideUiScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @ActivityScope
    @Provides
    public GetAlbumHistoryUseCase providesGetAlbumHistoryUseCase(ComicReadingHistoryRepository repository,
                                                                 @IO Scheduler ioScheduler,
                                                                 @UI Scheduler uiScheduler) {
        // The use case takes its arguments as repository, io, ui; both schedulers share the type
        // Scheduler, so swapping them would still compile but hand each one the other's thread.
        return new GetAlbumHistoryUseCase(repository, ioScheduler, uiScheduler);
    }

    @ActivityScope
    @Provides
    public UpdateAlbumHistoryUseCase providesUpdateAlbumHistoryUseCase(ComicReadingHistoryRepository repository,
                                                                        @IO Scheduler ioScheduler,
                                                                        @UI Scheduler uiScheduler) {
        // Same argument order as the get use case above.
        return new UpdateAlbumHistoryUseCase(repository, ioScheduler, uiScheduler);
    }
}
