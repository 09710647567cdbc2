/*
 * Wires together, for a NewsCollectionFragment, a graph running from a repository (built from a
 * helper supplied by NewsCollectionModule and a remote data source) through refresh and load-more
 * use cases, a refresh presenter and a presenter, plus an adapter and a NewsRecyclerViewV2 built
 * from LinearLayoutManagerHDeclaration's layout manager, item animator and item decoration.
 * Callers obtain a Builder, supply at least a NewsCollectionModule, call build(), and then pass
 * the fragment to inject. Every binding is wrapped in DoubleCheck, so each object is created on
 * first request and then reused for the life of this component, and repeated inject calls share
 * the same instances.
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
 * Holds one cached provider per binding; the fields are assigned once, in initialize, and later
 * read by inject.
 */
public final class DaggerNewsCollectionCardComponent implements NewsCollectionCardComponent {
  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<NewsCollectionRemoteDataSource> newsCollectionRemoteDataSourceProvider;

  private Provider<NewsCollectionRepository> newsCollectionRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * The refresh and load-more transformer sets have the same Set type, so only the field each is
   * read from keeps them apart when the use case factories are wired below.
   */
  private Provider<Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>>>
      provideRefreshUseCaseTransformerProvider;

  private Provider<NewsCollectionRefreshUseCase> newsCollectionRefreshUseCaseProvider;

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
   * Private so that a component can only come from Builder.build(), which guarantees the required
   * module is present before initialize reads it.
   */
  private DaggerNewsCollectionCardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the provider chain in dependency order: each field must be assigned before it is handed
   * to a later factory, because that factory keeps the Provider reference it receives, and a field
   * still null at that point would leave the dependent factory holding null. Nothing is
   * constructed here; DoubleCheck defers each object's creation to its first get() and caches it
   * afterwards.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The helper comes from the caller-supplied NewsCollectionModule, the one module that build()
    // refuses to create by default.
    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(
            NewsCollectionModule_ProvideGenericRepositoryHelperFactory.create(
                builder.newsCollectionModule));

    this.newsCollectionRemoteDataSourceProvider =
        DoubleCheck.provider(NewsCollectionRemoteDataSource_Factory.create());

    // Both use cases below receive this same cached provider, so one repository instance backs
    // refresh and load-more alike.
    this.newsCollectionRepositoryProvider =
        DoubleCheck.provider(
            NewsCollectionRepository_Factory.create(
                provideGenericRepositoryHelperProvider, newsCollectionRemoteDataSourceProvider));

    // The IO and UI schedulers both come from builder.schedulerModule, which build() fills with a
    // new SchedulerModule when the caller set none.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            NewsCollectionListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                builder.newsCollectionListTransformerModule));

    // The refresh use case gets the shared repository, both schedulers and its own transformer
    // set; the load-more use case below is wired the same way with the load-more set.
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

    this.newsCollectionLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            NewsCollectionLoadMoreUseCase_Factory.create(
                newsCollectionRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideLoadMoreUseCaseTransformerProvider));

    // The refresh presenter depends on both use cases, so the first get() on it forces the whole
    // data and domain chain above to be created.
    this.newsCollectionRefreshPresenterProvider =
        DoubleCheck.provider(
            NewsCollectionRefreshPresenter_Factory.create(
                newsCollectionRefreshUseCaseProvider,
                newsCollectionLoadMoreUseCaseProvider));

    this.newsCollectionPresenterProvider =
        DoubleCheck.provider(NewsCollectionPresenter_Factory.create(newsCollectionRefreshPresenterProvider));

    // The adapter has no dependencies; because it is cached, the instance injected into the
    // fragment is the same one NewsRecyclerViewV2 receives.
    this.newsCollectionAdapterProvider =
        DoubleCheck.provider(NewsCollectionAdapter_Factory.create());

    // The context comes from the caller's NewsCollectionModule and feeds both the layout manager
    // and the list view.
    this.provideContextProvider =
        DoubleCheck.provider(NewsCollectionModule_ProvideContextFactory.create(builder.newsCollectionModule));

    // Layout manager, item animator and item decoration all come from
    // builder.linearLayoutManagerHDeclaration, which build() replaces with a new instance when
    // none was set.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(
            NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideLayoutManagerFactory.create(
                builder.linearLayoutManagerHDeclaration, provideContextProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(
            NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemAnimatorFactory.create(
                builder.linearLayoutManagerHDeclaration));

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            NewsCollectionCommonModule_LinearLayoutManagerHDeclaration_ProvideItemDecorationFactory.create(
                builder.linearLayoutManagerHDeclaration));

    // The raw cast passes the adapter provider where the factory's parameter has a different
    // generic type; the unchecked warning this raises is the one initialize's SuppressWarnings
    // covers.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                provideContextProvider,
                (Provider) newsCollectionAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));
  }

  @Override
  public void inject(NewsCollectionFragment fragment) {
    injectNewsCollectionFragment(fragment);
  }

  /**
   * Injection order is presenter, adapter, list view. Getting the presenter builds the repository,
   * use cases and refresh presenter; getting the list view builds the context, layout manager,
   * animator and decoration. A second fragment passed here receives the same cached objects as the
   * first. The fragment passed in is returned, and inject ignores the return value.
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
   * Collects the modules before the component exists; each setter rejects null through
   * Preconditions.checkNotNull, returns the builder for chaining, and replaces any value set
   * earlier.
   */
  public static final class Builder {
    private NewsCollectionModule newsCollectionModule;

    private NewsCollectionCommonModule.LinearLayoutManagerHDeclaration linearLayoutManagerHDeclaration;

    private SchedulerModule schedulerModule;

    private NewsCollectionListTransformerModule newsCollectionListTransformerModule;

    private Builder() {}

    /**
     * Only NewsCollectionModule is mandatory; the other three modules are created here when
     * absent. These defaults are written back into the builder, so a later build() on the same
     * builder reuses them, yet each build() returns a new component whose cached objects are
     * separate from earlier ones.
     */
    public NewsCollectionCardComponent build() {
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
      if (linearLayoutManagerHDeclaration == null) {
        this.linearLayoutManagerHDeclaration = new NewsCollectionCommonModule.LinearLayoutManagerHDeclaration();
      }
      return new DaggerNewsCollectionCardComponent(this);
    }

    public Builder newsCollectionModule(NewsCollectionModule newsCollectionModule) {
      this.newsCollectionModule = Preconditions.checkNotNull(newsCollectionModule);
      return this;
    }

    public Builder linearLayoutManagerHDeclaration(
        NewsCollectionCommonModule.LinearLayoutManagerHDeclaration linearLayoutManagerHDeclaration) {
      this.linearLayoutManagerHDeclaration =
          Preconditions.checkNotNull(linearLayoutManagerHDeclaration);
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
