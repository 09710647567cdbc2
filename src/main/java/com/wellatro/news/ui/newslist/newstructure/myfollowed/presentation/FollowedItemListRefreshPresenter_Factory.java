/*
 * Supplies FollowedItemListRefreshPresenter objects for Dagger from two held providers, one for
 * the refresh use case and one for the update use case. get delegates to provideInstance, which
 * asks each provider for a value, refresh first, and passes both to the constructor. create builds
 * the factory from providers. newFollowedItemListRefreshPresenter builds the presenter from use
 * cases the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowedItemListRefreshPresenter_Factory
    implements Factory<FollowedItemListRefreshPresenter> {
  private final Provider<FollowedWemediaListRefreshUseCase> refreshUseCaseProvider;

  private final Provider<FollowedWemediaListUpdateUseCase> updateUseCaseProvider;

  public FollowedItemListRefreshPresenter_Factory(
      Provider<FollowedWemediaListRefreshUseCase> refreshUseCaseProvider,
      Provider<FollowedWemediaListUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public FollowedItemListRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, updateUseCaseProvider);
  }

  public static FollowedItemListRefreshPresenter provideInstance(
      Provider<FollowedWemediaListRefreshUseCase> refreshUseCaseProvider,
      Provider<FollowedWemediaListUpdateUseCase> updateUseCaseProvider) {
    // Every call constructs a new presenter. Sharing one instance within the refresh scope is left
    // to whatever wraps this factory in the component.
    return new FollowedItemListRefreshPresenter(
        refreshUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  public static FollowedItemListRefreshPresenter_Factory create(
      Provider<FollowedWemediaListRefreshUseCase> refreshUseCaseProvider,
      Provider<FollowedWemediaListUpdateUseCase> updateUseCaseProvider) {
    return new FollowedItemListRefreshPresenter_Factory(refreshUseCaseProvider, updateUseCaseProvider);
  }

  public static FollowedItemListRefreshPresenter newFollowedItemListRefreshPresenter(
      FollowedWemediaListRefreshUseCase refreshUseCase,
      FollowedWemediaListUpdateUseCase updateUseCase) {
    // Skips the providers entirely, so callers must pass use cases that are not null, as the
    // constructor's @NonNull parameters declare.
    return new FollowedItemListRefreshPresenter(refreshUseCase, updateUseCase);
  }
}
