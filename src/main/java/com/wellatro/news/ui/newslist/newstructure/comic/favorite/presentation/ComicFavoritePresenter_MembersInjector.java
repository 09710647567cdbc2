/*
 * Dagger members injector that fills the three @Inject use-case fields of ComicFavoritePresenter.
 * ComicFavoritePresenter_Factory also calls its static inject methods right after construction.
 * They assign the fields directly, which compiles only because those fields are package-private
 * and this class is in the same package.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicFavoritePresenter_MembersInjector implements MembersInjector<ComicFavoritePresenter> {
	/**
	 * Providers queried on every injectMembers call, one for each injected field.
	 */
	private final Provider<DeleteComicFavoritesUseCase> deleteComicFavoriteUseCaseProvider;

	private final Provider<ComicFavoriteGetListUseCase> comicFavoriteGetListUseCaseProvider;

	private final Provider<UpdateFavoriteReadingHistoryUseCase> updateFavoriteReadingHistoryUseCaseProvider;

public ComicFavoritePresenter_MembersInjector(Provider<DeleteComicFavoritesUseCase> deleteComicFavoriteUseCaseProvider, Provider<ComicFavoriteGetListUseCase> comicFavoriteGetListUseCaseProvider, Provider<UpdateFavoriteReadingHistoryUseCase> updateFavoriteReadingHistoryUseCaseProvider) {  
this.deleteComicFavoriteUseCaseProvider = deleteComicFavoriteUseCaseProvider;
this.comicFavoriteGetListUseCaseProvider = comicFavoriteGetListUseCaseProvider;
this.updateFavoriteReadingHistoryUseCaseProvider = updateFavoriteReadingHistoryUseCaseProvider;
}

/**
 * Static entry point that wraps the providers in a new injector.
 */
public static MembersInjector<ComicFavoritePresenter> create(Provider<DeleteComicFavoritesUseCase> deleteComicFavoriteUseCaseProvider, Provider<ComicFavoriteGetListUseCase> comicFavoriteGetListUseCaseProvider, Provider<UpdateFavoriteReadingHistoryUseCase> updateFavoriteReadingHistoryUseCaseProvider) {  
return new ComicFavoritePresenter_MembersInjector(deleteComicFavoriteUseCaseProvider, comicFavoriteGetListUseCaseProvider, updateFavoriteReadingHistoryUseCaseProvider);
}

@Override
public void injectMembers(ComicFavoritePresenter instance) {  
// Each call asks every provider once and overwrites all three fields, so injecting the same
// presenter twice replaces the use cases already assigned.
injectDeleteComicFavoriteUseCase(instance, deleteComicFavoriteUseCaseProvider.get());
injectComicFavoriteGetListUseCase(instance, comicFavoriteGetListUseCaseProvider.get());
injectUpdateFavoriteReadingHistoryUseCase(instance, updateFavoriteReadingHistoryUseCaseProvider.get());
}

  /**
   * Plain field assignment with no null check; a null use case is stored as given.
   */
  public static void injectDeleteComicFavoriteUseCase(ComicFavoritePresenter instance, DeleteComicFavoritesUseCase deleteComicFavoriteUseCase) {  
instance.deleteComicFavoriteUseCase = deleteComicFavoriteUseCase;
}

  public static void injectComicFavoriteGetListUseCase(ComicFavoritePresenter instance, ComicFavoriteGetListUseCase comicFavoriteGetListUseCase) {  
instance.comicFavoriteGetListUseCase = comicFavoriteGetListUseCase;
}

  public static void injectUpdateFavoriteReadingHistoryUseCase(ComicFavoritePresenter instance, UpdateFavoriteReadingHistoryUseCase updateFavoriteReadingHistoryUseCase) {  
instance.updateFavoriteReadingHistoryUseCase = updateFavoriteReadingHistoryUseCase;
}
}
