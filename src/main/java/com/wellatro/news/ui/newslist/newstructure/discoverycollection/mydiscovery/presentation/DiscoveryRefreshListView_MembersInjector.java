/*
 * Performs method injection on DiscoveryRefreshListView by passing an adapter to
 * setRefreshAdapter. The instance form reads the adapter from its provider. The static form takes
 * the adapter directly and is the form the factory uses.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoveryRefreshListView_MembersInjector
        implements MembersInjector<DiscoveryRefreshListView> {

    private final Provider<MyDiscoveryViewAdapter> adapterProvider;

    public DiscoveryRefreshListView_MembersInjector(Provider<MyDiscoveryViewAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<DiscoveryRefreshListView> create(
            Provider<MyDiscoveryViewAdapter> adapterProvider) {
        return new DiscoveryRefreshListView_MembersInjector(adapterProvider);
    }

    @Override
    public void injectMembers(DiscoveryRefreshListView instance) {
        // Each call fetches the adapter from the provider, so a non-caching provider would give a
        // fresh adapter on each injection.
        injectSetRefreshAdapter(instance, adapterProvider.get());
    }

    public static void injectSetRefreshAdapter(DiscoveryRefreshListView instance, MyDiscoveryViewAdapter viewAdapter) {
        instance.setRefreshAdapter(viewAdapter);
    }
}
