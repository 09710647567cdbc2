/*
 * Builds VerticalRefreshUseCase for Dagger from a repository provider, two scheduler providers and
 * a transformer-set provider. provideInstance first constructs the use case and then applies the
 * refresh transformers through the members injector, so get() always returns a fully injected new
 * instance. newVerticalRefreshUseCase is the bare constructor path and applies no transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class VerticalRefreshUseCase_Factory implements Factory<VerticalRefreshUseCase> {
  private final Provider<VerticalRepository> repositoryProvider;

  /**
   * This provider and the next share the type Scheduler and differ only by position. The thread
   * scheduler goes first, the post-execute scheduler second, matching the constructor.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public VerticalRefreshUseCase_Factory(Provider<VerticalRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public VerticalRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static VerticalRefreshUseCase provideInstance(
      Provider<VerticalRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    // The repository and both schedulers are resolved freshly on each call, in constructor order.
    VerticalRefreshUseCase instance = new VerticalRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Setter injection has to follow construction because setTransformers is an instance method.
    // Leaving it out would return a use case without its @RefreshUseCaseTransformers set.
    VerticalRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static VerticalRefreshUseCase_Factory create(Provider<VerticalRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new VerticalRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * No transformer set is applied here. Callers must set it, for example via
   * VerticalRefreshUseCase_MembersInjector.injectSetTransformers.
   */
  public static VerticalRefreshUseCase newVerticalRefreshUseCase(VerticalRepository repository,
      Scheduler threadScheduler, Scheduler postExecuteThreadScheduler) {
    return new VerticalRefreshUseCase(repository, threadScheduler, postExecuteThreadScheduler);
  }
}
