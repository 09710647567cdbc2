/*
 * Builds NormalChannelRefreshUseCase instances for Dagger from four providers. The get method
 * delegates to the static provideInstance, which reads the repository and both schedulers, runs
 * the constructor, and then passes the transformer set through
 * NormalChannelRefreshUseCase_MembersInjector before returning. This way, a caller of get never
 * receives an instance that lacks its transformers. A component obtains the factory through
 * create. newNormalChannelRefreshUseCase runs the constructor alone and skips transformer
 * injection.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelRefreshUseCase_Factory implements Factory<NormalChannelRefreshUseCase> {
  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the refresh transformer set. It is read once for each built instance, after the other
   * three providers.
   */
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public NormalChannelRefreshUseCase_Factory(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public NormalChannelRefreshUseCase get() {
    // Each call builds a new instance, because this factory holds no cached one.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static NormalChannelRefreshUseCase provideInstance(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    // Construction has to come first because setTransformers is an instance method. The
    // transformer set is fetched only after the constructor returns.
    NormalChannelRefreshUseCase instance = new NormalChannelRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Uses the injector's static method, so this path and injectMembers end in the same
    // setTransformers call.
    NormalChannelRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static NormalChannelRefreshUseCase_Factory create(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    return new NormalChannelRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * An instance built here has no transformers. A caller who needs them must call setTransformers
   * itself.
   */
  public static NormalChannelRefreshUseCase newNormalChannelRefreshUseCase(
      NormalChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new NormalChannelRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
