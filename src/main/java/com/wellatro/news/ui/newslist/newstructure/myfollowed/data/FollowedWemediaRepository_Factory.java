/*
 * Builds FollowedWemediaRepository for Dagger from two providers. get and provideInstance ask each
 * provider for a value on every call and pass both to the repository constructor, create wraps the
 * providers in a new factory, and newFollowedWemediaRepository takes already built dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowedWemediaRepository_Factory implements Factory<FollowedWemediaRepository> {
  private final Provider<FollowedWemediaRemoteDataSource> dataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  /**
   * Only stores the providers; no dependency is requested until get runs.
   */
  public FollowedWemediaRepository_Factory(
      Provider<FollowedWemediaRemoteDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public FollowedWemediaRepository get() {
    return provideInstance(dataSourceProvider, genericRepoHelperProvider);
  }

  public static FollowedWemediaRepository provideInstance(
      Provider<FollowedWemediaRemoteDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Argument order follows the repository constructor: data source first, helper second.
    return new FollowedWemediaRepository(dataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  public static FollowedWemediaRepository_Factory create(
      Provider<FollowedWemediaRemoteDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new FollowedWemediaRepository_Factory(dataSourceProvider, genericRepoHelperProvider);
  }

  public static FollowedWemediaRepository newFollowedWemediaRepository(
      FollowedWemediaRemoteDataSource dataSource, GenericCardRepositoryHelper genericRepoHelper) {
    return new FollowedWemediaRepository(dataSource, genericRepoHelper);
  }
}
