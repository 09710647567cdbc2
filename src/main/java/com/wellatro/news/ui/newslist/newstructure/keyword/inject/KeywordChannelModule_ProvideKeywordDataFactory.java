/*
 * Adapts KeywordChannelModule.provideKeywordData to Dagger's Factory. Each get() returns whatever
 * KeywordData the module holds, after a null check. The module always returns its constructor
 * value.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeywordChannelModule_ProvideKeywordDataFactory implements Factory<KeywordData> {
    private final KeywordChannelModule module;

    public KeywordChannelModule_ProvideKeywordDataFactory(KeywordChannelModule module) {
        this.module = module;
    }

    @Override
    public KeywordData get() {
        return provideInstance(module);
    }

    public static KeywordData provideInstance(KeywordChannelModule module) {
        return proxyProvideKeywordData(module);
    }

    public static KeywordChannelModule_ProvideKeywordDataFactory create(KeywordChannelModule module) {
        return new KeywordChannelModule_ProvideKeywordDataFactory(module);
    }

    /**
     * A module built with null keywordData makes this throw NullPointerException on the first
     * get().
     */
    public static KeywordData proxyProvideKeywordData(KeywordChannelModule instance) {
        return Preconditions.checkNotNull(instance.provideKeywordData(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
