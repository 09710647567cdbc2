/*
 * Assembles the FM channel screen's object graph and hands its pieces to an FmChannelFragment. The
 * initialize method builds one memoized provider per dependency in dependency order. The
 * repository, the two schedulers and the transformer sets feed the use cases. The use cases feed
 * the two presenters. The channel presenter and the context feed the ad listener, the adapter and
 * the recycler view. Each provider is wrapped in DoubleCheck, so it creates its value on the first
 * get() and returns that same object afterwards, which means one component instance shares a
 * single presenter, adapter and repository across everything that asks for them.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.inject;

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
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideChannelDataFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain.FmReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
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

public final class DaggerFmChannelComponent implements FmChannelComponent {
  /**
   * Channel description taken from the builder's ChannelModule; the four transformer sets and the
   * channel presenter read this same instance.
   */
  private Provider<ChannelData> provideChannelDataProvider;

  private Provider<FmChannelLocalDataSource> fmChannelLocalDataSourceProvider;

  private Provider<NormalChannelRemoteDataSource> provideNormalChannelRemoteDataSourceProvider;

  private Provider<NormalChannelOfflineDataSource> provideNormalChannelOfflineDataSourceProvider;

  private Provider<GenericCardRepositoryHelper> provideGenericCardRepositoryHelperProvider;

  /**
   * The one FmChannelRepository behind every use case below, built over the local, remote and
   * offline sources and the card helper.
   */
  private Provider<FmChannelRepository> fmChannelRepositoryProvider;

  /**
   * UI-thread scheduler shared by every use case in this component; the IO scheduler below is
   * passed only to the ones that take both.
   */
  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private Provider<ReportViewedIdsInNewsListUseCase>
      provideReportViewedIdsInNewsListUseCaseProvider;

  private Provider<NotifyRepositorySomeDataChangeUseCase>
      notifyRepositorySomeDataChangeUseCaseProvider;

  private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>,ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

  private Provider<FmReadCacheUseCase> fmReadCacheUseCaseProvider;

  /**
   * Refresh transformer set, handed to both the refresh use case and the get-list use case, so
   * both apply the same Set instance.
   */
  private Provider<Set<ObservableTransformer<ChannelResponse,ChannelResponse>>> provideRefreshUseCaseTransformerProvider;

  private Provider<FmChannelRefreshUseCase> fmChannelRefreshUseCaseProvider;

  private Provider<Set<ObservableTransformer<ChannelResponse,ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;

  private Provider<FmChannelLoadMoreUseCase> fmChannelLoadMoreUseCaseProvider;

  private Provider<Set<ObservableTransformer<UpdateResponse<Card>,UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

  private Provider<FmChannelUpdateUseCase> fmChannelUpdateUseCaseProvider;

  private Provider<FmChannelGetListUseCase> fmChannelGetListUseCaseProvider;

  private Provider<FmRefreshPresenter> fmRefreshPresenterProvider;

  /**
   * Channel presenter that the fragment, the ad feedback listener and the adapter all receive, so
   * list events and feedback reach one object.
   */
  private Provider<FmChannelPresenter> fmChannelPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<RefreshData> provideRefreshDataProvider;

  private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

  private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private Provider<AdvertisementReport> advertisementReportProvider;

  /**
   * Adapter that is both injected into the fragment and passed into the recycler view, so the view
   * and the fragment hold the same instance.
   */
  private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

  private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

  private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

  private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

  private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  /**
   * Private, so a component only comes from Builder.build(), which has already checked or
   * defaulted every module before initialize runs.
   */
  private DaggerFmChannelComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call receives the current value of the provider fields it names, so every field
   * must be assigned before any later line passes it on. Moving a line above one of its inputs
   * would hand that factory a null provider.
   */
  private void initialize(final Builder builder) {

    // ChannelModule is never null here, because build() throws before construction when it was not
    // set.
    this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(builder.channelModule));

    this.fmChannelLocalDataSourceProvider = DoubleCheck.provider(FmChannelLocalDataSource_Factory.create());

    // Remote, offline and helper providers come from FmModule's static methods, each of which
    // returns a new object; the DoubleCheck wrapper is what keeps one per component.
    this.provideNormalChannelRemoteDataSourceProvider = DoubleCheck.provider(FmModule_ProvideNormalChannelRemoteDataSourceFactory.create());

    this.provideNormalChannelOfflineDataSourceProvider = DoubleCheck.provider(FmModule_ProvideNormalChannelOfflineDataSourceFactory.create());

    this.provideGenericCardRepositoryHelperProvider = DoubleCheck.provider(FmModule_ProvideGenericCardRepositoryHelperFactory.create());

    // The repository's four inputs are all memoized, so any other consumer of those sources sees
    // the same objects the repository uses.
    this.fmChannelRepositoryProvider = DoubleCheck.provider(FmChannelRepository_Factory.create(fmChannelLocalDataSourceProvider, provideNormalChannelRemoteDataSourceProvider, provideNormalChannelOfflineDataSourceProvider, provideGenericCardRepositoryHelperProvider));

    this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    // The raw Provider cast lets the FmChannelRepository provider stand where the factory declares
    // another type. FmModule binds FmChannelRepository to IUpdatableCardListRepository and
    // IReferenceCounter.
    this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) fmChannelRepositoryProvider, provideUiSchedulerProvider));

    this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    // Increase and decrease ref-count use cases take both schedulers, while book-state change and
    // data-change notification take only the UI scheduler.
    this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) fmChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) fmChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    // This use case comes from ChannelModule rather than from its own factory, and it gets only
    // the UI scheduler.
    this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(builder.channelModule, provideUiSchedulerProvider));

    this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) fmChannelRepositoryProvider, provideUiSchedulerProvider));

    // Each transformer set is produced by NormalChannelTransformerModule from the shared
    // ChannelData. The four sets are read-cache, refresh, load-more and update.
    this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(builder.normalChannelTransformerModule, provideChannelDataProvider));

    // The read-cache, refresh, load-more and update use cases follow one pattern: repository, IO
    // scheduler, UI scheduler, then their matching transformer set.
    this.fmReadCacheUseCaseProvider = DoubleCheck.provider(FmReadCacheUseCase_Factory.create(fmChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));

    this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(builder.normalChannelTransformerModule, provideChannelDataProvider));

    this.fmChannelRefreshUseCaseProvider = DoubleCheck.provider(FmChannelRefreshUseCase_Factory.create(fmChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));

    this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(builder.normalChannelTransformerModule, provideChannelDataProvider));

    this.fmChannelLoadMoreUseCaseProvider = DoubleCheck.provider(FmChannelLoadMoreUseCase_Factory.create(fmChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));

    this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(builder.normalChannelTransformerModule, provideChannelDataProvider));

    this.fmChannelUpdateUseCaseProvider = DoubleCheck.provider(FmChannelUpdateUseCase_Factory.create(fmChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));

    // Get-list reuses provideRefreshUseCaseTransformerProvider instead of a set of its own, so
    // changing the refresh transformers also changes get-list.
    this.fmChannelGetListUseCaseProvider = DoubleCheck.provider(FmChannelGetListUseCase_Factory.create(fmChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));

    // FmRefreshPresenter gathers the five list use cases: read cache, refresh, load more, update
    // and get list.
    this.fmRefreshPresenterProvider = DoubleCheck.provider(FmRefreshPresenter_Factory.create(fmReadCacheUseCaseProvider, fmChannelRefreshUseCaseProvider, fmChannelLoadMoreUseCaseProvider, fmChannelUpdateUseCaseProvider, fmChannelGetListUseCaseProvider));

    // The channel presenter combines ChannelData, the four channel-level use cases, the viewed-ids
    // reporter and FmRefreshPresenter. Everything from here down depends on it.
    this.fmChannelPresenterProvider = DoubleCheck.provider(FmChannelPresenter_Factory.create(provideChannelDataProvider, channelBookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, provideReportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, fmRefreshPresenterProvider));

    // Context and RefreshData come from ChannelModule and are only needed by the view-side objects
    // built after this point.
    this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(builder.channelModule));

    this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(builder.channelModule));

    // The feedback listener gets the memoized channel presenter through a raw cast, so it holds
    // the same presenter the fragment is injected with.
    this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) fmChannelPresenterProvider));

    this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));

    // AdvertisementReport has no dependencies, and one instance is kept per component.
    this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());

    // The adapter is built from the action helper data, the ad report and the shared channel
    // presenter.
    this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) fmChannelPresenterProvider));

    this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));

    this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());

    this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

    // The recycler view takes the memoized adapter plus layout manager, animator and decoration.
    // The layout manager and decoration are built from the ChannelModule context.
    this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
  }

  @Override
  public void inject(FmChannelFragment fmChannelFragment) {
    injectFmChannelFragment(fmChannelFragment);
  }

  private FmChannelFragment injectFmChannelFragment(FmChannelFragment instance) {
    // All three values come from memoized providers, so the adapter set here is the very object
    // inside the list view set on the next line, whichever get() runs first.
    BaseChannelFragment_MembersInjector.injectPresenter(instance, fmChannelPresenterProvider.get());
    BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
    BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the modules before construction. ChannelModule is required, and SchedulerModule and
   * NormalChannelTransformerModule fall back to new instances.
   */
  public static final class Builder {
    private ChannelModule channelModule;

    private SchedulerModule schedulerModule;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Builder() {
    }

    public FmChannelComponent build() {
      // With no ChannelModule, build() throws IllegalStateException, with a message made of the
      // module's canonical name followed by " must be set".
      if (channelModule == null) {
        throw new IllegalStateException(ChannelModule.class.getCanonicalName() + " must be set");
      }
      // A default SchedulerModule is created only when none was given; a module passed earlier
      // through schedulerModule() is kept.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (normalChannelTransformerModule == null) {
        this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      }
      // The builder itself is passed to the constructor, so initialize reads the module fields as
      // they stand at this moment.
      return new DaggerFmChannelComponent(this);
    }

    public Builder channelModule(ChannelModule channelModule) {
      // A null argument fails right here through checkNotNull rather than later in build(), and
      // calling the setter twice keeps the last module.
      this.channelModule = Preconditions.checkNotNull(channelModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    public Builder normalChannelTransformerModule(
        NormalChannelTransformerModule normalChannelTransformerModule) {
      this.normalChannelTransformerModule = Preconditions.checkNotNull(normalChannelTransformerModule);
      return this;
    }
  }
}
