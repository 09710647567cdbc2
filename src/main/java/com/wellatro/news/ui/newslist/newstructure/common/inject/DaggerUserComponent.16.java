package com.wellatro.news.ui.newslist.newstructure.common.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.content.video.vine.VineActivity_MembersInjector;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository_Factory;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideReadCacheUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Root component. The nested component classes read its five provider fields at the moment their
 * own initialize runs. Those fields must therefore be assigned before any nested component is
 * built, or the nested factories capture null.
 */
public final class DaggerUserComponent implements UserComponent
{
  /**
   * Shared helper passed to the Vine single and direct repositories. The video-collection and
   * channel variants each hold their own helper provider instead.
   */
  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;
  private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;
  private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;
  private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;
  private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;

  private final class VineSingleComponentImpl implements VineSingleComponent
  {
    /**
     * Single variant: refresh, ref-count and update use cases, with no load-more.
     */
    private VineSingleModule vineSingleModule;
    private Provider<VineDirectRepository> vineDirectRepositoryProvider;
    private SchedulerModule schedulerModule;
    private Provider<Scheduler> provideIoSchedulerProvider;
    private Provider<Scheduler> provideUiSchedulerProvider;
    private Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> 
        provideRefreshUseCaseProvider;
    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
    private Provider<
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> 
        provideUpdateUseCaseProvider;
    private Provider<VineContract.Presenter> createPresenterProvider;

