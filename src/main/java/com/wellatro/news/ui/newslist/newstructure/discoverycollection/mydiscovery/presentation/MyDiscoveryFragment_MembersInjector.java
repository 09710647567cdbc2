/*
 * Fills MyDiscoveryFragment's three injected fields. injectMembers pulls the presenter, list view
 * and adapter from their providers in that order and assigns each one. The static helpers assign a
 * given value, and the component calls them with its cached objects. The fields are written
 * directly, so they must stay non-private and this class must stay in the fragment's package.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDiscoveryFragment_MembersInjector
        implements MembersInjector<MyDiscoveryFragment> {

    private final Provider<MyDiscoveryPresenter> presenterProvider;

    private final Provider<DiscoveryRefreshListView> listViewProvider;

    private final Provider<MyDiscoveryViewAdapter> adapterProvider;

    public MyDiscoveryFragment_MembersInjector(
            Provider<MyDiscoveryPresenter> presenterProvider,
            Provider<DiscoveryRefreshListView> listViewProvider,
            Provider<MyDiscoveryViewAdapter> adapterProvider) {

        this.presenterProvider = presenterProvider;
        this.listViewProvider = listViewProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<MyDiscoveryFragment> create(
            Provider<MyDiscoveryPresenter> presenterProvider,
            Provider<DiscoveryRefreshListView> listViewProvider,
            Provider<MyDiscoveryViewAdapter> adapterProvider) {
        return new MyDiscoveryFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
    }

    @Override
    public void injectMembers(MyDiscoveryFragment instance) {
        // Each get() goes to its own provider. The list view and the fragment end up sharing one
        // adapter only if the adapter provider caches, as the component's does.
        injectPresenter(instance, presenterProvider.get());
        injectListView(instance, listViewProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    public static void injectPresenter(MyDiscoveryFragment instance, MyDiscoveryPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectListView(MyDiscoveryFragment instance, DiscoveryRefreshListView listView) {
        instance.listView = listView;
    }

    public static void injectAdapter(MyDiscoveryFragment instance, MyDiscoveryViewAdapter adapter) {
        instance.adapter = adapter;
    }
}
