/*
 * Dagger factory that returns the module's RefreshData on each get(). The work runs through static
 * helpers, so a caller can also get the value from a module without creating this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingHistoryModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
    private final ReadingHistoryModule module;

    public ReadingHistoryModule_ProvideRefreshDataFactory(ReadingHistoryModule module) {
        this.module = module;
    }

    @Override
    public RefreshData get() {
        // Caches nothing itself: each call asks the module again.
        return provideInstance(module);
    }

    public static RefreshData provideInstance(ReadingHistoryModule module) {
        return proxyProvideRefreshData(module);
    }

    public static ReadingHistoryModule_ProvideRefreshDataFactory create(ReadingHistoryModule module) {
        return new ReadingHistoryModule_ProvideRefreshDataFactory(module);
    }

    public static RefreshData proxyProvideRefreshData(ReadingHistoryModule instance) {
        // If provideRefreshData returns null, this throws NullPointerException with the given
        // message instead of injecting null.
        return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
