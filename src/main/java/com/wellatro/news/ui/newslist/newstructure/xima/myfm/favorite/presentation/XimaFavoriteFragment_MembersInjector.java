/*
 * Fills the presenter, listView and adapter fields of a XimaFavoriteFragment from three providers.
 * injectMembers reads each provider once and writes the fields in that order through static
 * setters. The setters are also usable alone. They write the fields directly, so those fields must
 * stay non-private.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaFavoriteFragment_MembersInjector implements MembersInjector<XimaFavoriteFragment> {
    private final Provider<XimaFavoritePresenter> presenterProvider;

    private final Provider<XimaFavoriteRefreshListView> listViewProvider;

    private final Provider<XimaFavoriteAdapter> adapterProvider;

    public XimaFavoriteFragment_MembersInjector(
            Provider<XimaFavoritePresenter> presenterProvider,
            Provider<XimaFavoriteRefreshListView> listViewProvider,
            Provider<XimaFavoriteAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.listViewProvider = listViewProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<XimaFavoriteFragment> create(
            Provider<XimaFavoritePresenter> presenterProvider,
            Provider<XimaFavoriteRefreshListView> listViewProvider,
            Provider<XimaFavoriteAdapter> adapterProvider) {
        return new XimaFavoriteFragment_MembersInjector(
                presenterProvider, listViewProvider, adapterProvider);
    }

    /**
     * Each call reads the providers again, so a second injection may install different instances.
     */
    @Override
    public void injectMembers(XimaFavoriteFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectListView(instance, listViewProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Plain field assignment with no null check.
     */
    public static void injectPresenter(XimaFavoriteFragment instance, XimaFavoritePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectListView(XimaFavoriteFragment instance, XimaFavoriteRefreshListView listView) {
        instance.listView = listView;
    }

    public static void injectAdapter(XimaFavoriteFragment instance, XimaFavoriteAdapter adapter) {
        instance.adapter = adapter;
    }
}
