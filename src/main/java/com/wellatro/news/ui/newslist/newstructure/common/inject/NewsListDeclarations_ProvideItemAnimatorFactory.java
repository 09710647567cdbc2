/*
 * Dagger factory for the item animator of NewsListDeclarations. The provider is static and takes
 * no arguments, so the factory is stateless and create always returns the one shared INSTANCE.
 * Each get still calls the static provider and so builds a new CardItemAnimator.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class NewsListDeclarations_ProvideItemAnimatorFactory
        implements Factory<RecyclerView.ItemAnimator> {

    private static final NewsListDeclarations_ProvideItemAnimatorFactory INSTANCE = new NewsListDeclarations_ProvideItemAnimatorFactory();

    @Nullable
    @Override
    public RecyclerView.ItemAnimator get() {
        return provideInstance();
    }

    @Nullable
    public static RecyclerView.ItemAnimator provideInstance() {
        return proxyProvideItemAnimator();
    }

    public static NewsListDeclarations_ProvideItemAnimatorFactory create() {
        return INSTANCE;
    }

    @Nullable
    public static RecyclerView.ItemAnimator proxyProvideItemAnimator() {
        return NewsListDeclarations.provideItemAnimator();
    }
}