    /**
     * Each provider is assigned before a later factory receives it. A factory keeps the provider
     * reference it was handed, so moving an assignment below its first use would pass null into
     * that factory.
     */
    private void initialize(final VineSingleModule vineSingleModule)
    {
      // A null module throws NullPointerException here, before any provider is created.
      this.vineSingleModule = Preconditions.checkNotNull(vineSingleModule);
      // DoubleCheck memoizes the value. The first get() builds the repository, and every later
      // get() on this component returns that same object. As a result, the refresh, ref-count and
      // update use cases below all share one repository per component.
      this.vineDirectRepositoryProvider =
          DoubleCheck.provider(
              VineDirectRepository_Factory.create(genericCardRepositoryHelperProvider));
      // A new SchedulerModule is created for each component. Its schedulers are memoized per
      // component, not shared between components.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideRefreshUseCaseFactory.create(
                  vineSingleModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The ref-count use cases receive only the UI scheduler. Refresh and update also receive the
      // IO scheduler.
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  vineSingleModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  vineSingleModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideUpdateUseCaseFactory.create(
                  vineSingleModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter is built lazily on the first inject and cached after that. Injecting two
      // activities through the same component instance gives both of them the same presenter.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineSingleModule_CreatePresenterFactory.create(
                  vineSingleModule,
                  provideRefreshUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VineActivity activity)
    {
      injectVineActivity(activity);
    }

    /**
     * Sets only the presenter field. Returns the same instance it was given; inject discards the
     * return value.
     */
    private VineActivity injectVineActivity(VineActivity instance)
    {
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  private final class VineDirectComponentImpl implements VineDirectComponent
  {
    /**
     * Direct variant: the same repository and schedulers as the single variant, plus a load-more
     * use case.
     */
    private VineDirectModule vineDirectModule;
    private Provider<VineDirectRepository> vineDirectRepositoryProvider;
    private SchedulerModule schedulerModule;
    private Provider<Scheduler> provideIoSchedulerProvider;
    private Provider<Scheduler> provideUiSchedulerProvider;
    private Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> 
        provideRefreshUseCaseProvider;
    private Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> 
        provideLoadMoreUseCaseProvider;
    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
    private Provider<
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> 
        provideUpdateUseCaseProvider;
    private Provider<VineContract.Presenter> createPresenterProvider;

    /**
     * Every provider is set up once, here at construction. Nothing in this class reassigns them.
     */
    private VineDirectComponentImpl(VineDirectModule vineDirectModuleParam)
    {
      initialize(vineDirectModuleParam);
    }

    private void initialize(final VineDirectModule vineDirectModule)
    {
      this.vineDirectModule = Preconditions.checkNotNull(vineDirectModule);
      this.vineDirectRepositoryProvider =
          DoubleCheck.provider(
              VineDirectRepository_Factory.create(genericCardRepositoryHelperProvider));
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideRefreshUseCaseFactory.create(
                  vineDirectModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Load-more shares the memoized repository with refresh, so both act on the same card list.
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideLoadMoreUseCaseFactory.create(
                  vineDirectModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  vineDirectModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  vineDirectModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideUpdateUseCaseFactory.create(
                  vineDirectModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // This presenter receives load-more in addition to the use cases the single variant passes.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineDirectModule_CreatePresenterFactory.create(
                  vineDirectModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VineActivity activity)
    {
      injectVineActivity(activity);
    }

    private VineActivity injectVineActivity(VineActivity instance)
    {
      // Only the presenter field is injected; the returned instance is the one passed in.
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  private final class VineVideoCollectionComponentImpl implements VineVideoCollectionComponent
  {
    /**
     * Collection variant: built on NormalChannelRepository with NormalChannelRequest and
     * ChannelResponse, and adds a read-cache use case.
     */
    private VineVideoCollectionModule vineVideoCollectionModule;
    private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;
    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
    private SchedulerModule schedulerModule;
    private Provider<Scheduler> provideIoSchedulerProvider;
    private Provider<Scheduler> provideUiSchedulerProvider;
    private Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideRefreshUseCaseProvider;
    private Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideLoadMoreUseCaseProvider;
    private Provider<ReadCacheUseCase<Card>> provideReadCacheUseCaseProvider;
    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
    private Provider<
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> 
        provideUpdateUseCaseProvider;
    private Provider<VineContract.Presenter> createPresenterProvider;

    /**
     * Every provider is set up once, here at construction. Nothing in this class reassigns them.
     */
    private VineVideoCollectionComponentImpl(VineVideoCollectionModule
                                                 vineVideoCollectionModuleParam)
    {
      initialize(vineVideoCollectionModuleParam);
    }

    private void initialize(final VineVideoCollectionModule vineVideoCollectionModule)
    {
      this.vineVideoCollectionModule = Preconditions.checkNotNull(vineVideoCollectionModule);
      // This variant takes its repository helper from its own module rather than from the root's
      // shared genericCardRepositoryHelperProvider. The repository built below therefore uses a
      // helper that belongs to this component.
      this.provideGenericRepositoryHelperProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory
                  .create(vineVideoCollectionModule));
      // The repository factory and the local, remote and offline data sources come from the root
      // component. Only the helper argument is specific to this component.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory.create(
                  vineVideoCollectionModule,
                  normalChannelRepositoryFactoryProvider,
                  normalChannelLocalDataSourceProvider,
                  normalChannelRemoteDataSourceProvider,
                  normalChannelOfflineDataSourceProvider,
                  provideGenericRepositoryHelperProvider));
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideRefreshUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Read-cache appears only in the collection and channel variants. It uses the same memoized
      // repository as refresh and load-more.
      this.provideReadCacheUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideReadCacheUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideUpdateUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter receives six use cases, all memoized per component. Like the other variants,
      // it is created on the first inject.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_CreatePresenterFactory.create(
                  vineVideoCollectionModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideReadCacheUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VineActivity activity)
    {
      injectVineActivity(activity);
    }

    private VineActivity injectVineActivity(VineActivity instance)
    {
      // Only the presenter field is injected; the returned instance is the one passed in.
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Channel variant: same request, response and use-case types as the collection variant.
   */
  private final class VineChannelComponentImpl implements VineChannelComponent
  {
    private VineChannelModule vineChannelModule;
    private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;
    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
    private SchedulerModule schedulerModule;
    private Provider<Scheduler> provideIoSchedulerProvider;
    private Provider<Scheduler> provideUiSchedulerProvider;
    private Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideRefreshUseCaseProvider;
    private Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideLoadMoreUseCaseProvider;
    private Provider<ReadCacheUseCase<Card>> provideReadCacheUseCaseProvider;
    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
    private Provider<
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> 
        provideUpdateUseCaseProvider;
    private Provider<VineContract.Presenter> createPresenterProvider;

    private VineChannelComponentImpl(VineChannelModule vineChannelModuleParam)
    {
      initialize(vineChannelModuleParam);
    }
  }
}
