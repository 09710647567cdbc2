/*
 * Supplies ComicDetailRepository instances for Dagger injection. get() obtains a
 * ComicDetailRemoteDataSource from the held Provider and constructs a new repository on every
 * call. create wraps a provider, and newComicDetailRepository builds a repository from a data
 * source already at hand.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicDetailRepository_Factory implements Factory<ComicDetailRepository> {
  private final Provider<ComicDetailRemoteDataSource> remoteDataSourceProvider;

  public ComicDetailRepository_Factory(
      Provider<ComicDetailRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ComicDetailRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static ComicDetailRepository provideInstance(
      Provider<ComicDetailRemoteDataSource> remoteDataSourceProvider) {
    // Any reuse of repositories is left to the injecting component's scope, not to this factory.
    return new ComicDetailRepository(remoteDataSourceProvider.get());
  }

  public static ComicDetailRepository_Factory create(
      Provider<ComicDetailRemoteDataSource> remoteDataSourceProvider) {
    return new ComicDetailRepository_Factory(remoteDataSourceProvider);
  }

  public static ComicDetailRepository newComicDetailRepository(
      ComicDetailRemoteDataSource remoteDataSource) {
    return new ComicDetailRepository(remoteDataSource);
  }
}
