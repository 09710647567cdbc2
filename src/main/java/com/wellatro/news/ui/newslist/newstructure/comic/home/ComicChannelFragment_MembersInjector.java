/*
 * Fills the three injected members of a ComicChannelFragment (presenter, list view and adapter)
 * from providers given at construction. Each injectMembers call asks every provider for a value
 * and passes it to the static inject methods of the base channel fragment's injector. The fields
 * are therefore set the same way they would be for any base channel fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicChannelFragment_MembersInjector implements MembersInjector<ComicChannelFragment> {
    private final Provider<IChannelPresenter> presenterProvider;

    private final Provider<INewsListV2> newsListViewProvider;

    private final Provider<INewsAdapter> newsAdapterProvider;

    public ComicChannelFragment_MembersInjector(
            Provider<IChannelPresenter> presenterProvider,
            Provider<INewsListV2> newsListViewProvider,
            Provider<INewsAdapter> newsAdapterProvider) {
        this.presenterProvider = presenterProvider;
        this.newsListViewProvider = newsListViewProvider;
        this.newsAdapterProvider = newsAdapterProvider;
    }

    /**
     * Wraps the constructor and nothing more, so a new injector is returned on every call.
     */
    public static MembersInjector<ComicChannelFragment> create(
            Provider<IChannelPresenter> presenterProvider,
            Provider<INewsListV2> newsListViewProvider,
            Provider<INewsAdapter> newsAdapterProvider) {
        return new ComicChannelFragment_MembersInjector(
                presenterProvider, newsListViewProvider, newsAdapterProvider);
    }

    /**
     * Providers are asked only here and not when the injector is built. Each injection therefore
     * receives whatever the providers return at that time, and whether that is a new object
     * depends on each binding's scope.
     */
    @Override
    public void injectMembers(ComicChannelFragment instance) {
        BaseChannelFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
        BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsListViewProvider.get());
        BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newsAdapterProvider.get());
    }
}
