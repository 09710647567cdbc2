/*
 * Fills the fragment's three @Inject fields, one provider per field. injectMembers takes a value
 * from each provider in the order presenter, adapter, list view and assigns it straight to the
 * field. Those fields must therefore stay visible within the package and cannot be private. The
 * static inject methods let a caller set a single field from an instance it already has.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingHistoryFragment_MembersInjector implements MembersInjector<ReadingHistoryFragment> {
    private final Provider<ReadingHistoryPresenter> readingHistoryPresenterProvider;
    private final Provider<INewsAdapter> readingHistoryAdapterProvider;
    private final Provider<INewsListV2> recyclerViewProvider;

    public ReadingHistoryFragment_MembersInjector(Provider<ReadingHistoryPresenter> readingHistoryPresenterProvider, Provider<INewsAdapter> readingHistoryAdapterProvider, Provider<INewsListV2> recyclerViewProvider) {
        this.readingHistoryPresenterProvider = readingHistoryPresenterProvider;
        this.readingHistoryAdapterProvider = readingHistoryAdapterProvider;
        this.recyclerViewProvider = recyclerViewProvider;
    }

    public static MembersInjector<ReadingHistoryFragment> create(Provider<ReadingHistoryPresenter> readingHistoryPresenterProvider, Provider<INewsAdapter> readingHistoryAdapterProvider, Provider<INewsListV2> recyclerViewProvider) {
        return new ReadingHistoryFragment_MembersInjector(readingHistoryPresenterProvider, readingHistoryAdapterProvider, recyclerViewProvider);
    }

    @Override
    public void injectMembers(ReadingHistoryFragment instance) {
        // Each get() goes through the component's bindings, so the adapter field receives whatever
        // INewsAdapter is bound; in this graph that is ReadingHistoryAdapter.
        injectReadingHistoryPresenter(instance, readingHistoryPresenterProvider.get());
        injectReadingHistoryAdapter(instance, readingHistoryAdapterProvider.get());
        injectRecyclerView(instance, recyclerViewProvider.get());
    }

    public static void injectReadingHistoryPresenter(ReadingHistoryFragment instance, ReadingHistoryPresenter readingHistoryPresenter) {
        instance.readingHistoryPresenter = readingHistoryPresenter;
    }

    public static void injectReadingHistoryAdapter(ReadingHistoryFragment instance, INewsAdapter readingHistoryAdapter) {
        instance.readingHistoryAdapter = readingHistoryAdapter;
    }

    public static void injectRecyclerView(ReadingHistoryFragment instance, INewsListV2 recyclerView) {
        instance.recyclerView = recyclerView;
    }
}
