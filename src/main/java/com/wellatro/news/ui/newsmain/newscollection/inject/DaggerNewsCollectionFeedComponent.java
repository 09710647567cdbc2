/*
 * Assembles the object graph a NewsCollectionFragment needs: a repository fed by a helper from
 * NewsCollectionModule and a remote data source, refresh and load-more use cases running on shared
 * IO and UI schedulers, the presenters over them, an adapter, and a NewsRecyclerViewV2 whose
 * layout manager, item animator and item decoration come from LinearLayoutManagerVDeclaration. Its
 * wiring matches DaggerNewsCollectionCardComponent except for that declaration class. Use follows
 * a fixed order: builder(), set at least newsCollectionModule, build(), then inject(fragment).
 * Each object is built on demand behind DoubleCheck and held once per component, so any state it
 * keeps is shared by every fragment injected through the same component.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRemoteDataSource;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRemoteDataSource_Factory;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository_Factory;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase_Factory;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionAdapter;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionAdapter_Factory;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionFragment;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionFragment_MembersInjector;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionPresenter;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionPresenter_Factory;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionRefreshPresenter;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each field caches one binding for the whole component; initialize writes them and inject only
 * reads the three the fragment needs.
 */
public final class DaggerNewsCollectionFeedComponent implements NewsCollectionFeedComponent {
  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<NewsCollectionRemoteDataSource> newsCollectionRemoteDataSourceProvider;

  private Provider<NewsCollectionRepository> newsCollectionRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
      provideRefreshUseCaseTransformerProvider;

  private Provider<NewsCollectionRefreshUseCase> newsCollectionRefreshUseCaseProvider;

  /**
   * This set is the load-more counterpart of the refresh set above; swapping the two fields in the
   * use case wiring would give each use case the other's transformers without any type error.
   */
  private Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
      provideLoadMoreUseCaseTransformerProvider;

  private Provider<NewsCollectionLoadMoreUseCase> newsCollectionLoadMoreUseCaseProvider;

  private Provider<NewsCollectionRefreshPresenter> newsCollectionRefreshPresenterProvider;

  private Provider<NewsCollectionPresenter> newsCollectionPresenterProvider;

  private Provider<NewsCollectionAdapter> newsCollectionAdapterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  /**
   * Reached only through Builder.build(), after the required module has been checked and the
   * optional ones defaulted.
   */
  private DaggerNewsCollectionFeedComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependencies, because a later factory captures earlier fields by
   * value and would capture null if they were not set yet. DoubleCheck makes each get() return one
   * instance per component, created on the first call and reused on every later one.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(
            NewsCollectionModule_ProvideGenericRepositoryHelperFactory.create(
                builder.newsCollectionModule));

    // The remote data source takes no dependencies and is created only when the repository is
    // first requested.
    this.newsCollectionRemoteDataSourceProvider =
        DoubleCheck.provider(NewsCollectionRemoteDataSource_Factory.create());

    // Repository creation pulls the helper and the remote data source, so a null
    // NewsCollectionModule would surface here; build() prevents that by throwing first.
    this.newsCollectionRepositoryProvider =
        DoubleCheck.provider(
            NewsCollectionRepository_Factory.create(
                provideGenericRepositoryHelperProvider, newsCollectionRemoteDataSourceProvider));

    // One SchedulerModule instance supplies both schedulers, and those two cached schedulers are
    // shared by both use cases.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            NewsCollectionListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                builder.newsCollectionListTransformerModule));

    // The refresh use case receives the repository, the IO and UI schedulers and the refresh
    // transformer set, in that argument order.
    this.newsCollectionRefreshUseCaseProvider =
        DoubleCheck.provider(
            NewsCollectionRefreshUseCase_Factory.create(
                newsCollectionRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideRefreshUseCaseTransformerProvider));

