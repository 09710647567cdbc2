/*
 * Declares the Dagger subcomponent that injects a ComicReadingHistoryFragment from the
 * reading-history and scheduler modules under RefreshScope.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {ComicReadingHistoryModule.class, SchedulerModule.class})
public interface ComicReadingHistoryComponent {
    // Fills the fragment's injectable members; call before the fragment uses them.
    void inject(ComicReadingHistoryFragment fragment);
}
