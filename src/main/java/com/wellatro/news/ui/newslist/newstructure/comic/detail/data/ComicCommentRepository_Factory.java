/*
 * Builds ComicCommentRepository instances for Dagger injection. get() asks the held Provider for a
 * MyAndHotCommentListDataSource and constructs a new repository each time. create wraps a provider
 * into a factory, and newComicCommentRepository builds a repository from a data source already at
 * hand.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.data;

import com.wellatro.news.ui.comment.datasource.MyAndHotCommentListDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCommentRepository_Factory implements Factory<ComicCommentRepository> {
  private final Provider<MyAndHotCommentListDataSource> remoteDataSourceProvider;

  public ComicCommentRepository_Factory(
      Provider<MyAndHotCommentListDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ComicCommentRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static ComicCommentRepository provideInstance(
      Provider<MyAndHotCommentListDataSource> remoteDataSourceProvider) {
    // The provider is queried on every call, so whether repositories share a data source depends
    // on that provider's scope.
    return new ComicCommentRepository(remoteDataSourceProvider.get());
  }

  public static ComicCommentRepository_Factory create(
      Provider<MyAndHotCommentListDataSource> remoteDataSourceProvider) {
    return new ComicCommentRepository_Factory(remoteDataSourceProvider);
  }

  public static ComicCommentRepository newComicCommentRepository(
      MyAndHotCommentListDataSource remoteDataSource) {
    return new ComicCommentRepository(remoteDataSource);
  }
}
