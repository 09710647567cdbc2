/*
 * Builds KeywordChannelRefreshUseCase instances from four providers. get() calls provideInstance,
 * which runs the constructor with the repository and both schedulers and then sets the refresh
 * transformer set through the members injector. create bundles providers into a factory.
 * newKeywordChannelRefreshUseCase constructs an instance without setting transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Fields keep providers rather than resolved values, so every get() resolves all four again.
 */
public final class KeywordChannelRefreshUseCase_Factory implements Factory<KeywordChannelRefreshUseCase> {
  private final Provider<KeywordChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * This set type must equal the setTransformers parameter type for the injector call below to
   * compile.
   */
  private final Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> observableTransformersProvider;

  public KeywordChannelRefreshUseCase_Factory(
      Provider<KeywordChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public KeywordChannelRefreshUseCase get() {
    // Each call yields a fresh instance. Reuse within a scope comes from the component, not from
    // this factory.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static KeywordChannelRefreshUseCase provideInstance(
      Provider<KeywordChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> observableTransformersProvider) {
    // The constructor has to run before setTransformers can be invoked on the object, hence this
    // order.
    KeywordChannelRefreshUseCase instance =
        new KeywordChannelRefreshUseCase(
            repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Setting transformers goes through the injector's static helper, keeping method injection
    // logic in one place.
    KeywordChannelRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static KeywordChannelRefreshUseCase_Factory create(
      Provider<KeywordChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> observableTransformersProvider) {
    return new KeywordChannelRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Returns an instance whose transformers have not been set. The caller must call setTransformers
   * before relying on them.
   */
  public static KeywordChannelRefreshUseCase newKeywordChannelRefreshUseCase(
      KeywordChannelRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new KeywordChannelRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
