/*
 * Injects the adapter into an already constructed refreshable category list view by calling its
 * setRefreshAdapter method.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XimaCategoryListRefreshListView_MembersInjector
        implements MembersInjector<XimaCategoryListRefreshListView> {
    private final Provider<XimaCategoryListAdapter> adapterProvider;

    public XimaCategoryListRefreshListView_MembersInjector(
            Provider<XimaCategoryListAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<XimaCategoryListRefreshListView> create(
            Provider<XimaCategoryListAdapter> adapterProvider) {
        return new XimaCategoryListRefreshListView_MembersInjector(adapterProvider);
    }

    @Override
    public void injectMembers(XimaCategoryListRefreshListView instance) {
        // Asks the provider for an adapter on every call, so injecting the same view twice
        // replaces its adapter with whatever the provider returns the second time.
        injectSetRefreshAdapter(instance, adapterProvider.get());
    }

    /**
     * Static so the factory can reuse this injection step without a MembersInjector instance.
     */
    public static void injectSetRefreshAdapter(
            XimaCategoryListRefreshListView instance, XimaCategoryListAdapter adapter) {
        instance.setRefreshAdapter(adapter);
    }
}
