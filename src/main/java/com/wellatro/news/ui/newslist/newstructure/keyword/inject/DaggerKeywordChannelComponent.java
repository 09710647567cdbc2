/*
 * Wires the keyword channel screen's dependencies and fills them into a KeywordChannelFragment.
 * initialize builds one provider per binding, each wrapped in DoubleCheck so that within one
 * component every dependency is created on first use and then shared. Data moves from the remote
 * data source and repository helper into the repository. The repository, the IO and UI schedulers
 * and per-operation transformer sets feed the refresh, load-more and update use cases, which the
 * refresh presenter combines. The channel presenter also takes the keyword data and the ref-count
 * use cases, and it is handed on to the ad feedback listener and the adapter, which in turn feeds
 * the recycler view. The Builder requires a KeywordChannelModule and creates default scheduler and
 * transformer modules when none are given.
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
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordRefreshPresenter_Factory;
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
 * Each field is assigned once in initialize and then only read by the injection methods.
 */
public final class DaggerKeywordChannelComponent implements KeywordChannelComponent {
  /**
   * The refresh and load-more transformer sets and the channel presenter share this provider, so
   * they all see the same KeywordData instance.
   */
  private Provider<KeywordData> provideKeywordDataProvider;

  private Provider<NewKeywordRemoteDataSource> newKeywordRemoteDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

  private Provider<KeywordChannelRepository> keywordChannelRepositoryProvider;

  /**
   * The IO and UI schedulers are passed together to every use case built below.
   */
  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  /**
   * Refresh and load-more each get their own transformer set, built from the keyword data. The
   * update set works on UpdateResponse<Card> instead.
   */
  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>>
      provideRefreshUseCaseTransformerProvider;

  private Provider<KeywordChannelRefreshUseCase> keywordChannelRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>>
      provideLoadMoreUseCaseTransformerProvider;

  private Provider<KeywordChannelLoadMoreUseCase> keywordChannelLoadMoreUseCaseProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      provideUpdateUseCaseTransformerProvider;

  private Provider<KeywordChannelUpdateUseCase> keywordChannelUpdateUseCaseProvider;

  private Provider<KeywordRefreshPresenter> keywordRefreshPresenterProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<KeywordChannelPresenter> keywordChannelPresenterProvider;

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

