/*
 * Fills ComicDetailPagePresenter's three @Inject use-case fields. injectMembers takes one value
 * from each provider and assigns it. The static inject methods are also called by
 * ComicDetailPagePresenter_Factory right after it constructs the presenter. The fields are
 * package-visible, so this class in the same package assigns them directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.GetComicDetailUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Handles only the field dependencies; constructor arguments are supplied by the factory.
 */
public final class ComicDetailPagePresenter_MembersInjector implements MembersInjector<ComicDetailPagePresenter> {
    private final Provider<GetComicDetailUseCase> getComicDetailUseCaseProvider;

    private final Provider<LikeComicUseCase> likeComicUseCaseProvider;

    private final Provider<DislikeComicUseCase> dislikeComicUseCaseProvider;

    public ComicDetailPagePresenter_MembersInjector(
            Provider<GetComicDetailUseCase> getComicDetailUseCaseProvider,
            Provider<LikeComicUseCase> likeComicUseCaseProvider,
            Provider<DislikeComicUseCase> dislikeComicUseCaseProvider) {
        this.getComicDetailUseCaseProvider = getComicDetailUseCaseProvider;
        this.likeComicUseCaseProvider = likeComicUseCaseProvider;
        this.dislikeComicUseCaseProvider = dislikeComicUseCaseProvider;
    }

    public static MembersInjector<ComicDetailPagePresenter> create(
            Provider<GetComicDetailUseCase> getComicDetailUseCaseProvider,
            Provider<LikeComicUseCase> likeComicUseCaseProvider,
            Provider<DislikeComicUseCase> dislikeComicUseCaseProvider) {
        return new ComicDetailPagePresenter_MembersInjector(
                getComicDetailUseCaseProvider, likeComicUseCaseProvider, dislikeComicUseCaseProvider);
    }

    @Override
    public void injectMembers(ComicDetailPagePresenter instance) {
        injectGetComicDetailUseCase(instance, getComicDetailUseCaseProvider.get());
        injectLikeComicUseCase(instance, likeComicUseCaseProvider.get());
        injectDislikeComicUseCase(instance, dislikeComicUseCaseProvider.get());
    }

    /**
     * Static, so the factory can set a field without holding an injector instance.
     */
    public static void injectGetComicDetailUseCase(ComicDetailPagePresenter instance, GetComicDetailUseCase getComicDetailUseCase) {
        instance.getComicDetailUseCase = getComicDetailUseCase;
    }

    public static void injectLikeComicUseCase(ComicDetailPagePresenter instance, LikeComicUseCase likeComicUseCase) {
        instance.likeComicUseCase = likeComicUseCase;
    }

    public static void injectDislikeComicUseCase(ComicDetailPagePresenter instance, DislikeComicUseCase dislikeComicUseCase) {
        instance.dislikeComicUseCase = dislikeComicUseCase;
    }
}
