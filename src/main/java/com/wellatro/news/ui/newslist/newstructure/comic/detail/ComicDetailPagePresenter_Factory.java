/*
 * A Dagger Factory that builds ComicDetailPagePresenter. get and provideInstance pass the context,
 * refresh data and history presenter to the constructor, then set the three use-case fields
 * through ComicDetailPagePresenter_MembersInjector. create only wraps the six providers in a
 * factory, while newComicDetailPagePresenter calls the constructor alone and sets no fields.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.GetComicDetailUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicDetailPagePresenter_Factory implements Factory<ComicDetailPagePresenter> {
    /**
     * One provider per dependency; the first three feed the constructor, the last three the
     * injected fields.
     */
    private final Provider<Context> contextProvider;

    private final Provider<RefreshData> refreshDataProvider;

    private final Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

    private final Provider<GetComicDetailUseCase> getComicDetailUseCaseProvider;

    private final Provider<LikeComicUseCase> likeComicUseCaseProvider;

    private final Provider<DislikeComicUseCase> dislikeComicUseCaseProvider;

    public ComicDetailPagePresenter_Factory(
            Provider<Context> contextProvider,
            Provider<RefreshData> refreshDataProvider,
            Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider,
            Provider<GetComicDetailUseCase> getComicDetailUseCaseProvider,
            Provider<LikeComicUseCase> likeComicUseCaseProvider,
            Provider<DislikeComicUseCase> dislikeComicUseCaseProvider) {
        this.contextProvider = contextProvider;
        this.refreshDataProvider = refreshDataProvider;
        this.comicReadingHistoryPresenterProvider = comicReadingHistoryPresenterProvider;
        this.getComicDetailUseCaseProvider = getComicDetailUseCaseProvider;
        this.likeComicUseCaseProvider = likeComicUseCaseProvider;
        this.dislikeComicUseCaseProvider = dislikeComicUseCaseProvider;
    }

    @Override
    public ComicDetailPagePresenter get() {
        // Each call builds a new presenter from fresh provider values; nothing in this class
        // caches the result.
        return provideInstance(contextProvider, refreshDataProvider, comicReadingHistoryPresenterProvider, getComicDetailUseCaseProvider, likeComicUseCaseProvider, dislikeComicUseCaseProvider);
    }

    public static ComicDetailPagePresenter provideInstance(
            Provider<Context> contextProvider,
            Provider<RefreshData> refreshDataProvider,
            Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider,
            Provider<GetComicDetailUseCase> getComicDetailUseCaseProvider,
            Provider<LikeComicUseCase> likeComicUseCaseProvider,
            Provider<DislikeComicUseCase> dislikeComicUseCaseProvider) {
        // Construction comes first because the use cases are fields, not constructor parameters;
        // the constructor itself does not use them.
        ComicDetailPagePresenter instance = new ComicDetailPagePresenter(
                contextProvider.get(),
                refreshDataProvider.get(),
                comicReadingHistoryPresenterProvider.get());
        // After this step all three use cases are set, so fetchComicDetail, likeComic and
        // dislikeComic can run.
        ComicDetailPagePresenter_MembersInjector.injectGetComicDetailUseCase(instance, getComicDetailUseCaseProvider.get());
        ComicDetailPagePresenter_MembersInjector.injectLikeComicUseCase(instance, likeComicUseCaseProvider.get());
        ComicDetailPagePresenter_MembersInjector.injectDislikeComicUseCase(instance, dislikeComicUseCaseProvider.get());
        return instance;
    }

    /**
     * Builds a factory without creating a presenter yet.
     */
    public static ComicDetailPagePresenter_Factory create(
            Provider<Context> contextProvider,
            Provider<RefreshData> refreshDataProvider,
            Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider,
            Provider<GetComicDetailUseCase> getComicDetailUseCaseProvider,
            Provider<LikeComicUseCase> likeComicUseCaseProvider,
            Provider<DislikeComicUseCase> dislikeComicUseCaseProvider) {
        return new ComicDetailPagePresenter_Factory(
                contextProvider, refreshDataProvider, comicReadingHistoryPresenterProvider, getComicDetailUseCaseProvider, likeComicUseCaseProvider, dislikeComicUseCaseProvider);
    }

    /**
     * The presenter returned here still has null use-case fields until a members injector fills
     * them.
     */
    public static ComicDetailPagePresenter newComicDetailPagePresenter(
            Context context,
            RefreshData refreshData,
            ComicReadingHistoryPresenter comicReadingHistoryPresenter) {
        return new ComicDetailPagePresenter(
                context, refreshData, comicReadingHistoryPresenter);
    }
}