  /**
   * The constructor is private and reached only through Builder.build, which makes sure every
   * module field is non-null before initialize reads them.
   */
  private DaggerKeywordChannelComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order matters. Each create call reads the current value of the provider fields
   * it is given, so a provider must be assigned before any factory that takes it. Moving, say, the
   * repository assignment below the refresh use case would hand that factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first get() result, so later calls on this component return the same
    // KeywordData rather than asking the module again.
    this.provideKeywordDataProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideKeywordDataFactory.create(builder.keywordChannelModule));

    this.newKeywordRemoteDataSourceProvider =
        DoubleCheck.provider(NewKeywordRemoteDataSource_Factory.create());

    this.provideGenericRepositoryHelperProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideGenericRepositoryHelperFactory.create(
                builder.keywordChannelModule));

    // The repository takes the data source and helper providers above. Because both are cached,
    // every consumer of the repository works with the same pair.
    this.keywordChannelRepositoryProvider =
        DoubleCheck.provider(
            KeywordChannelRepository_Factory.create(
                newKeywordRemoteDataSourceProvider, provideGenericRepositoryHelperProvider));

    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    this.provideRefreshUseCaseTransformerProvider =
        DoubleCheck.provider(
            KeywordChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                builder.keywordChannelTransformerModule, provideKeywordDataProvider));

    // Each use case takes the repository, both schedulers and its own transformer set. Load-more
    // and update below follow the same pattern with their own sets.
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

    // Unlike the other two sets, the update transformers take nothing from the keyword data.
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

    // Combines the three use cases, so refresh, load-more and update all run against the one
    // cached repository.
    this.keywordRefreshPresenterProvider =
        DoubleCheck.provider(
            KeywordRefreshPresenter_Factory.create(
                keywordChannelRefreshUseCaseProvider,
                keywordChannelLoadMoreUseCaseProvider,
                keywordChannelUpdateUseCaseProvider));

    // The raw cast passes the keyword repository provider to a factory whose parameter is declared
    // with another provider type. Both ref-count use cases therefore share the repository instance
    // used by the channel use cases.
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

    // Built from the keyword data, the refresh presenter and both ref-count use cases. Being
    // cached, it is the same presenter injected into the fragment and handed to the listener and
    // the adapter below.
    this.keywordChannelPresenterProvider =
        DoubleCheck.provider(
            KeywordChannelPresenter_Factory.create(
                provideKeywordDataProvider,
                keywordRefreshPresenterProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider));

    this.provideContextProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideContextFactory.create(builder.keywordChannelModule));

    this.provideRefreshDataProvider =
        DoubleCheck.provider(
            KeywordChannelModule_ProvideRefreshDataFactory.create(builder.keywordChannelModule));

    // The listener gets the channel presenter through a raw cast, so listener callbacks reach the
    // same presenter the fragment holds.
    this.adFeedBackListenerImplProvider =
        DoubleCheck.provider(
            AdFeedBackListenerImpl_Factory.create(
                provideContextProvider, (Provider) keywordChannelPresenterProvider));

    // Combines the refresh data, the context and the feedback listener built just above.
    this.actionHelperRelatedDataProvider =
        DoubleCheck.provider(
            ActionHelperRelatedData_Factory.create(
                provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));

    this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());

    // The adapter is cached, so the instance passed to the recycler view below is the same one
    // injected as the fragment's news adapter.
    this.newRecyclerViewAdapterProvider =
        DoubleCheck.provider(
            NewRecyclerViewAdapter_Factory.create(
                actionHelperRelatedDataProvider,
                advertisementReportProvider,
                (Provider) keywordChannelPresenterProvider));

    // The layout manager and the item decoration both need the context, while the item animator
    // takes no inputs.
    this.provideLayoutManagerProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));

    this.provideItemAnimatorProvider =
        DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());

    this.provideItemDecorationProvider =
        DoubleCheck.provider(
            NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

    // The recycler view receives the cached adapter, layout manager, animator and decoration, so
    // it and the fragment end up sharing these objects.
    this.newsRecyclerViewV2Provider =
        DoubleCheck.provider(
            NewsRecyclerViewV2_Factory.create(
                provideContextProvider,
                (Provider) newRecyclerViewAdapterProvider,
                provideLayoutManagerProvider,
                provideItemAnimatorProvider,
                provideItemDecorationProvider));
  }

  @Override
  public void inject(KeywordChannelFragment keywordChannelFragment) {
    injectKeywordChannelFragment(keywordChannelFragment);
  }

  /**
   * Sets the presenter, the list view and the adapter in that order. The first get() on each
   * builds its whole dependency chain, and later gets return cached objects. Injecting a second
   * fragment with the same component therefore gives it the same presenter, view and adapter.
   */
  private KeywordChannelFragment injectKeywordChannelFragment(
      KeywordChannelFragment instance) {
    KeywordChannelFragment_MembersInjector.injectPresenter(
        instance, keywordChannelPresenterProvider.get());
    KeywordChannelFragment_MembersInjector.injectNewsListView(
        instance, newsRecyclerViewV2Provider.get());
    KeywordChannelFragment_MembersInjector.injectNewsAdapter(
        instance, newRecyclerViewAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the modules before the component is built. Only keywordChannelModule has no default.
   */
  public static final class Builder {
    private KeywordChannelModule keywordChannelModule;

    private SchedulerModule schedulerModule;

    private KeywordChannelTransformerModule keywordChannelTransformerModule;

    private Builder() {}

    /**
     * Without a keywordChannelModule, build throws IllegalStateException. The other two modules
     * are created with their no-argument constructors when unset, so
     * builder().keywordChannelModule(m).build() uses a fresh SchedulerModule and
     * KeywordChannelTransformerModule.
     */
    public KeywordChannelComponent build() {
      if (keywordChannelModule == null) {
        throw new IllegalStateException(
            KeywordChannelModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (keywordChannelTransformerModule == null) {
        this.keywordChannelTransformerModule = new KeywordChannelTransformerModule();
      }
      return new DaggerKeywordChannelComponent(this);
    }

    public Builder keywordChannelModule(KeywordChannelModule keywordChannelModule) {
      // checkNotNull rejects null with a NullPointerException, so a module already set cannot be
      // cleared by passing null.
      this.keywordChannelModule = Preconditions.checkNotNull(keywordChannelModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      // A scheduler module supplied here replaces the default that build would otherwise create.
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder keywordChannelTransformerModule(
        KeywordChannelTransformerModule keywordChannelTransformerModule) {
      // Setting this skips the default transformer module that build would otherwise create.
      this.keywordChannelTransformerModule = Preconditions.checkNotNull(keywordChannelTransformerModule);
      return this;
    }
  }
}
