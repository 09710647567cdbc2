/*
 * Creates MyDiscoveryPresenter objects from a refresh presenter provider. get() builds a new
 * presenter on each call with whatever that provider returns, and the static
 * newMyDiscoveryPresenter does the same from a given instance. Single-instance behaviour comes
 * from the component's DoubleCheck wrapper, not from this class.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyDiscoveryPresenter_Factory implements Factory<MyDiscoveryPresenter> {
    private final Provider<MyDiscoveryRefreshPresenter> refreshPresenterProvider;

    public MyDiscoveryPresenter_Factory(
            Provider<MyDiscoveryRefreshPresenter> refreshPresenterProvider) {
        this.refreshPresenterProvider = refreshPresenterProvider;
    }

    @Override
    public MyDiscoveryPresenter get() {
        return provideInstance(refreshPresenterProvider);
    }

    public static MyDiscoveryPresenter provideInstance(
            Provider<MyDiscoveryRefreshPresenter> refreshPresenterProvider) {
        // Each call constructs a new presenter, whose constructor registers listeners on the
        // refresh presenter fetched here.
        return new MyDiscoveryPresenter(refreshPresenterProvider.get());
    }

    public static MyDiscoveryPresenter_Factory create(
            Provider<MyDiscoveryRefreshPresenter> refreshPresenterProvider) {
        return new MyDiscoveryPresenter_Factory(refreshPresenterProvider);
    }

    public static MyDiscoveryPresenter newMyDiscoveryPresenter(
            MyDiscoveryRefreshPresenter refreshPresenter) {
        return new MyDiscoveryPresenter(refreshPresenter);
    }
}
