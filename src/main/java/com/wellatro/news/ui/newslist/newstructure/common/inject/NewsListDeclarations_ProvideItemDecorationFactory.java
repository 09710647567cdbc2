/*
 * Dagger factory that supplies a RecyclerView.ItemDecoration. get() and provideInstance() take a
 * Context from the held provider and pass it to NewsListDeclarations.provideItemDecoration, while
 * create() only wraps a provider in a new factory.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsListDeclarations_ProvideItemDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
    private final Provider<Context> contextProvider;

    public NewsListDeclarations_ProvideItemDecorationFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    @Nullable
    public RecyclerView.ItemDecoration get() {
        return provideInstance(this.contextProvider);
    }

    @Nullable
    public static RecyclerView.ItemDecoration provideInstance(Provider<Context> provider) {
        return proxyProvideItemDecoration(provider.get());
    }

    public static NewsListDeclarations_ProvideItemDecorationFactory create(Provider<Context> provider) {
        return new NewsListDeclarations_ProvideItemDecorationFactory(provider);
    }

    @Nullable
    public static RecyclerView.ItemDecoration proxyProvideItemDecoration(Context context) {
        // There is no null check here, matching the @Nullable marker, so a null decoration from
        // NewsListDeclarations reaches the caller as null, unlike in the layout manager factory.
        return NewsListDeclarations.provideItemDecoration(context);
    }
}
