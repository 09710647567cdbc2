/*
 * Wires together, with Dagger, the objects behind a keyword search channel shown as a grid, and
 * hands five of them to a SearchChannelFragment. A Builder collects three modules, of which only
 * the KeywordChannelModule is required, and the constructor turns them into a chain of memoizing
 * providers inside initialize. Keyword data flows from a remote data source and a repository
 * helper into one shared repository, then through refresh, load-more and update use cases that run
 * on IO and UI schedulers, and on into the presenters. The search presenter is in turn shared with
 * the adapter, the ad-feedback listener and the fragment. A separate chain feeds recommended
 * hot-word channels to the empty-view presenter, and every object is built lazily on its first
 * get() and then reused for the life of the component.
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
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.MixNewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.MixNewRecyclerViewAdapter_Factory;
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

/**
 * Implements SearchChannelGridComponent; the unchecked warning is suppressed because several
 * providers below are passed through raw Provider casts.
 */
@SuppressWarnings("unchecked")
public final class DaggerSearchChannelGridComponent implements SearchChannelGridComponent {
  /**
   * Every field is assigned exactly once in initialize and holds a DoubleCheck wrapper, so
   * repeated get() calls on one component return the same instance.
   */
  private Provider<KeywordData> provideKeywordDataProvider;

  private Provider<NewKeywordRemoteDataSource> newKeywordRemoteDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<KeywordChannelRepository> keywordChannelRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * Two fields share this type; this one is filled by the refresh transformer factory and the one
   * further down by the load-more factory, so swapping their assignments would still compile but
   * give each use case the other's transformers.
   */
  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> provideRefreshUseCaseTransformerProvider;

  private Provider<KeywordChannelRefreshUseCase> keywordChannelRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<KeywordChannelLoadMoreUseCase> keywordChannelLoadMoreUseCaseProvider;

  /**
   * Unlike the two sets above, the update transformers work on UpdateResponse<Card> rather than
   * KeywordResponse.
   */
  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<KeywordChannelUpdateUseCase> keywordChannelUpdateUseCaseProvider;

  private Provider<KeywordRefreshPresenter> keywordRefreshPresenterProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

  private Provider<FirstScreenVisibilityUseCase> firstScreenVisibilityUseCaseProvider;

  private Provider<SearchChannelPresenter> searchChannelPresenterProvider;

  private Provider<RefreshData> provideRefreshDataProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  private Provider<MixNewRecyclerViewAdapter> mixNewRecyclerViewAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  private Provider<EmptyViewWithRecommendChannelsView> emptyViewWithRecommendChannelsViewProvider;

  private Provider<RecommendChannelDataSource> recommendChannelDataSourceProvider;

  private Provider<RecommendChannelRepository> recommendChannelRepositoryProvider;

  private Provider<FetchTwoColumnHotWordChannelUseCase> fetchTwoColumnHotWordChannelUseCaseProvider;

  private Provider<EmptyViewWithRecommendChannelPresenter> emptyViewWithRecommendChannelPresenterProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked or defaulted
   * every module field that initialize reads.
   */
  private DaggerSearchChannelGridComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives whatever reference a field holds at the moment
   * create() is called, so a provider used before its own assignment would be passed as null. No
   * object is built in this method; each one is created the first time its provider's get() runs.
   */
  private void initialize(final Builder builder) {

    // KeywordData comes from the caller-supplied KeywordChannelModule, and this single instance
    // feeds the refresh and load-more transformer sets and the search presenter.
    this.provideKeywordDataProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideKeywordDataFactory.create(builder.keywordChannelModule));

