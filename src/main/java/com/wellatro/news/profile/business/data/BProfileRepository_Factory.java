/*
 * Dagger factory for BProfileRepository. It holds providers for the data source and the card
 * helper. On each get it pulls one instance from each provider and constructs a new repository, so
 * any reuse of a repository is decided by the scoping around this factory. Static helpers
 * construct from providers or from ready instances.
 */
package com.wellatro.news.profile.business.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BProfileRepository_Factory implements Factory<BProfileRepository> {
  private final Provider<BProfileDataSource> dataSourceProvider;
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public BProfileRepository_Factory(Provider<BProfileDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public BProfileRepository get() {
    return provideInstance(dataSourceProvider, genericRepoHelperProvider);
  }

  public static BProfileRepository provideInstance(
      Provider<BProfileDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Each provider is read at call time, so which data source instance is passed depends on that
    // provider's own scoping.
    return new BProfileRepository(dataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  public static BProfileRepository_Factory create(
      Provider<BProfileDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new BProfileRepository_Factory(dataSourceProvider, genericRepoHelperProvider);
  }

  public static BProfileRepository newBProfileRepository(BProfileDataSource dataSource,
      GenericCardRepositoryHelper genericRepoHelper) {
    return new BProfileRepository(dataSource, genericRepoHelper);
  }
}
