/*
 * Dagger factory that builds ComicFavoritePresenter. get first constructs the presenter with a
 * refresh presenter taken from its provider, then fills the three use-case fields through
 * ComicFavoritePresenter_MembersInjector. Each call to get queries every provider again, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicFavoritePresenter_Factory implements Factory<ComicFavoritePresenter> {
	/**
	 * One provider for the constructor argument and three for the injected fields, kept so that
	 * every get call can draw from them.
	 */
	private final Provider<ComicFavoriteRefreshPresenter> refreshPresenterProvider;

	private final Provider<DeleteComicFavoritesUseCase> deleteComicFavoriteUseCaseProvider;

	private final Provider<ComicFavoriteGetListUseCase> comicFavoriteGetListUseCaseProvider;

	private final Provider<UpdateFavoriteReadingHistoryUseCase> updateFavoriteReadingHistoryUseCaseProvider;

public ComicFavoritePresenter_Factory(Provider<ComicFavoriteRefreshPresenter> refreshPresenterProvider, Provider<DeleteComicFavoritesUseCase> deleteComicFavoriteUseCaseProvider, Provider<ComicFavoriteGetListUseCase> comicFavoriteGetListUseCaseProvider, Provider<UpdateFavoriteReadingHistoryUseCase> updateFavoriteReadingHistoryUseCaseProvider) {  
this.refreshPresenterProvider = refreshPresenterProvider;
this.deleteComicFavoriteUseCaseProvider = deleteComicFavoriteUseCaseProvider;
this.comicFavoriteGetListUseCaseProvider = comicFavoriteGetListUseCaseProvider;
this.updateFavoriteReadingHistoryUseCaseProvider = updateFavoriteReadingHistoryUseCaseProvider;
}

@Override
public ComicFavoritePresenter get() {  
// Delegates to the static builder, so get and provideInstance always produce a presenter in the
// same way.
return provideInstance(refreshPresenterProvider, deleteComicFavoriteUseCaseProvider, comicFavoriteGetListUseCaseProvider, updateFavoriteReadingHistoryUseCaseProvider);
}

/**
 * Runs constructor injection first and then field injection, in the order delete, get-list,
 * reading-history; the use cases are therefore null while the constructor runs.
 */
public static ComicFavoritePresenter provideInstance(Provider<ComicFavoriteRefreshPresenter> refreshPresenterProvider, Provider<DeleteComicFavoritesUseCase> deleteComicFavoriteUseCaseProvider, Provider<ComicFavoriteGetListUseCase> comicFavoriteGetListUseCaseProvider, Provider<UpdateFavoriteReadingHistoryUseCase> updateFavoriteReadingHistoryUseCaseProvider) {  ComicFavoritePresenter instance = new ComicFavoritePresenter(refreshPresenterProvider.get());
ComicFavoritePresenter_MembersInjector.injectDeleteComicFavoriteUseCase(instance, deleteComicFavoriteUseCaseProvider.get());
ComicFavoritePresenter_MembersInjector.injectComicFavoriteGetListUseCase(instance, comicFavoriteGetListUseCaseProvider.get());
ComicFavoritePresenter_MembersInjector.injectUpdateFavoriteReadingHistoryUseCase(instance, updateFavoriteReadingHistoryUseCaseProvider.get());
return instance;
}

/**
 * Static entry point that wraps the four providers in a new factory.
 */
public static ComicFavoritePresenter_Factory create(Provider<ComicFavoriteRefreshPresenter> refreshPresenterProvider, Provider<DeleteComicFavoritesUseCase> deleteComicFavoriteUseCaseProvider, Provider<ComicFavoriteGetListUseCase> comicFavoriteGetListUseCaseProvider, Provider<UpdateFavoriteReadingHistoryUseCase> updateFavoriteReadingHistoryUseCaseProvider) {  
return new ComicFavoritePresenter_Factory(refreshPresenterProvider, deleteComicFavoriteUseCaseProvider, comicFavoriteGetListUseCaseProvider, updateFavoriteReadingHistoryUseCaseProvider);
}

/**
 * Builds a presenter with constructor injection only; its three use-case fields stay null until
 * they are injected separately.
 */
public static ComicFavoritePresenter newComicFavoritePresenter(ComicFavoriteRefreshPresenter refreshPresenter) {  
return new ComicFavoritePresenter(refreshPresenter);
}
}
