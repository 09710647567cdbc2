/*
 * Supplies VerticalRepository through BProfileVineRepositoryModule and keeps its four dependencies
 * as unresolved Providers. A call to get passes the module and providers to provideInstance, which
 * resolves each provider and hands the values to proxyProvideVineVerticalRepository. That method
 * calls the module and rejects a null repository. No dependency is resolved until get is called,
 * and the factory caches nothing, so each get call resolves the providers again and builds a new
 * repository.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory implements Factory<VerticalRepository> {
  private final BProfileVineRepositoryModule module;

  /**
   * Resolved only inside provideInstance, so building the factory never requests the channel id.
   */
  private final Provider<String> vineChannelFromIdProvider;

  private final Provider<VineProfileRepositoryFactory> factoryProvider;

  private final Provider<VerticalDataSource> dataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> helperProvider;

  /**
   * Only stores its arguments; none of the providers is called during construction.
   */
  public BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory(
      BProfileVineRepositoryModule module, Provider<String> vineChannelFromIdProvider,
      Provider<VineProfileRepositoryFactory> factoryProvider,
      Provider<VerticalDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    this.module = module;
    this.vineChannelFromIdProvider = vineChannelFromIdProvider;
    this.factoryProvider = factoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public VerticalRepository get() {
    return provideInstance(
        module,
        vineChannelFromIdProvider,
        factoryProvider,
        dataSourceProvider,
        helperProvider);
  }

  public static VerticalRepository provideInstance(BProfileVineRepositoryModule module,
      Provider<String> vineChannelFromIdProvider,
      Provider<VineProfileRepositoryFactory> factoryProvider,
      Provider<VerticalDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    // Java evaluates arguments left to right, so the providers are called in order: channel id,
    // repository factory, data source, then helper. All four are called before the module method
    // runs, and an exception from one stops the ones after it.
    return proxyProvideVineVerticalRepository(module, vineChannelFromIdProvider.get(), factoryProvider.get(), dataSourceProvider.get(), helperProvider.get());
  }

  public static BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory create(
      BProfileVineRepositoryModule module, Provider<String> vineChannelFromIdProvider,
      Provider<VineProfileRepositoryFactory> factoryProvider,
      Provider<VerticalDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    // Builds a new factory from the same five arguments as the constructor, with no other work.
    return new BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory(module, vineChannelFromIdProvider, factoryProvider, dataSourceProvider, helperProvider);
  }

  public static VerticalRepository proxyProvideVineVerticalRepository(
      BProfileVineRepositoryModule instance, String vineChannelFromId,
      VineProfileRepositoryFactory vineProfileRepositoryFactory,
      VerticalDataSource verticalDataSource,
      GenericCardRepositoryHelper genericCardRepositoryHelper) {
    // Only the returned repository is checked for null here; the four arguments reach the module
    // method without a check at this point.
    return Preconditions.checkNotNull(instance.provideVineVerticalRepository(vineChannelFromId, vineProfileRepositoryFactory, verticalDataSource, genericCardRepositoryHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
