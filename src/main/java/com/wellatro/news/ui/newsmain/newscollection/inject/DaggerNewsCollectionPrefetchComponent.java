/*
 * Wires a per-component object graph whose end product is one VideoCollectionPrefetchHelper, which
 * inject hands to list adapters and vine collection presenters. Module factories feed a repository
 * built from a card repository helper and a remote data source. That repository, the io and ui
 * schedulers and a transformer set feed a refresh use case and a load-more use case, and both use
 * cases feed the prefetch helper. Every provider is wrapped by DoubleCheck, so each object is
 * created on first request and reused for the component's lifetime. Callers must set the
 * collection and prefetch modules on the Builder, call build, then call inject.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.NewsContentListAdapter_MembersInjector;
import com.wellatro.news.ui.content.video.vine.VineVideoCollectionPresenter;
import com.wellatro.news.ui.content.video.vine.VineVideoCollectionPresenter_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRemoteDataSource;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRemoteDataSource_Factory;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository_Factory;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase_Factory;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class DaggerNewsCollectionPrefetchComponent implements NewsCollectionPrefetchComponent {
  /**
   * Every provider below is memoized by DoubleCheck in initialize; these are plain fields because
   * initialize assigns them after construction.
   */
  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<NewsCollectionRemoteDataSource> newsCollectionRemoteDataSourceProvider;

  private Provider<NewsCollectionRepository> newsCollectionRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>> provideRefreshUseCaseTransformerProvider;

  private Provider<NewsCollectionRefreshUseCase> newsCollectionRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<NewsCollectionLoadMoreUseCase> newsCollectionLoadMoreUseCaseProvider;

  private Provider<VideoCollectionPrefetchHelper> providePrefetchHelperProvider;

  /**
   * Only the Builder reaches this constructor, so build's module checks run before any provider is
   * created.
   */
  private DaggerNewsCollectionPrefetchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order is required: each factory captures provider fields that are already
   * assigned, so moving a line above one it reads would hand that factory a null provider.
   */
  private void initialize(final Builder builder) {
    this.provideGenericRepositoryHelperProvider = DoubleCheck.provider(NewsCollectionModule_ProvideGenericRepositoryHelperFactory.create(builder.newsCollectionModule));
    this.newsCollectionRemoteDataSourceProvider = DoubleCheck.provider(NewsCollectionRemoteDataSource_Factory.create());
    // Both use cases below receive this same provider, so refresh and load-more work against one
    // repository instance.
    this.newsCollectionRepositoryProvider = DoubleCheck.provider(NewsCollectionRepository_Factory.create(provideGenericRepositoryHelperProvider, newsCollectionRemoteDataSourceProvider));
    // The schedulers come from builder.schedulerModule, which build replaces with a new
    // SchedulerModule when none was set.
    this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(NewsCollectionListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(builder.newsCollectionListTransformerModule));
    // Refresh and load-more take identical repository and scheduler providers; they differ only in
    // the transformer set, which here comes from the refresh factory of the transformer module.
    this.newsCollectionRefreshUseCaseProvider = DoubleCheck.provider(NewsCollectionRefreshUseCase_Factory.create(newsCollectionRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
    this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(NewsCollectionListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(builder.newsCollectionListTransformerModule));
    this.newsCollectionLoadMoreUseCaseProvider = DoubleCheck.provider(NewsCollectionLoadMoreUseCase_Factory.create(newsCollectionRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
    // The prefetch module is one the Builder insists on; the helper combines both use cases, and
    // DoubleCheck makes the helper a single instance for this component.
    this.providePrefetchHelperProvider = DoubleCheck.provider(NewsCollectionPrefetchModule_ProvidePrefetchHelperFactory.create(builder.newsCollectionPrefetchModule, newsCollectionRefreshUseCaseProvider, newsCollectionLoadMoreUseCaseProvider));
  }

  @Override
  public void inject(NewsContentListAdapter adapter) {
    // Delegates to the private injector; its returned instance is dropped because the caller
    // already holds the adapter.
    injectNewsContentListAdapter(adapter);
  }

  @Override
  public void inject(VineVideoCollectionPresenter vineVideoCollectionPresenter) {
    injectVineVideoCollectionPresenter(vineVideoCollectionPresenter);
  }

  /**
   * Sets the adapter's prefetch helper; every adapter injected by this component gets the same
   * helper object because the provider is memoized.
   */
  private NewsContentListAdapter injectNewsContentListAdapter(NewsContentListAdapter instance) {
    NewsContentListAdapter_MembersInjector.injectPrefetchHelper(instance, providePrefetchHelperProvider.get());
    return instance;
  }

  /**
   * Works the same way as adapter injection: the presenter gets the shared helper, so presenters
   * and adapters from one component prefetch through one object.
   */
  private VineVideoCollectionPresenter injectVineVideoCollectionPresenter(VineVideoCollectionPresenter instance) {
    VineVideoCollectionPresenter_MembersInjector.injectPrefetchHelper(instance, providePrefetchHelperProvider.get());
    return instance;
  }

  public static final class Builder {
    private NewsCollectionModule newsCollectionModule;

    private NewsCollectionPrefetchModule newsCollectionPrefetchModule;

    private SchedulerModule schedulerModule;

    private NewsCollectionListTransformerModule newsCollectionListTransformerModule;

    private Builder() {
    }

    /**
     * Two modules are mandatory, and a missing one raises IllegalStateException naming its class;
     * the scheduler and transformer modules have no-arg constructors and get defaults here. The
     * constructor runs last, once every module field is non-null.
     */
    public NewsCollectionPrefetchComponent build() {
      if (newsCollectionModule == null) {
        throw new IllegalStateException(NewsCollectionModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (newsCollectionListTransformerModule == null) {
        this.newsCollectionListTransformerModule = new NewsCollectionListTransformerModule();
      }
      if (newsCollectionPrefetchModule == null) {
        throw new IllegalStateException(NewsCollectionPrefetchModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewsCollectionPrefetchComponent(this);
    }

    public Builder newsCollectionModule(NewsCollectionModule newsCollectionModule) {
      // A null argument throws NullPointerException here, at the setter, instead of surfacing
      // later in build.
      this.newsCollectionModule = Preconditions.checkNotNull(newsCollectionModule);
      return this;
    }

    public Builder newsCollectionPrefetchModule(NewsCollectionPrefetchModule newsCollectionPrefetchModule) {
      this.newsCollectionPrefetchModule = Preconditions.checkNotNull(newsCollectionPrefetchModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder newsCollectionListTransformerModule(
        NewsCollectionListTransformerModule newsCollectionListTransformerModule) {
      this.newsCollectionListTransformerModule = Preconditions.checkNotNull(newsCollectionListTransformerModule);
      return this;
    }
  }
}
