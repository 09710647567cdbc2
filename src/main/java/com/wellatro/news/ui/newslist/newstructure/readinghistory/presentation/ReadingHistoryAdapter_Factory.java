/*
 * Dagger factory that builds ReadingHistoryAdapter with an action helper. get() and
 * provideInstance take the helper from the supplied provider on each call, while
 * newReadingHistoryAdapter takes a helper the caller already has.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.ReadingHistoryCardActionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingHistoryAdapter_Factory implements Factory<ReadingHistoryAdapter> {
    private final Provider<ReadingHistoryCardActionHelper> actionHelperProvider;

    public ReadingHistoryAdapter_Factory(Provider<ReadingHistoryCardActionHelper> actionHelperProvider) {
        this.actionHelperProvider = actionHelperProvider;
    }

    @Override
    public ReadingHistoryAdapter get() {
        return provideInstance(actionHelperProvider);
    }

    public static ReadingHistoryAdapter provideInstance(Provider<ReadingHistoryCardActionHelper> actionHelperProvider) {
        // Makes a new adapter on every call and queries the helper provider each time, so whether
        // the helper is shared depends on how that provider is scoped.
        return new ReadingHistoryAdapter(actionHelperProvider.get());
    }

    public static ReadingHistoryAdapter_Factory create(Provider<ReadingHistoryCardActionHelper> actionHelperProvider) {
        return new ReadingHistoryAdapter_Factory(actionHelperProvider);
    }

    public static ReadingHistoryAdapter newReadingHistoryAdapter(ReadingHistoryCardActionHelper actionHelper) {
        return new ReadingHistoryAdapter(actionHelper);
    }
}
