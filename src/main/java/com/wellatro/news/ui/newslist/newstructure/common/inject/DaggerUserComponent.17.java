package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.VideoImmerseActivity_MembersInjector;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.content.video.data.VideoImmerseChannelListRepository;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelComponent;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseComponent;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.content.video.vine.VineActivity_MembersInjector;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideReadCacheUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoComponent;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Root user-scoped graph. It holds the data sources and repositories that every child component
 * below reads through DaggerUserComponent.this, so all children created from one instance share
 * these providers.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * These outer providers are only read by the child components. They must be assigned before any
   * child's initialize runs, because each child captures the provider reference itself, and a null
   * here would be passed straight into the child factories.
   */
  private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;
  private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;
  private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;
  private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;
  private Provider<VideoImmerseChannelListRepository> videoImmerseChannelListRepositoryProvider;
  private Provider<VideoImmerseListRepository> videoImmerseListRepositoryProvider;

  /**
   * Graph for VineActivity. Every binding is wrapped in DoubleCheck, so one instance of this
   * component hands out exactly one presenter and one set of use cases, however many times inject
   * is called.
   */
  private final class VineChannelComponentImpl implements VineChannelComponent {
    private VineChannelModule vineChannelModule;

    private SchedulerModule schedulerModule;

    private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>>
        provideLoadMoreUseCaseProvider;

    private Provider<ReadCacheUseCase<Card>> provideReadCacheUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

    private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
        provideUpdateUseCaseProvider;

    private Provider<VineContract.Presenter> createPresenterProvider;

    /**
     * The assignment order is the dependency order. Each factory receives provider references, not
     * values, so a provider must be assigned before it is passed on. For example, moving the
     * repository step above the helper step would hand the repository factory a null helper
     * provider.
     */
    private void initialize(final VineChannelModule vineChannelModule) {
      // A null module fails here with NullPointerException rather than later, inside the first
      // get().
      this.vineChannelModule = Preconditions.checkNotNull(vineChannelModule);
      // The helper is built only from the module and is created once per component. It is then
      // shared by the repository below.
      this.provideGenericRepositoryHelperProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideGenericRepositoryHelperFactory.create(
                  this.vineChannelModule));
      // The normal channel repository combines the module, the helper and the four user-level data
      // sources. Because it is memoized, every use case below reads and writes the same repository
      // instance.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideNormalChannelRepositoryFactory.create(
                  this.vineChannelModule,
                  DaggerUserComponent.this.normalChannelRepositoryFactoryProvider,
                  DaggerUserComponent.this.normalChannelLocalDataSourceProvider,
                  DaggerUserComponent.this.normalChannelRemoteDataSourceProvider,
                  DaggerUserComponent.this.normalChannelOfflineDataSourceProvider,
                  provideGenericRepositoryHelperProvider));
      // A fresh SchedulerModule per child component. The IO and UI schedulers are therefore single
      // instances within this component, but not across components.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Refresh, load-more, read-cache and update each take both schedulers.
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideRefreshUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideLoadMoreUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReadCacheUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideReadCacheUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The ref-count use cases here receive only the UI scheduler, unlike the IO-plus-UI pair
      // given to the other use cases.
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideUpdateUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter is the last step because it consumes all six use-case providers. It is
      // created lazily on the first get() and reused afterwards.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineChannelModule_CreatePresenterFactory.create(
                  this.vineChannelModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideReadCacheUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    /**
     * Calling this twice on the same component gives both activities the same presenter instance,
     * because createPresenterProvider is memoized.
     */
    @Override
    public void inject(VineActivity activity) {
      injectVineActivity(activity);
    }

    /**
     * Sets only the mPresenter member. The instance is returned unchanged.
     */
    private VineActivity injectVineActivity(VineActivity instance) {
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Channel-based graph for VideoImmerseActivity. Refresh and load-more read the user-level
   * channel list repository. Ref-count and update read the separate immerse list repository, so
   * the two kinds of call do not touch the same store.
   */
  private final class VideoImmerseChannelComponentImpl implements VideoImmerseChannelComponent {
    private VideoImmerseChannelModule videoImmerseChannelModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>>
        provideLoadMoreUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
        fetchUpdatedListUseCaseWrapperForUpdatableCardListRepositoryProvider;

    private Provider<VideoImmerseContract.Presenter> createPresenterProvider;

    /**
     * The module must be non-null; initialize rejects null.
     */
    private VideoImmerseChannelComponentImpl(
        VideoImmerseChannelModule videoImmerseChannelModuleParam) {
      initialize(videoImmerseChannelModuleParam);
    }

    /**
     * Same ordering rule as the other components: schedulers first, then the use cases that take
     * them, then the presenter.
     */
    private void initialize(final VideoImmerseChannelModule videoImmerseChannelModule) {
      this.videoImmerseChannelModule = Preconditions.checkNotNull(videoImmerseChannelModule);
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Both list-loading use cases are built through the module with the channel list repository.
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseChannelModule_ProvideRefreshUseCaseFactory.create(
                  this.videoImmerseChannelModule,
                  DaggerUserComponent.this.videoImmerseChannelListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseChannelModule_ProvideLoadMoreUseCaseFactory.create(
                  this.videoImmerseChannelModule,
                  DaggerUserComponent.this.videoImmerseChannelListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // These three are built from their own factories rather than through the module, so the
      // module has no say in them. Unlike the module-built ref-count use cases in the other
      // components, they take both IO and UI schedulers.
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.fetchUpdatedListUseCaseWrapperForUpdatableCardListRepositoryProvider =
          DoubleCheck.provider(
              FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory.create(
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Only five use cases feed this presenter; there is no read-cache step in this graph.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VideoImmerseChannelModule_CreatePresenterFactory.create(
                  this.videoImmerseChannelModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  fetchUpdatedListUseCaseWrapperForUpdatableCardListRepositoryProvider));
    }

    @Override
    public void inject(VideoImmerseActivity activity) {
      injectVideoImmerseActivity(activity);
    }

    /**
     * The presenter type matches VideoImmerseComponentImpl's. Which of the two components performs
     * the injection decides which repositories back the activity.
     */
    private VideoImmerseActivity injectVideoImmerseActivity(VideoImmerseActivity instance) {
      VideoImmerseActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Non-channel graph for VideoImmerseActivity. Every use case, including refresh and load-more,
   * reads the single user-level immerse list repository, and responses are RefreshResponse<Card>
   * rather than ChannelResponse.
   */
  private final class VideoImmerseComponentImpl implements VideoImmerseComponent {
    private VideoImmerseModule videoImmerseModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
        provideLoadMoreUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

    private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
        provideUpdateUseCaseProvider;

    private Provider<VideoImmerseContract.Presenter> createPresenterProvider;

    private VideoImmerseComponentImpl(VideoImmerseModule videoImmerseModuleParam) {
      initialize(videoImmerseModuleParam);
    }

    /**
     * The same module null check and scheduler setup apply as in the channel variant.
     */
    private void initialize(final VideoImmerseModule videoImmerseModule) {
      this.videoImmerseModule = Preconditions.checkNotNull(videoImmerseModule);
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideRefreshUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideLoadMoreUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The ref-count use cases go through the module and take only the UI scheduler.
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideUpdateUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter is memoized per component instance, so it lives as long as this component
      // does.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VideoImmerseModule_CreatePresenterFactory.create(
                  this.videoImmerseModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VideoImmerseActivity activity) {
      injectVideoImmerseActivity(activity);
    }

    private VideoImmerseActivity injectVideoImmerseActivity(VideoImmerseActivity instance) {
      VideoImmerseActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for the list whose presenter comes from TestOppoListPresenter_Factory. It also supplies
   * RecyclerView parts such as the decoration, animator, layout manager and adapter, and a
   * context.
   */
  private final class TestOppoComponentImpl implements TestOppoComponent {
    private TestOppoModule testOppoModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
        provideLoadMoreUseCaseProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
        provideRefreshPresenterProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<ReadCardCacheUseCase> readCardCacheUseCaseProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private TestOppoListPresenter_Factory testOppoListPresenterProvider;

    /**
     * All wiring happens in initialize. A component is usable only after this constructor returns.
     */
    private TestOppoComponentImpl(TestOppoModule testOppoModuleParam) {
      initialize(testOppoModuleParam);
    }
  }
}
