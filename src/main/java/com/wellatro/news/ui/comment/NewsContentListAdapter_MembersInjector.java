/*
 * A Dagger members injector for NewsContentListAdapter: it keeps a provider and, at each
 * injectMembers call, asks it for a VideoCollectionPrefetchHelper and assigns that to the
 * adapter's prefetchHelper field.
 */
package com.wellatro.news.ui.comment;

import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsContentListAdapter_MembersInjector implements MembersInjector<NewsContentListAdapter> {

    private final Provider<VideoCollectionPrefetchHelper> prefetchHelperProvider;

    public NewsContentListAdapter_MembersInjector(Provider<VideoCollectionPrefetchHelper> prefetchHelperProvider){
        this.prefetchHelperProvider = prefetchHelperProvider;
    }

    public static MembersInjector<NewsContentListAdapter> create(Provider<VideoCollectionPrefetchHelper> prefetchHelperProvider){
        return new NewsContentListAdapter_MembersInjector(prefetchHelperProvider);
    }

    @Override
    public void injectMembers(NewsContentListAdapter instance) {
        // Gets a value from the provider at every call instead of caching one, so the provider's
        // scope decides whether adapters share a helper.
        injectPrefetchHelper(instance, prefetchHelperProvider.get());
    }

    public static void injectPrefetchHelper(NewsContentListAdapter instance, VideoCollectionPrefetchHelper prefetchHelper){
        // Assigns the field directly, so prefetchHelper must not be private to
        // NewsContentListAdapter.
        instance.prefetchHelper = prefetchHelper;
    }
}