    this.newKeywordRemoteDataSourceProvider =
        DoubleCheck.provider(NewKeywordRemoteDataSource_Factory.create());

    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideGenericRepositoryHelperFactory.create(
                builder.keywordChannelModule));

    // One repository, built from the remote source and the helper, is shared by the refresh,
    // load-more and update use cases and, through raw casts, by both ref-count use cases.
    this.keywordChannelRepositoryProvider =
        DoubleCheck.provider(
            KeywordChannelRepository_Factory.create(
                newKeywordRemoteDataSourceProvider, provideGenericRepositoryHelperProvider));

    // Both schedulers come from the SchedulerModule, which build() creates with its no-argument
    // constructor when the caller set none.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    // The refresh and load-more transformer sets receive the KeywordData provider, while the
    // update set below is built from the module alone.
    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                builder.keywordChannelTransformerModule, provideKeywordDataProvider));

    // The refresh, load-more and update use cases share one shape: the shared repository, the IO
    // and UI schedulers, and their own transformer set.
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

    // Groups the three keyword use cases behind one presenter, which the search presenter then
    // receives as a single dependency.
    this.keywordRefreshPresenterProvider =
        DoubleCheck.provider(
            KeywordRefreshPresenter_Factory.create(
                keywordChannelRefreshUseCaseProvider,
                keywordChannelLoadMoreUseCaseProvider,
                keywordChannelUpdateUseCaseProvider));

    // The keyword repository provider goes through a raw Provider cast into both ref-count
    // factories, so they operate on the same repository instance as the keyword use cases.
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

    // These two use cases take only the UI scheduler and no repository.
    this.reportViewedIdsInNewsListUseCaseProvider =
        DoubleCheck.provider(
            ReportViewedIdsInNewsListUseCase_Factory.create(provideUiSchedulerProvider));

    this.firstScreenVisibilityUseCaseProvider =
        DoubleCheck.provider(FirstScreenVisibilityUseCase_Factory.create(provideUiSchedulerProvider));

    // Built last among the presentation objects because it needs all six providers above. Its one
    // instance later reaches the ad-feedback listener, the adapter and the fragment.
    this.searchChannelPresenterProvider =
        DoubleCheck.provider(
            SearchChannelPresenter_Factory.create(
                provideKeywordDataProvider,
                keywordRefreshPresenterProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider,
                reportViewedIdsInNewsListUseCaseProvider,
                firstScreenVisibilityUseCaseProvider));

    // Context and RefreshData both come from KeywordChannelModule. The context feeds the listener,
    // action helper, layout manager, item decoration, recycler view and empty view.
    this.provideContextProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideContextFactory.create(builder.keywordChannelModule));

    this.provideRefreshDataProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideRefreshDataFactory.create(builder.keywordChannelModule));

    // Receives the search presenter through a raw cast; thanks to memoization it is the same
    // presenter the fragment gets.
    this.adFeedBackListenerImplProvider =
        DoubleCheck.provider(
            AdFeedBackListenerImpl_Factory.create(
                provideContextProvider, (Provider) searchChannelPresenterProvider));

    this.actionHelperRelatedDataProvider =
        DoubleCheck.provider(
            ActionHelperRelatedData_Factory.create(
                provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));

    this.advertisementReportProvider =
        DoubleCheck.provider(AdvertisementReport_Factory.create());

    // The adapter depends on the action helper, so that helper, the listener and the presenter
    // must already be assigned above this line.
    this.mixNewRecyclerViewAdapterProvider =
        DoubleCheck.provider(
            MixNewRecyclerViewAdapter_Factory.create(
                actionHelperRelatedDataProvider,
                advertisementReportProvider,
                (Provider) searchChannelPresenterProvider));

    // The layout manager is built from the context and the adapter, so it is handed the same
    // adapter instance as the recycler view below.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(
            NewsListGridDeclarations_ProvideLayoutManagerFactory.create(
                provideContextProvider, (Provider) mixNewRecyclerViewAdapterProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(NewsListGridDeclarations_ProvideItemAnimatorFactory.create());

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            NewsListGridDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

    // Combines the adapter, layout manager, animator and decoration. Because the adapter is
    // memoized, the fragment's injected adapter is the same instance passed to this factory.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                provideContextProvider,
                (Provider) mixNewRecyclerViewAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));

    // The empty view needs only the context.
    this.emptyViewWithRecommendChannelsViewProvider =
        DoubleCheck.provider(EmptyViewWithRecommendChannelsView_Factory.create(provideContextProvider));

    // This second chain runs from a recommended-channel data source through its repository and a
    // fetch use case on the IO and UI schedulers to the empty-view presenter. It never touches the
    // keyword repository.
    this.recommendChannelDataSourceProvider =
        DoubleCheck.provider(RecommendChannelDataSource_Factory.create());

    this.recommendChannelRepositoryProvider =
        DoubleCheck.provider(RecommendChannelRepository_Factory.create(recommendChannelDataSourceProvider));

    this.fetchTwoColumnHotWordChannelUseCaseProvider =
        DoubleCheck.provider(
            FetchTwoColumnHotWordChannelUseCase_Factory.create(
                recommendChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    this.emptyViewWithRecommendChannelPresenterProvider =
        DoubleCheck.provider(
            EmptyViewWithRecommendChannelPresenter_Factory.create(
                fetchTwoColumnHotWordChannelUseCaseProvider));
  }

  @Override
  public void inject(SearchChannelFragment searchChannelFragment) {
    injectSearchChannelFragment(searchChannelFragment);
  }

  /**
   * Injecting a second fragment with the same component hands it the very same presenter, views
   * and adapter as the first, since every provider here is memoized.
   */
  private SearchChannelFragment injectSearchChannelFragment(SearchChannelFragment instance) {
    SearchChannelFragment_MembersInjector.injectPresenter(instance, searchChannelPresenterProvider.get());
    // This get() builds the adapter, layout manager, animator and decoration as dependencies, so
    // the adapter call on the next line returns the already cached instance.
    SearchChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
    SearchChannelFragment_MembersInjector.injectNewsAdapter(
        instance, mixNewRecyclerViewAdapterProvider.get());
    SearchChannelFragment_MembersInjector.injectEmptyView(
        instance, emptyViewWithRecommendChannelsViewProvider.get());
    SearchChannelFragment_MembersInjector.injectEmptyViewPresenter(
        instance, emptyViewWithRecommendChannelPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the three modules; each setter returns this for chaining and rejects null at once.
   */
  public static final class Builder {
    private KeywordChannelModule keywordChannelModule;

    private SchedulerModule schedulerModule;

    private KeywordChannelTransformerModule keywordChannelTransformerModule;

    private Builder() {}

    /**
     * Validates and defaults the modules before constructing the component, so initialize never
     * sees a null module.
     */
    public SearchChannelGridComponent build() {
      // No default exists for this module, since it supplies the keyword data, context,
      // RefreshData and repository helper. Without it, build() throws, with a message ending in "
      // must be set".
      if (keywordChannelModule == null) {
        throw new IllegalStateException(
            KeywordChannelModule.class.getCanonicalName() + " must be set");
      }
      // The scheduler and transformer modules fall back to fresh instances from their no-argument
      // constructors when the caller supplied none.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (keywordChannelTransformerModule == null) {
        this.keywordChannelTransformerModule = new KeywordChannelTransformerModule();
      }
      return new DaggerSearchChannelGridComponent(this);
    }

    public Builder keywordChannelModule(KeywordChannelModule keywordChannelModule) {
      // A null module raises NullPointerException from Preconditions here, rather than the
      // IllegalStateException that build() would throw later.
      this.keywordChannelModule = Preconditions.checkNotNull(keywordChannelModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder keywordChannelTransformerModule(
        KeywordChannelTransformerModule keywordChannelTransformerModule) {
      this.keywordChannelTransformerModule =
          Preconditions.checkNotNull(keywordChannelTransformerModule);
      return this;
    }
  }
}
