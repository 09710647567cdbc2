/*
 * Dagger factory for the layout manager of CommonLinearRecyclerViewDeclarations, keeping the
 * module and a Context provider. Each get fetches a Context and calls the module's instance
 * method, which builds a new LinearLayoutManager.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory
        implements Factory<RecyclerView.LayoutManager> {

    private final CommonLinearRecyclerViewDeclarations module;

    private final Provider<Context> contextProvider;

    public CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory(
            CommonLinearRecyclerViewDeclarations module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(module, contextProvider);
    }

    public static RecyclerView.LayoutManager provideInstance(
            CommonLinearRecyclerViewDeclarations module, Provider<Context> contextProvider) {
        // The Context provider is read at call time, not when the factory is built.
        return proxyProvideLayoutManager(module, contextProvider.get());
    }

    public static CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory create(
            CommonLinearRecyclerViewDeclarations module, Provider<Context> contextProvider) {
        return new CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory(
                module, contextProvider);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(
            CommonLinearRecyclerViewDeclarations instance, Context context) {
        // Unlike the @Nullable providers, this result is checked: a null throws
        // NullPointerException with the given message instead of reaching the list.
        return Preconditions.checkNotNull(
                instance.provideLayoutManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