    this.provideLoadMoreUseCaseTransformerProvider =
        DoubleCheck.provider(
            NewsCollectionListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                builder.newsCollectionListTransformerModule));

    // Load-more is wired like refresh but with its own transformer set, while sharing the same
    // repository and schedulers.
    this.newsCollectionLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            NewsCollectionLoadMoreUseCase_Factory.create(
                newsCollectionRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideLoadMoreUseCaseTransformerProvider));

    // Both use cases meet here; the refresh presenter is the only consumer of the load-more use
    // case in this graph.
    this.newsCollectionRefreshPresenterProvider =
        DoubleCheck.provider(
            NewsCollectionRefreshPresenter_Factory.create(
                newsCollectionRefreshUseCaseProvider,
                newsCollectionLoadMoreUseCaseProvider));

    // The presenter wraps the refresh presenter, so requesting it triggers creation of the entire
    // data and domain chain.
    this.newsCollectionPresenterProvider =
        DoubleCheck.provider(NewsCollectionPresenter_Factory.create(newsCollectionRefreshPresenterProvider));

    // Cached so that the fragment's adapter field and the adapter inside NewsRecyclerViewV2 are
    // one object.
    this.newsCollectionAdapterProvider =
        DoubleCheck.provider(NewsCollectionAdapter_Factory.create());

    this.provideContextProvider =
        DoubleCheck.provider(NewsCollectionModule_ProvideContextFactory.create(builder.newsCollectionModule));

    // The layout manager needs the context, while the animator and decoration below need only
    // builder.linearLayoutManagerVDeclaration.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(
            NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideLayoutManagerFactory.create(
                builder.linearLayoutManagerVDeclaration, provideContextProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(
            NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemAnimatorFactory
                .create(builder.linearLayoutManagerVDeclaration));

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            NewsCollectionCommonModule_LinearLayoutManagerVDeclaration_ProvideItemDecorationFactory
                .create(builder.linearLayoutManagerVDeclaration));

    // NewsRecyclerViewV2 combines the context, the shared adapter and the three list parts; the
    // raw cast on the adapter provider bridges a generic type mismatch and is why initialize
    // suppresses unchecked warnings.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                provideContextProvider,
                (Provider) newsCollectionAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));
  }

  /**
   * May be called for several fragments; each receives the same presenter, adapter and list view
   * held by this component.
   */
  @Override
  public void inject(NewsCollectionFragment fragment) {
    injectNewsCollectionFragment(fragment);
  }

  /**
   * Fills the fragment's presenter, adapter and list view in that order, each from its cached
   * provider, so the first call pays for building the graph and later calls only read cached
   * objects.
   */
  private NewsCollectionFragment injectNewsCollectionFragment(NewsCollectionFragment instance) {
    NewsCollectionFragment_MembersInjector.injectPresenter(
        instance, newsCollectionPresenterProvider.get());
    NewsCollectionFragment_MembersInjector.injectAdapter(
        instance, newsCollectionAdapterProvider.get());
    NewsCollectionFragment_MembersInjector.injectListView(instance, newsRecyclerViewV2Provider.get());
    return instance;
  }

  /**
   * Holds the four modules until build(); setters refuse null through Preconditions.checkNotNull
   * and return this for chaining, with the last value set winning.
   */
  public static final class Builder {
    private NewsCollectionModule newsCollectionModule;

    private NewsCollectionCommonModule.LinearLayoutManagerVDeclaration linearLayoutManagerVDeclaration;

    private SchedulerModule schedulerModule;

    private NewsCollectionListTransformerModule newsCollectionListTransformerModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when NewsCollectionModule is missing, since the helper
     * and the context have no default source. The remaining modules get new instances and are
     * stored back into the builder before the component is created.
     */
    public NewsCollectionFeedComponent build() {
      if (newsCollectionModule == null) {
        throw new IllegalStateException(
            NewsCollectionModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (newsCollectionListTransformerModule == null) {
        this.newsCollectionListTransformerModule = new NewsCollectionListTransformerModule();
      }
      if (linearLayoutManagerVDeclaration == null) {
        this.linearLayoutManagerVDeclaration = new NewsCollectionCommonModule.LinearLayoutManagerVDeclaration();
      }
      return new DaggerNewsCollectionFeedComponent(this);
    }

    public Builder newsCollectionModule(NewsCollectionModule newsCollectionModule) {
      this.newsCollectionModule = Preconditions.checkNotNull(newsCollectionModule);
      return this;
    }

    public Builder linearLayoutManagerVDeclaration(
        NewsCollectionCommonModule.LinearLayoutManagerVDeclaration linearLayoutManagerVDeclaration) {
      this.linearLayoutManagerVDeclaration =
          Preconditions.checkNotNull(linearLayoutManagerVDeclaration);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder newsCollectionListTransformerModule(
        NewsCollectionListTransformerModule newsCollectionListTransformerModule) {
      this.newsCollectionListTransformerModule =
          Preconditions.checkNotNull(newsCollectionListTransformerModule);
      return this;
    }
  }
}
