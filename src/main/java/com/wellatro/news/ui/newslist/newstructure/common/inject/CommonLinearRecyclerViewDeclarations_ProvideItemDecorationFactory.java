/*
 * Dagger factory for the item decoration of CommonLinearRecyclerViewDeclarations. The provider
 * method is static, so no module instance is kept. Each get reads a Context from the held provider
 * and passes it through proxyProvideItemDecoration to that static method. The result is returned
 * without a null check because the provider is @Nullable, and here it is null.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory
        implements Factory<RecyclerView.ItemDecoration> {

    private final Provider<Context> contextProvider;

    public CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Nullable
    @Override
    public RecyclerView.ItemDecoration get() {
        return provideInstance(contextProvider);
    }

    @Nullable
    public static RecyclerView.ItemDecoration provideInstance(
            Provider<Context> contextProvider) {
        // The Context is fetched on every get, even though the provider method does not use it.
        return proxyProvideItemDecoration(contextProvider.get());
    }

    public static CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory create(
            Provider<Context> contextProvider) {
        return new CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory(contextProvider);
    }

    @Nullable
    public static RecyclerView.ItemDecoration proxyProvideItemDecoration(
            Context context) {
        return CommonLinearRecyclerViewDeclarations.provideItemDecoration(context);
    }
}
