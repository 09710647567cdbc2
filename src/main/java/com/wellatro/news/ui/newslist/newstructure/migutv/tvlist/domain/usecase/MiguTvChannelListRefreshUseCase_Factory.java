/*
 * Creates MiguTvChannelListRefreshUseCase instances from four stored providers. get() hands the
 * providers to the static provideInstance. provideInstance reads a repository, two schedulers and
 * the transformer set, calls the constructor, and then passes the set to the members injector so
 * setTransformers runs. create builds a factory from providers. newMiguTvChannelListRefreshUseCase
 * runs only the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelListRefreshUseCase_Factory implements Factory<MiguTvChannelListRefreshUseCase> {
  private final Provider<MiguTvChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Supplies the second scheduler argument. It has the same type as threadSchedulerProvider, so
   * only the argument order keeps the two apart.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider;

  public MiguTvChannelListRefreshUseCase_Factory(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public MiguTvChannelListRefreshUseCase get() {
    // Builds a new instance on every call. Nothing in this factory keeps a built instance for
    // reuse.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static MiguTvChannelListRefreshUseCase provideInstance(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    // The first scheduler provider feeds threadScheduler and the second feeds postThreadScheduler.
    // Passing them in the other order would swap them inside the base class.
    MiguTvChannelListRefreshUseCase instance = new MiguTvChannelListRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // This method-injection step must follow the constructor, because the transformer set is set
    // only through setTransformers.
    MiguTvChannelListRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static MiguTvChannelListRefreshUseCase_Factory create(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    return new MiguTvChannelListRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Bypasses the members injector, so the returned use case has not had setTransformers called on
   * it.
   */
  public static MiguTvChannelListRefreshUseCase newMiguTvChannelListRefreshUseCase(
      MiguTvChannelRepository channelRepository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguTvChannelListRefreshUseCase(channelRepository, threadScheduler, postThreadScheduler);
  }
}
