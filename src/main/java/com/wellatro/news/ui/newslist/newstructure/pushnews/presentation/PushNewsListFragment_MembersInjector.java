/*
 * Dagger members injector that fills the fragment's three package-private @Inject fields.
 * injectMembers takes one value from each provider, in the order presenter, list view, adapter,
 * and assigns it straight to the field. The static inject methods set a single field from a ready
 * value without using a provider.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNewsListFragment_MembersInjector implements MembersInjector<PushNewsListFragment> {
    private final Provider<PushNewsListPresenter> presenterProvider;

    private final Provider<INewsListV2> listViewProvider;

    private final Provider<INewsAdapter> adapterProvider;

    public PushNewsListFragment_MembersInjector(Provider<PushNewsListPresenter> presenterProvider, Provider<INewsListV2> listViewProvider, Provider<INewsAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.listViewProvider = listViewProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<PushNewsListFragment> create(Provider<PushNewsListPresenter> presenterProvider, Provider<INewsListV2> listViewProvider, Provider<INewsAdapter> adapterProvider) {
        return new PushNewsListFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
    }

    @Override
    public void injectMembers(PushNewsListFragment instance) {
        // Each get() asks the provider for an instance. Whether the instance is new or shared
        // depends on how that provider is scoped, not on this class.
        injectPresenter(instance, presenterProvider.get());
        injectListView(instance, listViewProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Assigns the field directly. This works only because the fragment's fields are
     * package-private and this class is in the same package.
     */
    public static void injectPresenter(PushNewsListFragment instance, PushNewsListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectListView(PushNewsListFragment instance, INewsListV2 listView) {
        instance.listView = listView;
    }

    public static void injectAdapter(PushNewsListFragment instance, INewsAdapter adapter) {
        instance.adapter = adapter;
    }
}
