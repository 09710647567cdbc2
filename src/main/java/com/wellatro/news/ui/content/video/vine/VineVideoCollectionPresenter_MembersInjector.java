/*
 * Fills VineVideoCollectionPresenter's package-private prefetchHelper field from a Provider,
 * calling prefetchHelperProvider.get() on each injectMembers call. create is a static factory
 * equivalent to the constructor.
 */
package com.wellatro.news.ui.content.video.vine;

import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VineVideoCollectionPresenter_MembersInjector implements MembersInjector<VineVideoCollectionPresenter> {
    private final Provider<VideoCollectionPrefetchHelper> prefetchHelperProvider;

    public VineVideoCollectionPresenter_MembersInjector(Provider<VideoCollectionPrefetchHelper> prefetchHelperProvider) {
        this.prefetchHelperProvider = prefetchHelperProvider;
    }

    public static MembersInjector<VineVideoCollectionPresenter> create(Provider<VideoCollectionPrefetchHelper> prefetchHelperProvider) {
        return new VineVideoCollectionPresenter_MembersInjector(prefetchHelperProvider);
    }

    @Override
    public void injectMembers(VineVideoCollectionPresenter instance) {
        injectPrefetchHelper(instance, prefetchHelperProvider.get());
    }

    /**
     * Assigns the field directly, which works only because the field is package-private and this
     * class is in the same package. Callers that already hold a helper can use it without a
     * Provider.
     */
    public static void injectPrefetchHelper(VineVideoCollectionPresenter instance, VideoCollectionPrefetchHelper prefetchHelper) {
        instance.prefetchHelper = prefetchHelper;
    }
}
