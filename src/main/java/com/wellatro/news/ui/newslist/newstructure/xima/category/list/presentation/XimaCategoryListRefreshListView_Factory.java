/*
 * Dagger factory that builds the refreshable category list view. get delegates to provideInstance,
 * which constructs the view from the context provider and then passes an adapter from the adapter
 * provider through the members injector. Construction always comes before adapter injection,
 * matching the order the view itself expects.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryListRefreshListView_Factory implements Factory<XimaCategoryListRefreshListView> {
    private final Provider<Context> contextProvider;

    private final Provider<XimaCategoryListAdapter> adapterProvider;

    public XimaCategoryListRefreshListView_Factory(
            Provider<Context> contextProvider,
            Provider<XimaCategoryListAdapter> adapterProvider) {
        this.contextProvider = contextProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public XimaCategoryListRefreshListView get() {
        return provideInstance(contextProvider, adapterProvider);
    }

    /**
     * Each call builds a new view and reads each provider once. The adapter is set only after the
     * constructor has installed the layout manager.
     */
    public static XimaCategoryListRefreshListView provideInstance(
            Provider<Context> contextProvider,
            Provider<XimaCategoryListAdapter> adapterProvider) {
        XimaCategoryListRefreshListView instance =
                new XimaCategoryListRefreshListView(contextProvider.get());
        XimaCategoryListRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
        return instance;
    }

    public static XimaCategoryListRefreshListView_Factory create(
            Provider<Context> contextProvider,
            Provider<XimaCategoryListAdapter> adapterProvider) {
        return new XimaCategoryListRefreshListView_Factory(contextProvider, adapterProvider);
    }

    /**
     * Builds the view without injecting the adapter, so the caller must set it.
     */
    public static XimaCategoryListRefreshListView newXimaCategoryListRefreshListView(Context context) {
        return new XimaCategoryListRefreshListView(context);
    }
}
