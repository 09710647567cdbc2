/*
 * Dagger factory for a RecyclerView.LayoutManager. Each get() asks the held provider for a Context
 * and hands it to NewsListDeclarations.provideLayoutManager, while create() only wraps a provider
 * in a new factory.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsListDeclarations_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final Provider<Context> contextProvider;

    public NewsListDeclarations_ProvideLayoutManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public RecyclerView.LayoutManager get() {
        // The provider is asked again on every get(), and nothing is cached in this factory.
        return provideInstance(this.contextProvider);
    }

    public static RecyclerView.LayoutManager provideInstance(Provider<Context> provider) {
        return proxyProvideLayoutManager(provider.get());
    }

    public static NewsListDeclarations_ProvideLayoutManagerFactory create(Provider<Context> provider) {
        return new NewsListDeclarations_ProvideLayoutManagerFactory(provider);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(Context context) {
        // The result must be non-null: if provideLayoutManager returns null, checkNotNull throws a
        // NullPointerException with this message instead of returning it.
        return Preconditions.checkNotNull(NewsListDeclarations.provideLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
