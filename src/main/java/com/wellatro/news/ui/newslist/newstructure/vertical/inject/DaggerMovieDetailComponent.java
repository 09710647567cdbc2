/*
 * Wires the movie detail screen's object graph and fills a MovieDetailFragment with its presenter,
 * recycler view and adapter. The constructor runs initialize once, and it builds every provider in
 * dependency order, each wrapped in DoubleCheck so that it hands out one instance per component.
 * Cached providers share objects: one VerticalRepository feeds the refresh, load-more, update and
 * both ref-count use cases, one VerticalPresenter reaches the ad feedback listener and the
 * adapter, and one adapter provider serves both the recycler view and the fragment. Components
 * come only from builder(), which requires a VerticalModule.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.MovieDetailFragment;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.MovieDetailFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.MovieDetailPresenter;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.MovieDetailPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalRefreshPresenter_Factory;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class DaggerMovieDetailComponent implements MovieDetailComponent {
  private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

  private Provider<VerticalData> provideVerticalDataProvider;

  private Provider<VerticalDataSource> verticalDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<VerticalRepository> verticalRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<VerticalRefreshUseCase> verticalRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<VerticalLoadMoreUseCase> verticalLoadMoreUseCaseProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<VerticalUpdateUseCase> verticalUpdateUseCaseProvider;

  private Provider<VerticalRefreshPresenter> verticalRefreshPresenterProvider;

  private Provider<MovieDetailPresenter> movieDetailPresenterProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<VerticalPresenter> verticalPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<RefreshData> provideRefreshDataProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  /**
   * Referenced both by newsRecyclerViewV2Provider and by the fragment's adapter injection, so both
   * go through the same cached adapter.
   */
  private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  /**
   * Private so that instances come only from Builder.build, which ensures the modules that
   * initialize reads are non-null.
   */
  private DaggerMovieDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the provider fields as they are at that moment, so a provider must
   * be assigned before any line that passes it on. Moving verticalRepositoryProvider below the use
   * cases, for example, would hand them null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This VerticalData provider is reused by the refresh transformer set, the
    // MovieDetailPresenter and the VerticalPresenter.
    this.provideVerticalDataProvider =
        DoubleCheck.provider(VerticalModule_ProvideVerticalDataFactory.create(builder.verticalModule));

    this.verticalDataSourceProvider =
        DoubleCheck.provider(VerticalDataSource_Factory.create());

    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(VerticalModule_ProvideGenericRepositoryHelperFactory.create(builder.verticalModule));

    // Depends on the two providers assigned just above. The DoubleCheck wrapper means every use
    // case below shares one repository, built on the first get().
    this.verticalRepositoryProvider =
        DoubleCheck.provider(
            VerticalRepository_Factory.create(
                verticalDataSourceProvider, provideGenericRepositoryHelperProvider));

    // The Io and Ui schedulers are read from builder.schedulerModule, which build() has already
    // set to a new SchedulerModule when none was supplied.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    // Only the refresh transformer set takes the VerticalData provider; the load-more and update
    // sets below are built from the transformer module alone.
    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            VerticalTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(builder.verticalTransformerModule, provideVerticalDataProvider));

    // The three vertical use cases take the same argument pattern: repository, Io scheduler, Ui
    // scheduler, then their own transformer set. Only the transformer provider differs between
    // them.
    this.verticalRefreshUseCaseProvider =
        DoubleCheck.provider(
            VerticalRefreshUseCase_Factory.create(
                verticalRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideRefreshUseCaseTransformerProvider));

    this.provideLoadMoreUseCaseTransformerProvider =
        DoubleCheck.provider(
            VerticalTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(builder.verticalTransformerModule));

    this.verticalLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            VerticalLoadMoreUseCase_Factory.create(
                verticalRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideLoadMoreUseCaseTransformerProvider));

    this.provideUpdateUseCaseTransformerProvider =
        DoubleCheck.provider(VerticalTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(builder.verticalTransformerModule));

    // Through DoubleCheck, the factory's get() and so provideInstance run once, so the update
    // transformer set is resolved and set on the use case once per component.
    this.verticalUpdateUseCaseProvider =
        DoubleCheck.provider(
            VerticalUpdateUseCase_Factory.create(
                verticalRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideUpdateUseCaseTransformerProvider));

    // Combines all three vertical use cases. MovieDetailPresenter and VerticalPresenter below both
    // receive this one cached refresh presenter.
    this.verticalRefreshPresenterProvider =
        DoubleCheck.provider(
            VerticalRefreshPresenter_Factory.create(
                verticalRefreshUseCaseProvider,
                verticalLoadMoreUseCaseProvider,
                verticalUpdateUseCaseProvider));

    this.movieDetailPresenterProvider =
        DoubleCheck.provider(MovieDetailPresenter_Factory.create(provideVerticalDataProvider, verticalRefreshPresenterProvider));

    this.provideContextProvider =
        DoubleCheck.provider(VerticalModule_ProvideContextFactory.create(builder.verticalModule));

    this.provideRefreshDataProvider =
        DoubleCheck.provider(VerticalModule_ProvideRefreshDataFactory.create(builder.verticalModule));

    // The increase and decrease ref-count use cases reuse the repository provider and both
    // schedulers, so they act on the same repository object as the vertical use cases.
    this.increaseRefCountUseCaseProvider =
        DoubleCheck.provider(
            IncreaseRefCountUseCase_Factory.create(
                (Provider) this.verticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    this.decreaseRefCountUseCaseProvider =
        DoubleCheck.provider(
            DecreaseRefCountUseCase_Factory.create(
                (Provider) this.verticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    // Must be assigned before the ad feedback listener and adapter lines that take it.
    this.verticalPresenterProvider =
        DoubleCheck.provider(
            VerticalPresenter_Factory.create(
                provideVerticalDataProvider,
                verticalRefreshPresenterProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider));

    this.adFeedBackListenerImplProvider =
        DoubleCheck.provider(
            AdFeedBackListenerImpl_Factory.create(
                provideContextProvider, (Provider) this.verticalPresenterProvider));

    // Depends on the ad feedback listener, which is why the listener is assigned first.
    this.actionHelperRelatedDataProvider =
        DoubleCheck.provider(
            ActionHelperRelatedData_Factory.create(
                provideRefreshDataProvider,
                provideContextProvider,
                adFeedBackListenerImplProvider));

    this.advertisementReportProvider =
        DoubleCheck.provider(AdvertisementReport_Factory.create());

    // Uses the cached VerticalPresenter, so the adapter and the ad feedback listener are given one
    // presenter object.
    this.newRecyclerViewAdapterProvider =
        DoubleCheck.provider(
            NewRecyclerViewAdapter_Factory.create(
                actionHelperRelatedDataProvider,
                advertisementReportProvider,
                (Provider) this.verticalPresenterProvider));

    // The layout manager and item decoration take the module's Context, while the item animator
    // factory takes no input.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideLayoutManagerFactory.create(
                provideContextProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideItemAnimatorFactory.create());

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideItemDecorationFactory.create(
                provideContextProvider));

    // Assigned last because it needs the adapter and the three RecyclerView helpers. It receives
    // the same cached adapter provider that the fragment's adapter injection uses.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                provideContextProvider,
                (Provider) newRecyclerViewAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));
  }

  /**
   * Delegates to injectMovieDetailFragment and ignores its return value; the fragment is filled in
   * place.
   */
  @Override
  public void inject(MovieDetailFragment fragment) {
    injectMovieDetailFragment(fragment);
  }

  private MovieDetailFragment injectMovieDetailFragment(MovieDetailFragment instance) {
    // Order is presenter, recycler view, then adapter. Every value comes from a DoubleCheck
    // provider, so injecting two fragments with one component gives both the very same presenter,
    // recycler view and adapter objects. The adapter here is the one cached by the provider the
    // recycler view factory was also given.
    MovieDetailFragment_MembersInjector.injectPresenter(instance, movieDetailPresenterProvider.get());
    MovieDetailFragment_MembersInjector.injectRecyclerView(instance, newsRecyclerViewV2Provider.get());
    MovieDetailFragment_MembersInjector.injectAdapter(instance, newRecyclerViewAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the three modules that initialize reads; only VerticalModule has no default.
   */
  public static final class Builder {
    private SchedulerModule schedulerModule;

    private VerticalTransformerModule verticalTransformerModule;

    private VerticalModule verticalModule;

    private Builder() {
    }

    /**
     * A missing VerticalModule throws IllegalStateException naming the class. Missing scheduler or
     * transformer modules are replaced with new instances stored on the builder, so a second
     * build() reuses those same module objects but still yields a separate component with its own
     * cached objects.
     */
    public MovieDetailComponent build() {
      if (verticalModule == null) {
        throw new IllegalStateException(VerticalModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (verticalTransformerModule == null) {
        this.verticalTransformerModule = new VerticalTransformerModule();
      }
      return new DaggerMovieDetailComponent(this);
    }

    /**
     * Each setter rejects null through Preconditions.checkNotNull and returns the builder for
     * chaining. A later call replaces a module set earlier.
     */
    public Builder verticalModule(VerticalModule verticalModule) {
      this.verticalModule = Preconditions.checkNotNull(verticalModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder verticalTransformerModule(
        VerticalTransformerModule verticalTransformerModule) {
      this.verticalTransformerModule = Preconditions.checkNotNull(verticalTransformerModule);
      return this;
    }
  }
}
