/*
 * Builds NewsCollectionRepository for injection by resolving the helper and remote data source
 * providers on each get() and passing them to the constructor. create only stores the providers.
 * provideInstance builds a repository from providers and newNewsCollectionRepository from plain
 * values, neither needing a factory object.
 */
package com.wellatro.news.ui.newsmain.newscollection.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsCollectionRepository_Factory implements Factory<NewsCollectionRepository> {
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  private final Provider<NewsCollectionRemoteDataSource> collectionRemoteDataSourceProvider;

  public NewsCollectionRepository_Factory(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<NewsCollectionRemoteDataSource> collectionRemoteDataSourceProvider) {
    this.genericRepoHelperProvider = genericRepoHelperProvider;
    this.collectionRemoteDataSourceProvider = collectionRemoteDataSourceProvider;
  }

  @Override
  public NewsCollectionRepository get() {
    return provideInstance(genericRepoHelperProvider, collectionRemoteDataSourceProvider);
  }

  public static NewsCollectionRepository provideInstance(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<NewsCollectionRemoteDataSource> collectionRemoteDataSourceProvider) {
    // Each call yields a new repository with its own empty localList, so paging state is shared
    // only when the same instance is reused.
    return new NewsCollectionRepository(genericRepoHelperProvider.get(), collectionRemoteDataSourceProvider.get());
  }

  public static NewsCollectionRepository_Factory create(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<NewsCollectionRemoteDataSource> collectionRemoteDataSourceProvider) {
    // Nothing is resolved here; providers are read at get() time.
    return new NewsCollectionRepository_Factory(genericRepoHelperProvider, collectionRemoteDataSourceProvider);
  }

  public static NewsCollectionRepository newNewsCollectionRepository(
      GenericCardRepositoryHelper genericRepoHelper,
      NewsCollectionRemoteDataSource collectionRemoteDataSource) {
    return new NewsCollectionRepository(genericRepoHelper, collectionRemoteDataSource);
  }
}
