/*
 * Creates DiscoveryRefreshListView objects for the component. get() constructs the view with the
 * context from one provider, then injects the adapter from the other through the members injector.
 * Each call yields a new view; caching is left to the DoubleCheck wrapper in the component.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryRefreshListView_Factory
        implements Factory<DiscoveryRefreshListView> {
    private final Provider<Context> contextProvider;

    private final Provider<MyDiscoveryViewAdapter> adapterProvider;

    public DiscoveryRefreshListView_Factory(
            Provider<Context> contextProvider, Provider<MyDiscoveryViewAdapter> adapterProvider) {
        this.contextProvider = contextProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public DiscoveryRefreshListView get() {
        return provideInstance(contextProvider, adapterProvider);
    }

    public static DiscoveryRefreshListView provideInstance(Provider<Context> contextProvider,
                                                           Provider<MyDiscoveryViewAdapter> adapterProvider) {
        // Construction comes first and the adapter is set afterwards, following the view's
        // constructor-then-method injection order.
        DiscoveryRefreshListView instance = new DiscoveryRefreshListView(contextProvider.get());
        DiscoveryRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
        return instance;
    }

    public static DiscoveryRefreshListView_Factory create(
            Provider<Context> contextProvider, Provider<MyDiscoveryViewAdapter> adapterProvider) {
        return new DiscoveryRefreshListView_Factory(contextProvider, adapterProvider);
    }

    /**
     * Builds a view from a context alone, so no adapter is set on it.
     */
    public static DiscoveryRefreshListView newDiscoveryRefreshListView(Context context) {
        return new DiscoveryRefreshListView(context);
    }
}
