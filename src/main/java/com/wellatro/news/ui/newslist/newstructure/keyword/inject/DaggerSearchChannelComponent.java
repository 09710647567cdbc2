/*
 * Builds the object graph for the keyword search channel screen and injects it into a
 * SearchChannelFragment. The Builder collects three modules; it requires the keyword channel
 * module and creates default scheduler and transformer modules when they are absent. The
 * constructor then fills every provider field once in initialize, and each one is wrapped in
 * DoubleCheck, so each dependency is created lazily on its first get and reused for the life of
 * this component. As a result, the fragment, the adapter, the ad feedback listener and the list
 * view all share one presenter and one adapter instance. inject pulls five of these objects and
 * hands them to the fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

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
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.RecommendChannelDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.RecommendChannelDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelsView;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelsView_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RecommendChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RecommendChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.FetchTwoColumnHotWordChannelUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.FetchTwoColumnHotWordChannelUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.FirstScreenVisibilityUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.FirstScreenVisibilityUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.NewKeywordRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.NewKeywordRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelPresenter_Factory;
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

public final class DaggerSearchChannelComponent implements SearchChannelComponent {
  /**
   * Keyword data comes from the keyword channel module and is cached, so the refresh and load-more
   * transformer sets and the search presenter all see the same KeywordData instance.
   */
  private Provider<KeywordData> provideKeywordDataProvider;

  private Provider<NewKeywordRemoteDataSource> newKeywordRemoteDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<KeywordChannelRepository> keywordChannelRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * Transformers applied to refresh responses; they are built from the keyword data, unlike the
   * update transformers below.
   */
  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>>
      provideRefreshUseCaseTransformerProvider;

  private Provider<KeywordChannelRefreshUseCase> keywordChannelRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>>
      provideLoadMoreUseCaseTransformerProvider;

  private Provider<KeywordChannelLoadMoreUseCase> keywordChannelLoadMoreUseCaseProvider;

  /**
   * Transformers for card update responses; their factory takes only the transformer module and no
   * keyword data.
   */
  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      provideUpdateUseCaseTransformerProvider;

  private Provider<KeywordChannelUpdateUseCase> keywordChannelUpdateUseCaseProvider;

  private Provider<KeywordRefreshPresenter> keywordRefreshPresenterProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

  private Provider<FirstScreenVisibilityUseCase> firstScreenVisibilityUseCaseProvider;

  private Provider<SearchChannelPresenter> searchChannelPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<RefreshData> provideRefreshDataProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  private Provider<EmptyViewWithRecommendChannelsView> emptyViewWithRecommendChannelsViewProvider;

  private Provider<RecommendChannelDataSource> recommendChannelDataSourceProvider;

  private Provider<RecommendChannelRepository> recommendChannelRepositoryProvider;

  private Provider<FetchTwoColumnHotWordChannelUseCase>
      fetchTwoColumnHotWordChannelUseCaseProvider;

  private Provider<EmptyViewWithRecommendChannelPresenter>
      emptyViewWithRecommendChannelPresenterProvider;

  /**
   * Private so that a component only comes from Builder.build, which has already checked or
   * defaulted all three modules before initialize reads them.
   */
  private DaggerSearchChannelComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: callers must set a keyword channel module on the returned builder before calling
   * build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment passes the current values of earlier provider fields into a factory, so the
   * assignments must stay in dependency order; moving one above a provider it uses would hand that
   * factory a null field. The unchecked warning comes from the raw Provider casts used for several
   * arguments below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module here is never null, because build rejects a builder that has no keyword channel
    // module.
    this.provideKeywordDataProvider =
        DoubleCheck.provider(KeywordChannelModule_ProvideKeywordDataFactory.create(builder.keywordChannelModule));

    this.newKeywordRemoteDataSourceProvider =
        DoubleCheck.provider(NewKeywordRemoteDataSource_Factory.create());

    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideGenericRepositoryHelperFactory.create(builder.keywordChannelModule));

    // One cached repository, fed by the remote data source and the generic repository helper, is
    // shared by the refresh, load-more and update use cases and by both ref-count use cases.
    this.keywordChannelRepositoryProvider =
        DoubleCheck.provider(
            KeywordChannelRepository_Factory.create(
                newKeywordRemoteDataSourceProvider, provideGenericRepositoryHelperProvider));

    // The IO and UI schedulers come from the scheduler module, which build creates with its
    // no-argument constructor when none was supplied.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                builder.keywordChannelTransformerModule, provideKeywordDataProvider));

    // The refresh use case combines the shared repository, both schedulers and the refresh
    // transformer set; the load-more and update use cases below follow the same four-argument
    // pattern with their own transformer sets.
    this.keywordChannelRefreshUseCaseProvider =
        DoubleCheck.provider(
            KeywordChannelRefreshUseCase_Factory.create(
                keywordChannelRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideRefreshUseCaseTransformerProvider));

    this.provideLoadMoreUseCaseTransformerProvider =
        DoubleCheck.provider(
            KeywordChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                builder.keywordChannelTransformerModule, provideKeywordDataProvider));

    this.keywordChannelLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            KeywordChannelLoadMoreUseCase_Factory.create(
                keywordChannelRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideLoadMoreUseCaseTransformerProvider));

    this.provideUpdateUseCaseTransformerProvider =
        DoubleCheck.provider(
            KeywordChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                builder.keywordChannelTransformerModule));

    this.keywordChannelUpdateUseCaseProvider =
        DoubleCheck.provider(
            KeywordChannelUpdateUseCase_Factory.create(
                keywordChannelRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider,
                provideUpdateUseCaseTransformerProvider));

    // Groups the refresh, load-more and update use cases into one presenter, which the search
    // presenter then receives as a single dependency.
    this.keywordRefreshPresenterProvider =
        DoubleCheck.provider(
            KeywordRefreshPresenter_Factory.create(
                keywordChannelRefreshUseCaseProvider,
                keywordChannelLoadMoreUseCaseProvider,
                keywordChannelUpdateUseCaseProvider));

    // The repository provider is passed as a raw Provider so that it matches the factory's
    // declared parameter type; the decrease use case below does the same.
    this.increaseRefCountUseCaseProvider =
        DoubleCheck.provider(
            IncreaseRefCountUseCase_Factory.create(
                (Provider) keywordChannelRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));

    this.decreaseRefCountUseCaseProvider =
        DoubleCheck.provider(
            DecreaseRefCountUseCase_Factory.create(
                (Provider) keywordChannelRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));

    // The view-report and first-screen visibility use cases depend only on the UI scheduler, not
    // on the repository.
    this.reportViewedIdsInNewsListUseCaseProvider =
        DoubleCheck.provider(
            ReportViewedIdsInNewsListUseCase_Factory.create(provideUiSchedulerProvider));

    this.firstScreenVisibilityUseCaseProvider =
        DoubleCheck.provider(
            FirstScreenVisibilityUseCase_Factory.create(provideUiSchedulerProvider));

    // Builds the fragment's main presenter from the keyword data, the refresh presenter, both
    // ref-count use cases and the two UI-scheduler use cases.
    this.searchChannelPresenterProvider =
        DoubleCheck.provider(
            SearchChannelPresenter_Factory.create(
                provideKeywordDataProvider,
                keywordRefreshPresenterProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider,
                reportViewedIdsInNewsListUseCaseProvider,
                firstScreenVisibilityUseCaseProvider));

    // Context and refresh data also come from the keyword channel module and are cached, so every
    // view object built here shares one Context instance.
    this.provideContextProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideContextFactory.create(builder.keywordChannelModule));

    this.provideRefreshDataProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideRefreshDataFactory.create(builder.keywordChannelModule));

    // The search presenter reaches the ad feedback listener through a raw Provider; because that
    // provider is cached, the listener holds the same presenter instance that is injected into the
    // fragment.
    this.adFeedBackListenerImplProvider =
        DoubleCheck.provider(
            AdFeedBackListenerImpl_Factory.create(
                provideContextProvider, (Provider) searchChannelPresenterProvider));

    // Combines refresh data, context and the ad feedback listener into the helper object that the
    // adapter takes as its first argument.
    this.actionHelperRelatedDataProvider =
        DoubleCheck.provider(
            ActionHelperRelatedData_Factory.create(
                provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));

    // Has no dependencies, but it is still cached, so the adapter always receives one shared
    // AdvertisementReport.
    this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());

    // The adapter also receives the search presenter as a raw Provider, so the adapter, the
    // listener and the fragment share one presenter.
    this.newRecyclerViewAdapterProvider =
        DoubleCheck.provider(
            NewRecyclerViewAdapter_Factory.create(
                actionHelperRelatedDataProvider,
                advertisementReportProvider,
                (Provider) searchChannelPresenterProvider));

    // The layout manager and item decoration are built from the shared context, while the item
    // animator needs nothing.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

    // The list view receives the cached adapter, so the adapter inside the list view and the one
    // injected as the fragment's newsAdapter are the same object.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                provideContextProvider,
                (Provider) newRecyclerViewAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));

    // The empty view depends only on the context; its presenter is wired separately below and is
    // joined to it by the fragment.
    this.emptyViewWithRecommendChannelsViewProvider =
        DoubleCheck.provider(
            EmptyViewWithRecommendChannelsView_Factory.create(provideContextProvider));

    // The recommend-channel chain (data source, repository, two-column hot word use case) does not
    // touch the keyword repository, so empty-state recommendations load independently of keyword
    // results.
    this.recommendChannelDataSourceProvider =
        DoubleCheck.provider(RecommendChannelDataSource_Factory.create());

    this.recommendChannelRepositoryProvider =
        DoubleCheck.provider(
            RecommendChannelRepository_Factory.create(recommendChannelDataSourceProvider));

    this.fetchTwoColumnHotWordChannelUseCaseProvider =
        DoubleCheck.provider(
            FetchTwoColumnHotWordChannelUseCase_Factory.create(
                recommendChannelRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));

    // The empty-view presenter receives only the hot word use case, which already carries both
    // schedulers.
    this.emptyViewWithRecommendChannelPresenterProvider =
        DoubleCheck.provider(
            EmptyViewWithRecommendChannelPresenter_Factory.create(
                fetchTwoColumnHotWordChannelUseCaseProvider));
  }

  /**
   * Each call runs the same injection, and because the providers cache their values, a second
   * fragment injected by this component receives the very same presenter, views and adapter as the
   * first.
   */
  @Override
  public void inject(SearchChannelFragment fragment) {
    injectSearchChannelFragment(fragment);
  }

  /**
   * The first get on each provider builds that object and its dependencies on demand. The
   * presenter is fetched first, so the adapter and list view fetched after it reuse the presenter
   * already created. The same instance is returned to allow chaining.
   */
  private SearchChannelFragment injectSearchChannelFragment(SearchChannelFragment instance) {
    SearchChannelFragment_MembersInjector.injectPresenter(
        instance, searchChannelPresenterProvider.get());
    SearchChannelFragment_MembersInjector.injectNewsListView(
        instance, newsRecyclerViewV2Provider.get());
    SearchChannelFragment_MembersInjector.injectNewsAdapter(
        instance, newRecyclerViewAdapterProvider.get());
    SearchChannelFragment_MembersInjector.injectEmptyView(
        instance, emptyViewWithRecommendChannelsViewProvider.get());
    SearchChannelFragment_MembersInjector.injectEmptyViewPresenter(
        instance, emptyViewWithRecommendChannelPresenterProvider.get());
    return instance;
  }

  /**
   * Holds the three modules until build; the module setters reject null immediately, and the build
   * step validates or defaults whatever is still unset.
   */
  public static final class Builder {
    private KeywordChannelModule keywordChannelModule;

    private SchedulerModule schedulerModule;

    private KeywordChannelTransformerModule keywordChannelTransformerModule;

    private Builder() {}

    /**
     * For example, builder().keywordChannelModule(m).build() gives a component that uses m
     * together with a new SchedulerModule and a new KeywordChannelTransformerModule.
     */
    public SearchChannelComponent build() {
      // The keyword channel module has no default because it supplies context, keyword data and
      // refresh data; leaving it unset fails here with the module's canonical class name followed
      // by "must be set".
      if (keywordChannelModule == null) {
        throw new IllegalStateException(
            KeywordChannelModule.class.getCanonicalName() + " must be set");
      }
      // Only null modules are replaced, so a module supplied through the setter is always kept.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (keywordChannelTransformerModule == null) {
        this.keywordChannelTransformerModule = new KeywordChannelTransformerModule();
      }
      return new DaggerSearchChannelComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException for a null argument, so a null
     * module fails when it is set, not later in build.
     */
    public Builder keywordChannelModule(KeywordChannelModule keywordChannelModule) {
      this.keywordChannelModule = Preconditions.checkNotNull(keywordChannelModule);
      return this;
    }

    /**
     * Optional: use this only to swap the IO and UI schedulers, because build otherwise creates a
     * default scheduler module.
     */
    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    /**
     * Optional: supplies the module that builds the refresh, load-more and update transformer
     * sets; if none is given, build creates one with the no-argument constructor.
     */
    public Builder keywordChannelTransformerModule(
        KeywordChannelTransformerModule keywordChannelTransformerModule) {
      this.keywordChannelTransformerModule =
          Preconditions.checkNotNull(keywordChannelTransformerModule);
      return this;
    }
  }
}
