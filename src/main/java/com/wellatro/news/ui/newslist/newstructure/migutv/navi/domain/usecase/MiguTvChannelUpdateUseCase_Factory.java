/*
 * Builds MiguTvChannelUpdateUseCase instances for Dagger. get() takes the repository and two
 * schedulers from their providers and constructs the use case with them. It then passes the
 * transformer set to the instance's setTransformers through the members injector. Construction
 * always comes before the setter call, so the instance exists before its transformers are set.
 * Each get() asks every provider again, so whether values are shared depends on the providers
 * passed in.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelUpdateUseCase_Factory implements Factory<MiguTvChannelUpdateUseCase> {
  private final Provider<MiguTvChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * The transformer set is not a constructor argument; it reaches the use case only through
   * setTransformers after construction.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public MiguTvChannelUpdateUseCase_Factory(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public MiguTvChannelUpdateUseCase get() {
    // Delegates to the static provideInstance so that this provider and callers holding their own
    // providers follow the same build steps.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static MiguTvChannelUpdateUseCase provideInstance(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // Each provider's get() is called once per build here; the providers' own scoping decides
    // whether repository or schedulers are reused across builds.
    MiguTvChannelUpdateUseCase instance = new MiguTvChannelUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Must follow construction; without it the returned instance never has setTransformers called.
    MiguTvChannelUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static MiguTvChannelUpdateUseCase_Factory create(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new MiguTvChannelUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Uses only the constructor arguments; unlike provideInstance it never calls setTransformers, so
   * a caller that needs transformers must set them itself.
   */
  public static MiguTvChannelUpdateUseCase newMiguTvChannelUpdateUseCase(
      MiguTvChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguTvChannelUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
