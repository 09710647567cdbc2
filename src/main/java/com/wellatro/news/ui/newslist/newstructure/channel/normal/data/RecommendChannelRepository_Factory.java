/*
 * Dagger factory that builds RecommendChannelRepository from one data-source provider. Each get()
 * call asks the provider for a data source and builds a new repository. create() returns a new
 * factory on every call.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.RecommendChannelDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendChannelRepository_Factory implements Factory<RecommendChannelRepository> {
  private final Provider<RecommendChannelDataSource> dataSourceProvider;

  public RecommendChannelRepository_Factory(Provider<RecommendChannelDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Reads the provider again on each call, so a provider that is not scoped gives each repository
   * its own data source.
   */
  @Override
  public RecommendChannelRepository get() {
    return provideInstance(dataSourceProvider);
  }

  public static RecommendChannelRepository provideInstance(
      Provider<RecommendChannelDataSource> dataSourceProvider) {
    return new RecommendChannelRepository(dataSourceProvider.get());
  }

  public static RecommendChannelRepository_Factory create(
      Provider<RecommendChannelDataSource> dataSourceProvider) {
    return new RecommendChannelRepository_Factory(dataSourceProvider);
  }

  /**
   * Builds a repository from a ready data source, without going through a provider.
   */
  public static RecommendChannelRepository newRecommendChannelRepository(
      RecommendChannelDataSource dataSource) {
    return new RecommendChannelRepository(dataSource);
  }
}
