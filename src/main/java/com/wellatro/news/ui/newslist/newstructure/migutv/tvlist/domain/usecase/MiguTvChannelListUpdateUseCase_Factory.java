/*
 * Builds MiguTvChannelListUpdateUseCase instances for Dagger from four providers: a repository,
 * two schedulers and a set of update-response transformers. get delegates to the static
 * provideInstance. provideInstance constructs the use case from the first three values and then
 * passes the transformer set through MiguTvChannelListUpdateUseCase_MembersInjector, so
 * setTransformers runs after the constructor and before the instance is returned. create wraps the
 * four providers into a factory, while newMiguTvChannelListUpdateUseCase constructs an instance
 * without any member injection.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelListUpdateUseCase_Factory implements Factory<MiguTvChannelListUpdateUseCase> {
  private final Provider<MiguTvChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Read only in provideInstance, after construction, so the set reaches the use case through
   * setTransformers rather than through its constructor.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public MiguTvChannelListUpdateUseCase_Factory(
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
  public MiguTvChannelListUpdateUseCase get() {
    // Each call reads every provider again; whether repeated calls share objects depends on the
    // scopes of the bound providers, not on this factory.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static MiguTvChannelListUpdateUseCase provideInstance(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // Both schedulers have the same type, so order is the only thing that tells them apart:
    // threadScheduler goes first and postThreadScheduler second, and swapping the arguments would
    // compile without error.
    MiguTvChannelListUpdateUseCase instance = new MiguTvChannelListUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Member injection follows construction; skipping this step would leave setTransformers
    // uncalled on the returned instance.
    MiguTvChannelListUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static MiguTvChannelListUpdateUseCase_Factory create(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new MiguTvChannelListUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static MiguTvChannelListUpdateUseCase newMiguTvChannelListUpdateUseCase(
      MiguTvChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Unlike provideInstance, this path never calls setTransformers, so a caller using it has to
    // inject the transformer set itself.
    return new MiguTvChannelListUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
