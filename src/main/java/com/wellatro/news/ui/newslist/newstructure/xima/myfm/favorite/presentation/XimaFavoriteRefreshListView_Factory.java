/*
 * Builds XimaFavoriteRefreshListView objects for Dagger in two ordered steps: the view is
 * constructed from the supplied Context, and then the members injector hands it an adapter through
 * setRefreshAdapter. The get method and the static provideInstance helper both run this two-step
 * path. The newXimaFavoriteRefreshListView helper runs only the constructor step.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaFavoriteRefreshListView_Factory
        implements Factory<XimaFavoriteRefreshListView> {
    /**
     * Both providers are queried each time a view is built, not when the factory is created.
     */
    private final Provider<Context> contextProvider;
    private final Provider<XimaFavoriteAdapter> adapterProvider;

    public XimaFavoriteRefreshListView_Factory(
            Provider<Context> contextProvider,
            Provider<XimaFavoriteAdapter> adapterProvider) {
        this.contextProvider = contextProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public XimaFavoriteRefreshListView get() {
        return provideInstance(contextProvider, adapterProvider);
    }

    public static XimaFavoriteRefreshListView provideInstance(
            Provider<Context> contextProvider,
            Provider<XimaFavoriteAdapter> adapterProvider) {
        // The view must exist before the adapter can be set on it, so construction always comes
        // first.
        XimaFavoriteRefreshListView instance = new XimaFavoriteRefreshListView(contextProvider.get());
        XimaFavoriteRefreshListView_MembersInjector.injectSetRefreshAdapter(
                instance, adapterProvider.get());
        return instance;
    }

    public static XimaFavoriteRefreshListView_Factory create(
            Provider<Context> contextProvider,
            Provider<XimaFavoriteAdapter> adapterProvider) {
        return new XimaFavoriteRefreshListView_Factory(contextProvider, adapterProvider);
    }

    /**
     * Only the constructor runs here, so setRefreshAdapter is not called and the view has no
     * adapter unless the caller sets one.
     */
    public static XimaFavoriteRefreshListView newXimaFavoriteRefreshListView(Context context) {
        return new XimaFavoriteRefreshListView(context);
    }
}
