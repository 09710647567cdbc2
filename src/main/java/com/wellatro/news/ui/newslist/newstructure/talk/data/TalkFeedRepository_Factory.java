/*
 * Dagger factory that builds a TalkFeedRepository from a provider for the remote data source and a
 * provider for the repository helper. get() resolves both providers and calls the constructor. The
 * static methods let generated component code create the factory or build a repository without
 * holding a factory instance.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkFeedRepository_Factory implements Factory<TalkFeedRepository> {
  private final Provider<TalkFeedRemoteDataSource> remoteDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> helperProvider;

  public TalkFeedRepository_Factory(
      Provider<TalkFeedRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TalkFeedRepository get() {
    // This factory builds a new repository on each get(), so any sharing within a component comes
    // from the component's scoping.
    return provideInstance(remoteDataSourceProvider, helperProvider);
  }

  public static TalkFeedRepository provideInstance(
      Provider<TalkFeedRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    // Each provider is resolved at this point, so the data source and helper come from whatever
    // bindings the component supplies.
    return new TalkFeedRepository(remoteDataSourceProvider.get(), helperProvider.get());
  }

  public static TalkFeedRepository_Factory create(
      Provider<TalkFeedRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new TalkFeedRepository_Factory(remoteDataSourceProvider, helperProvider);
  }

  /**
   * Takes ready-made instances instead of providers, for callers that already hold them.
   */
  public static TalkFeedRepository newTalkFeedRepository(
      TalkFeedRemoteDataSource remoteDataSource, GenericCardRepositoryHelper helper) {
    return new TalkFeedRepository(remoteDataSource, helper);
  }
}
