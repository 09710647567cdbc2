/*
 * Injects a XimaFavoriteAdapter into an already constructed XimaFavoriteRefreshListView. Both the
 * instance method and the static helper used by the view factory end in the view's
 * setRefreshAdapter call.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaFavoriteRefreshListView_MembersInjector
        implements MembersInjector<XimaFavoriteRefreshListView> {
    private final Provider<XimaFavoriteAdapter> adapterProvider;

    public XimaFavoriteRefreshListView_MembersInjector(
            Provider<XimaFavoriteAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<XimaFavoriteRefreshListView> create(
            Provider<XimaFavoriteAdapter> adapterProvider) {
        return new XimaFavoriteRefreshListView_MembersInjector(adapterProvider);
    }

    @Override
    public void injectMembers(XimaFavoriteRefreshListView instance) {
        // A new adapter is taken from the provider on every call, so injecting the same view twice
        // sets its adapter again.
        injectSetRefreshAdapter(instance, adapterProvider.get());
    }

    public static void injectSetRefreshAdapter(
            XimaFavoriteRefreshListView instance,
            XimaFavoriteAdapter adapter) {
        instance.setRefreshAdapter(adapter);
    }
}
