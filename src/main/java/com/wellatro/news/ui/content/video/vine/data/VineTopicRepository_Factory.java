/*
 * Dagger factory that builds VineTopicRepository from two providers, calling each provider once
 * per get. The static helpers let generated components create the factory from providers, build an
 * instance from providers, or call the constructor directly with dependencies they already hold.
 */
package com.wellatro.news.ui.content.video.vine.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VineTopicRepository_Factory implements Factory<VineTopicRepository> {
  private final Provider<VineChannelDataSource> vineChannelDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public VineTopicRepository_Factory(
      Provider<VineChannelDataSource> vineChannelDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.vineChannelDataSourceProvider = vineChannelDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public VineTopicRepository get() {
    return provideInstance(
        vineChannelDataSourceProvider, genericRepoHelperProvider);
  }

  public static VineTopicRepository provideInstance(
      Provider<VineChannelDataSource> vineChannelDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new VineTopicRepository(
        vineChannelDataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  public static VineTopicRepository_Factory create(
      Provider<VineChannelDataSource> vineChannelDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new VineTopicRepository_Factory(
        vineChannelDataSourceProvider, genericRepoHelperProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies; it can reach the
   * protected constructor because it is in the same package.
   */
  public static VineTopicRepository newVineTopicRepository(
      VineChannelDataSource vineChannelDataSource, GenericCardRepositoryHelper genericRepoHelper) {
    return new VineTopicRepository(vineChannelDataSource, genericRepoHelper);
  }
}
