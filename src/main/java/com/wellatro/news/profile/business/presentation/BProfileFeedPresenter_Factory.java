/*
 * Builds BProfileFeedPresenter instances from providers of its four constructor arguments. get()
 * delegates to provideInstance, which calls get() on each provider and passes the results to the
 * presenter's constructor. The new presenter then registers its listeners on whatever refresh
 * presenter that provider returned. create wraps the providers in a new factory, and
 * newBProfileFeedPresenter builds a presenter directly from values that already exist.
 */
package com.wellatro.news.profile.business.presentation;

import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BProfileFeedPresenter_Factory implements Factory<BProfileFeedPresenter> {
  private final Provider<ProfileFeedModuleData> profileDataProvider;

  private final Provider<BProfileFeedRefreshPresenter> refreshPresenterProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  public BProfileFeedPresenter_Factory(Provider<ProfileFeedModuleData> profileDataProvider, Provider<BProfileFeedRefreshPresenter> refreshPresenterProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.profileDataProvider = profileDataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  @Override
  public BProfileFeedPresenter get() {
    return provideInstance(profileDataProvider, refreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
  }

  public static BProfileFeedPresenter provideInstance(Provider<ProfileFeedModuleData> profileDataProvider, Provider<BProfileFeedRefreshPresenter> refreshPresenterProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    // Providers are queried in constructor-argument order: profile data, refresh presenter,
    // increase use case, decrease use case.
    return new BProfileFeedPresenter(profileDataProvider.get(), refreshPresenterProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get());
  }

  public static BProfileFeedPresenter_Factory create(Provider<ProfileFeedModuleData> profileDataProvider, Provider<BProfileFeedRefreshPresenter> refreshPresenterProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new BProfileFeedPresenter_Factory(profileDataProvider, refreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
  }

  public static BProfileFeedPresenter newBProfileFeedPresenter(ProfileFeedModuleData profileData, BProfileFeedRefreshPresenter refreshPresenter, IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase) {
    return new BProfileFeedPresenter(profileData, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
  }
}
