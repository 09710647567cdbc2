/*
 * Sets a PopularChannelFragment's injected fields under Dagger's MembersInjector contract. Three
 * providers are supplied through the constructor or create and are held until injectMembers runs.
 * That method asks each provider for a value and passes it to the matching static setter in
 * BaseChannelFragment_MembersInjector, so the fields live in the base class. Nothing is read from
 * the fragment, and every value comes from the providers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopularChannelFragment_MembersInjector implements MembersInjector<PopularChannelFragment> {
    private final Provider<IChannelPresenter> presenterProvider;
    private final Provider<INewsListV2> newsListViewProvider;
    private final Provider<INewsAdapter> newsAdapterProvider;


    public PopularChannelFragment_MembersInjector(Provider<IChannelPresenter> presenterProvider,
            Provider<INewsListV2> newsListViewProvider,
            Provider<INewsAdapter> newsAdapterProvider) {
        this.presenterProvider = presenterProvider;
        this.newsListViewProvider = newsListViewProvider;
        this.newsAdapterProvider = newsAdapterProvider;
    }

    public static MembersInjector<PopularChannelFragment> create(Provider<IChannelPresenter> presenterProvider,
            Provider<INewsListV2> newsListViewProvider,
            Provider<INewsAdapter> newsAdapterProvider) {
        return new PopularChannelFragment_MembersInjector(presenterProvider, newsListViewProvider, newsAdapterProvider);
    }

    @Override
    public void injectMembers(PopularChannelFragment instance) {
        // Each provider is queried once per call, in the order presenter, list view, adapter.
        // Whether get() builds a new object or returns a shared one depends on the binding behind
        // it.
        BaseChannelFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
        BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
        BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newsAdapterProvider.get());
    }
}
