/*
 * Fills the three @Inject fields of MiguTvChannelFragment from Dagger providers. The providers are
 * captured at construction; each injectMembers call asks every provider for a value, in the order
 * presenter, adapter, list view, and passes it to a static setter that writes the field directly,
 * which is why those fields are package-private rather than private.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter.MiguTvChannelClassifyAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguTvChannelFragment_MembersInjector implements MembersInjector<MiguTvChannelFragment> {
    private final Provider<MiguTvChannelPresenter> presenterProvider;
    private final Provider<MiguTvChannelClassifyAdapter> newsAdapterProvider;
    private final Provider<INewsListV2> newsListViewProvider;

    public MiguTvChannelFragment_MembersInjector(Provider<MiguTvChannelPresenter> presenterProvider, Provider<MiguTvChannelClassifyAdapter> newsAdapterProvider, Provider<INewsListV2> newsListViewProvider) {
        this.presenterProvider = presenterProvider;
        this.newsAdapterProvider = newsAdapterProvider;
        this.newsListViewProvider = newsListViewProvider;
    }

    public static MembersInjector<MiguTvChannelFragment> create(Provider<MiguTvChannelPresenter> presenterProvider, Provider<MiguTvChannelClassifyAdapter> newsAdapterProvider, Provider<INewsListV2> newsListViewProvider) {
        return new MiguTvChannelFragment_MembersInjector(presenterProvider, newsAdapterProvider, newsListViewProvider);
    }

    /**
     * Whether each get returns a new or a shared object depends on the provider's scope; the
     * fragment keeps what it receives, replacing earlier values if injection runs again.
     */
    @Override
    public void injectMembers(MiguTvChannelFragment instance) {
        injectPresenter(instance, this.presenterProvider.get());
        injectNewsAdapter(instance, this.newsAdapterProvider.get());
        injectNewsListView(instance, this.newsListViewProvider.get());
    }

    /**
     * Static, so a component can set one field without an injector instance; the value is stored
     * without a null check.
     */
    public static void injectPresenter(MiguTvChannelFragment instance, MiguTvChannelPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectNewsAdapter(MiguTvChannelFragment instance, MiguTvChannelClassifyAdapter newsAdapter) {
        instance.newsAdapter = newsAdapter;
    }

    public static void injectNewsListView(MiguTvChannelFragment instance, INewsListV2 newsListView) {
        instance.newsListView = newsListView;
    }
}
