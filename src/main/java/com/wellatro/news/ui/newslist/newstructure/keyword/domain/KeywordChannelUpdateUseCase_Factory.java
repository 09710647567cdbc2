/*
 * Builds KeywordChannelUpdateUseCase instances from four providers. get() calls provideInstance,
 * which constructs with the repository and both schedulers and then sets the update transformer
 * set through the members injector. create packages the providers into a factory.
 * newKeywordChannelUpdateUseCase builds an instance but sets no transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * All four fields are providers that are queried anew on each get() call.
 */
public final class KeywordChannelUpdateUseCase_Factory implements Factory<KeywordChannelUpdateUseCase> {
  private final Provider<KeywordChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Unlike the load-more and refresh factories, this set carries transformers over UpdateResponse
   * of Card, matching the update use case's setter.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public KeywordChannelUpdateUseCase_Factory(
      Provider<KeywordChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public KeywordChannelUpdateUseCase get() {
    // A new instance comes back on every call. Scoped sharing, if any, is applied by the component
    // around this factory.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static KeywordChannelUpdateUseCase provideInstance(
      Provider<KeywordChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // Construction precedes member injection because setTransformers needs an existing object.
    KeywordChannelUpdateUseCase instance =
        new KeywordChannelUpdateUseCase(
            repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Uses the injector's static helper so that method injection for this type is defined only
    // there.
    KeywordChannelUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static KeywordChannelUpdateUseCase_Factory create(
      Provider<KeywordChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new KeywordChannelUpdateUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Leaves the transformer set unset. Whoever calls this must call setTransformers with an
   * UpdateResponse of Card set.
   */
  public static KeywordChannelUpdateUseCase newKeywordChannelUpdateUseCase(
      KeywordChannelRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new KeywordChannelUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
