/*
 * Supplies the reading-history graph with the host Context and a RefreshData made for
 * reading-history data. The nested Declarations interface binds the presenter, list view and
 * adapter interfaces to their concrete classes. Both provided values are marked RefreshScope, so
 * one instance is kept per component.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryAdapter;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class ReadingHistoryModule {

    /**
     * Held so the graph can provide Context; the fragment passes in its own context each time it
     * builds this module.
     */
    private final Context context;

    public ReadingHistoryModule(Context context) {
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // Built through the static factory the first time the scope asks for it, not once per
        // injection site.
        return RefreshData.fromReadingHistoryData();
    }

    /**
     * Abstract bindings: wherever the graph asks for one of these interfaces, such as the
     * fragment's INewsAdapter and INewsListV2 fields, it receives the concrete class.
     */
    @dagger.Module
    interface Declarations {
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(ReadingHistoryPresenter presenter);

        @Binds
        INewsListV2 bindNewsListView(NewsRecyclerViewV2 view);

        @Binds
        INewsAdapter bindNewsAdapter(ReadingHistoryAdapter adapter);
    }
}
