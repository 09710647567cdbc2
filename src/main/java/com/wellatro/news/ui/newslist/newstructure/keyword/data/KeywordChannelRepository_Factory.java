/*
 * Dagger Factory for KeywordChannelRepository. It holds providers for the keyword remote data
 * source and the card repository helper, and each get() takes one instance from each provider and
 * constructs a new repository. create() wraps the two providers in a factory. provideInstance
 * builds the repository from the providers directly, and newKeywordChannelRepository builds it
 * from ready instances without any provider.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeywordChannelRepository_Factory implements Factory<KeywordChannelRepository> {
  private final Provider<NewKeywordRemoteDataSource> remoteDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> helperProvider;

  public KeywordChannelRepository_Factory(
      Provider<NewKeywordRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public KeywordChannelRepository get() {
    return provideInstance(remoteDataSourceProvider, helperProvider);
  }

  public static KeywordChannelRepository provideInstance(
      Provider<NewKeywordRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    // The data source is obtained before the helper, in constructor argument order.
    return new KeywordChannelRepository(remoteDataSourceProvider.get(), helperProvider.get());
  }

  public static KeywordChannelRepository_Factory create(
      Provider<NewKeywordRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new KeywordChannelRepository_Factory(remoteDataSourceProvider, helperProvider);
  }

  public static KeywordChannelRepository newKeywordChannelRepository(
      NewKeywordRemoteDataSource remoteDataSource, GenericCardRepositoryHelper helper) {
    return new KeywordChannelRepository(remoteDataSource, helper);
  }
}
