/*
 * Builds MiguTvChannelGetListUseCase instances for Dagger from four providers held in final
 * fields. get() forwards those providers to the static provideInstance. provideInstance reads one
 * repository, two schedulers and one transformer set, calls the constructor, and then passes the
 * set to the members injector so that setTransformers runs on the new object. create wraps a set
 * of providers in a new factory. newMiguTvChannelGetListUseCase runs only the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelGetListUseCase_Factory implements Factory<MiguTvChannelGetListUseCase> {
  private final Provider<MiguTvChannelRepository> repositoryProvider;

  /**
   * Both scheduler providers have the same type. Only their position in the constructor tells the
   * IO provider from the UI provider, so callers must pass them in that order.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider;

  public MiguTvChannelGetListUseCase_Factory(Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public MiguTvChannelGetListUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static MiguTvChannelGetListUseCase provideInstance(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    // The schedulers are read in constructor order: the first provider supplies threadScheduler
    // and the second supplies postThreadScheduler.
    MiguTvChannelGetListUseCase instance = new MiguTvChannelGetListUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // The transformer set is not a constructor argument. The instance is fully set up only after
    // this method-injection step, so it must come after construction and before the return.
    MiguTvChannelGetListUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static MiguTvChannelGetListUseCase_Factory create(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    return new MiguTvChannelGetListUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Unlike provideInstance, this skips setTransformers. A caller who uses it must supply the
   * transformer set itself.
   */
  public static MiguTvChannelGetListUseCase newMiguTvChannelGetListUseCase(
      MiguTvChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguTvChannelGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
