/*
 * Wires the object graph for a SearchChannelFragment and hands its presenter, list view, adapter,
 * empty view and empty-view presenter to the fragment. The Builder collects three modules. The
 * private constructor calls initialize, which assigns every provider field once. inject then reads
 * from those providers. Every binding is wrapped in DoubleCheck.provider, so each object is
 * created at its first get() and the same instance is returned for the life of the component. Data
 * runs from the module's KeywordData and the keyword repository, through the refresh, load-more
 * and update use cases, into KeywordRefreshPresenter and then SearchChannelPresenter. That
 * presenter is shared with the ad feedback listener, the adapter and, through the adapter, the
 * recycler view.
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

public final class DaggerSearchKuaiShouComponent implements SearchKuaiShouComponent {
  /**
   * KeywordData comes from the caller's KeywordChannelModule. It feeds the refresh and load-more
   * transformer sets and the SearchChannelPresenter, so all three see the same keyword.
   */
  private Provider<KeywordData> provideKeywordDataProvider;

  private Provider<NewKeywordRemoteDataSource> newKeywordRemoteDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  /**
   * One repository instance backs the refresh, load-more and update use cases and both ref-count
   * use cases, so they all act on the same card list.
   */
  private Provider<KeywordChannelRepository> keywordChannelRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * This field and provideLoadMoreUseCaseTransformerProvider have the same type. Only the factory
   * assigned in initialize tells them apart, so swapping the two fields would swap the
   * transformers silently.
   */
  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> provideRefreshUseCaseTransformerProvider;

  private Provider<KeywordChannelRefreshUseCase> keywordChannelRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<KeywordChannelLoadMoreUseCase> keywordChannelLoadMoreUseCaseProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<KeywordChannelUpdateUseCase> keywordChannelUpdateUseCaseProvider;

  private Provider<KeywordRefreshPresenter> keywordRefreshPresenterProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

  private Provider<FirstScreenVisibilityUseCase> firstScreenVisibilityUseCaseProvider;

  /**
   * The fragment, the ad feedback listener and the adapter all receive this one cached presenter
   * instance.
   */
  private Provider<SearchChannelPresenter> searchChannelPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<RefreshData> provideRefreshDataProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  private Provider<EmptyViewWithRecommendChannelsView> emptyViewWithRecommendChannelsViewProvider;

  private Provider<RecommendChannelDataSource> recommendChannelDataSourceProvider;

  private Provider<RecommendChannelRepository> recommendChannelRepositoryProvider;

  private Provider<FetchTwoColumnHotWordChannelUseCase> fetchTwoColumnHotWordChannelUseCaseProvider;

  /**
   * Drives the empty view. It draws on a separate recommend-channel repository, not the keyword
   * repository, and shares only the schedulers.
   */
  private Provider<EmptyViewWithRecommendChannelPresenter> emptyViewWithRecommendChannelPresenterProvider;

  /**
   * Only Builder.build calls this, and only after keywordChannelModule is set and the other two
   * modules are filled with defaults.
   */
  private DaggerSearchKuaiShouComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependency order. Each factory receives the current value of the fields
   * passed to it, so a field used before its own assignment would be passed as null and fail on
   * the first get().
   */
  private void initialize(final Builder builder) {
    this.provideKeywordDataProvider = DoubleCheck.provider(KeywordChannelModule_ProvideKeywordDataFactory.create(builder.keywordChannelModule));
    this.newKeywordRemoteDataSourceProvider = DoubleCheck.provider(NewKeywordRemoteDataSource_Factory.create());
    this.provideGenericRepositoryHelperProvider = DoubleCheck.provider(KeywordChannelModule_ProvideGenericRepositoryHelperFactory.create(builder.keywordChannelModule));
    // The repository combines the remote keyword data source with the module's
    // GenericCardRepositoryHelper. Both are cached, so later get() calls reuse them.
    this.keywordChannelRepositoryProvider = DoubleCheck.provider(KeywordChannelRepository_Factory.create(newKeywordRemoteDataSourceProvider, provideGenericRepositoryHelperProvider));
    this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    // The refresh and load-more transformer factories take KeywordData, so those sets can depend
    // on the current keyword. The update transformer factory at 157 takes none.
    this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(builder.keywordChannelTransformerModule, provideKeywordDataProvider));
    // Each of the three card use cases gets the shared repository, the IO and UI schedulers, and
    // its own transformer set.
    this.keywordChannelRefreshUseCaseProvider = DoubleCheck.provider(KeywordChannelRefreshUseCase_Factory.create(keywordChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
    this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(KeywordChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(builder.keywordChannelTransformerModule, provideKeywordDataProvider));
    this.keywordChannelLoadMoreUseCaseProvider = DoubleCheck.provider(KeywordChannelLoadMoreUseCase_Factory.create(keywordChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
    this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(KeywordChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(builder.keywordChannelTransformerModule));
    this.keywordChannelUpdateUseCaseProvider = DoubleCheck.provider(KeywordChannelUpdateUseCase_Factory.create(keywordChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
    this.keywordRefreshPresenterProvider = DoubleCheck.provider(KeywordRefreshPresenter_Factory.create(keywordChannelRefreshUseCaseProvider, keywordChannelLoadMoreUseCaseProvider, keywordChannelUpdateUseCaseProvider));
    // The raw Provider cast lets the KeywordChannelRepository provider stand in for the provider
    // type this factory declares. The ref-count calls therefore reach the same repository that
    // serves refresh and load more.
    this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) keywordChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) keywordChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    // Both viewing-related use cases take only the UI scheduler, with no repository.
    this.reportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ReportViewedIdsInNewsListUseCase_Factory.create(provideUiSchedulerProvider));
    this.firstScreenVisibilityUseCaseProvider = DoubleCheck.provider(FirstScreenVisibilityUseCase_Factory.create(provideUiSchedulerProvider));
    // The keyword data, the refresh presenter and the four list use cases are combined into the
    // presenter the fragment receives.
    this.searchChannelPresenterProvider = DoubleCheck.provider(SearchChannelPresenter_Factory.create(provideKeywordDataProvider, keywordRefreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, reportViewedIdsInNewsListUseCaseProvider, firstScreenVisibilityUseCaseProvider));
    this.provideContextProvider = DoubleCheck.provider(KeywordChannelModule_ProvideContextFactory.create(builder.keywordChannelModule));
    // RefreshData is derived in the module from the same KeywordData through
    // RefreshData.fromKeyword.
    this.provideRefreshDataProvider = DoubleCheck.provider(KeywordChannelModule_ProvideRefreshDataFactory.create(builder.keywordChannelModule));
    // The search presenter is passed through a raw cast so the listener can accept it as its
    // declared provider type. The listener therefore calls back into the fragment's own presenter.
    this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) searchChannelPresenterProvider));
    this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
    this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
    // The adapter depends on the ad feedback chain through ActionHelperRelatedData and reuses the
    // same search presenter.
    this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) searchChannelPresenterProvider));
    // The layout manager and item animator need no inputs. The decoration at 173 is the only one
    // of the three that needs the Context.
    this.provideLayoutManagerProvider = DoubleCheck.provider(SearchKuaiShouDeclaration_ProvideLayoutManagerFactory.create());
    this.provideItemAnimatorProvider = DoubleCheck.provider(SearchKuaiShouDeclaration_ProvideItemAnimatorFactory.create());
    this.provideDecorationProvider = DoubleCheck.provider(SearchKuaiShouDeclaration_ProvideDecorationFactory.create(provideContextProvider));
    // The recycler view is built with the cached adapter, so the adapter injected into the
    // fragment is the same object this view holds.
    this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideDecorationProvider));
    this.emptyViewWithRecommendChannelsViewProvider = DoubleCheck.provider(EmptyViewWithRecommendChannelsView_Factory.create(provideContextProvider));
    // The recommend-channel chain runs from data source to repository to two-column hot word use
    // case to empty-view presenter. It is built here but stays idle until the empty-view presenter
    // is first requested.
    this.recommendChannelDataSourceProvider = DoubleCheck.provider(RecommendChannelDataSource_Factory.create());
    this.recommendChannelRepositoryProvider = DoubleCheck.provider(RecommendChannelRepository_Factory.create(recommendChannelDataSourceProvider));
    this.fetchTwoColumnHotWordChannelUseCaseProvider = DoubleCheck.provider(FetchTwoColumnHotWordChannelUseCase_Factory.create(recommendChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.emptyViewWithRecommendChannelPresenterProvider = DoubleCheck.provider(EmptyViewWithRecommendChannelPresenter_Factory.create(fetchTwoColumnHotWordChannelUseCaseProvider));
  }

  @Override
  public void inject(SearchChannelFragment fragment) {
    injectSearchChannelFragment(fragment);
  }

  /**
   * The first get() on each provider builds its whole dependency chain. For example,
   * searchChannelPresenterProvider.get() creates the repository, schedulers, transformers, use
   * cases and refresh presenter. Later get() calls then return the cached objects. Injecting a
   * second fragment from this component hands it the same instances.
   */
  private SearchChannelFragment injectSearchChannelFragment(SearchChannelFragment instance) {
    SearchChannelFragment_MembersInjector.injectPresenter(instance, searchChannelPresenterProvider.get());
    // Reading the list view first creates and caches the adapter, so the get() on the next line
    // returns that same adapter.
    SearchChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
    SearchChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
    SearchChannelFragment_MembersInjector.injectEmptyView(instance, emptyViewWithRecommendChannelsViewProvider.get());
    SearchChannelFragment_MembersInjector.injectEmptyViewPresenter(instance, emptyViewWithRecommendChannelPresenterProvider.get());
    return instance;
  }

  /**
   * keywordChannelModule has no default because it holds the Context and KeywordData supplied by
   * the caller.
   */
  public static final class Builder {
    private KeywordChannelModule keywordChannelModule;

    private SchedulerModule schedulerModule;

    private KeywordChannelTransformerModule keywordChannelTransformerModule;

    private Builder() {
    }

    /**
     * A missing keywordChannelModule throws IllegalStateException naming that class. The scheduler
     * and transformer modules fall back to new default instances.
     */
    public SearchKuaiShouComponent build() {
      if (keywordChannelModule == null) {
        throw new IllegalStateException(KeywordChannelModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (keywordChannelTransformerModule == null) {
        this.keywordChannelTransformerModule = new KeywordChannelTransformerModule();
      }
      return new DaggerSearchKuaiShouComponent(this);
    }

    public Builder keywordChannelModule(KeywordChannelModule keywordChannelModule) {
      // Null is rejected at once by checkNotNull. Calling a setter again replaces the earlier
      // module.
      this.keywordChannelModule = Preconditions.checkNotNull(keywordChannelModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder keywordChannelTransformerModule(KeywordChannelTransformerModule keywordChannelTransformerModule) {
      this.keywordChannelTransformerModule = Preconditions.checkNotNull(keywordChannelTransformerModule);
      return this;
    }
  }
}
