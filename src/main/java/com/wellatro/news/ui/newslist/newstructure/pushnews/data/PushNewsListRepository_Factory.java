/*
 * Builds PushNewsListRepository instances from providers for the data source and the card helper.
 * get() asks both providers for values on each call and constructs a new repository, while the
 * static newPushNewsListRepository builds one from values the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNewsListRepository_Factory implements Factory<PushNewsListRepository> {
  private final Provider<PushNewsListDataSource> dataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> helperProvider;

  public PushNewsListRepository_Factory(Provider<PushNewsListDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public PushNewsListRepository get() {
    // The providers are read here rather than in the constructor, so each repository receives
    // whatever the providers return at the moment get() is called.
    return provideInstance(dataSourceProvider, helperProvider);
  }

  public static PushNewsListRepository provideInstance(
      Provider<PushNewsListDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new PushNewsListRepository(dataSourceProvider.get(), helperProvider.get());
  }

  public static PushNewsListRepository_Factory create(
      Provider<PushNewsListDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new PushNewsListRepository_Factory(dataSourceProvider, helperProvider);
  }

  public static PushNewsListRepository newPushNewsListRepository(
      PushNewsListDataSource dataSource, GenericCardRepositoryHelper helper) {
    return new PushNewsListRepository(dataSource, helper);
  }
}
