package com.wellatro.news.ui.newslist.newstructure.common.inject;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.wellatro.news.data.City;
import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository;
import com.wellatro.news.lockscreen.feed.domain.LockScreenLoadMoreUseCase;
import com.wellatro.news.lockscreen.feed.domain.LockScreenLoadMoreUseCase_Factory;
import com.wellatro.news.lockscreen.feed.domain.LockScreenRefreshUseCase;
import com.wellatro.news.lockscreen.feed.domain.LockScreenRefreshUseCase_Factory;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedComponent;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule_ProvideChannelDataFactory;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule_ProvideContextFactory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedAdapter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedAdapter_Factory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedFragment;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedFragment_MembersInjector;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedPresenter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedPresenter_Factory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshListView;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshListView_Factory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshPresenter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshPresenter_Factory;
import com.wellatro.news.profile.business.inject.BProfileVineComponent;
import com.wellatro.news.profile.business.inject.BProfileVineDataModule;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedComponent;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesComponent;
import com.wellatro.news.profile.client.inject.ProfileDataModule;
import com.wellatro.news.profile.client.inject.VideoGridProfileFeedComponent;
import com.wellatro.news.profile.inject.ProfilePageComponent;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelComponent;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule;
import com.wellatro.news.ui.content.video.inject.VideoImmerseComponent;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule;
import com.wellatro.news.ui.content.video.vine.inject.VineActionComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.realestate.RealEstateChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule;
import com.wellatro.news.ui.newslist.newstructure.comic.home.inject.ComicChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryComponent;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryModule;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListComponent;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryComponent;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListComponent;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationComponent;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdComponent;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestComponent;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoComponent;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedComponent;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule;
import com.wellatro.news.ui.settings.city.data.CityRepository;
import com.wellatro.news.ui.settings.city.domain.CityGetListUseCase;
import com.wellatro.news.ui.settings.city.domain.CityGetListUseCase_Factory;
import com.wellatro.news.ui.settings.city.domain.CityRefreshUseCase;
import com.wellatro.news.ui.settings.city.domain.CityRefreshUseCase_Factory;
import com.wellatro.news.ui.settings.city.inject.CityComponent;
import com.wellatro.news.ui.settings.city.inject.CityModule;
import com.wellatro.news.ui.settings.city.inject.CityModule_ProvideContextFactory;
import com.wellatro.news.ui.settings.city.inject.CityModule_ProvideCurrentCityFactory;
import com.wellatro.news.ui.settings.city.inject.CityModule_ProvideRequestCityOnlyFactory;
import com.wellatro.news.ui.settings.city.presentation.CityAdapter;
import com.wellatro.news.ui.settings.city.presentation.CityAdapter_Factory;
import com.wellatro.news.ui.settings.city.presentation.CityFragment;
import com.wellatro.news.ui.settings.city.presentation.CityFragment_MembersInjector;
import com.wellatro.news.ui.settings.city.presentation.CityPresenter;
import com.wellatro.news.ui.settings.city.presentation.CityPresenter_Factory;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshPresenter;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshPresenter_Factory;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshView;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshView_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Root user-scope graph. Every plus method returns a new child graph, so calling the same plus
 * method twice gives two independent graphs whose cached objects are never shared.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * The child graphs read this and the field below when they are built. Each factory stores the
   * Provider reference it is handed at that moment, so both fields must be assigned before
   * plusCityComponent or plusLockScreenFeedComponent is called.
   */
  private Provider<CityRepository> cityRepositoryProvider;

  private Provider<LockScreenChannelRepository> lockScreenChannelRepositoryProvider;

  @Override
  public TestComponent plusTestComponent(TestModule testModule) {
    return new TestComponentImpl(testModule);
  }

  @Override
  public TestAdComponent plusTestAdComponent(TestAdModule testAdModule) {
    return new TestAdComponentImpl(testAdModule);
  }

  @Override
  public TestOppoComponent plusTestOppoComponent(TestOppoModule testOppoModule) {
    return new TestOppoComponentImpl(testOppoModule);
  }

  @Override
  public VideoImmerseComponent plusVideoImmerseComponent(VideoImmerseModule module) {
    return new VideoImmerseComponentImpl(module);
  }

  @Override
  public VideoImmerseChannelComponent plusVideoImmerseChannelComponent(
      VideoImmerseChannelModule module) {
    return new VideoImmerseChannelComponentImpl(module);
  }

  @Override
  public VineChannelComponent plusVineChannelComponent(VineChannelModule module) {
    return new VineChannelComponentImpl(module);
  }

  @Override
  public VineVideoCollectionComponent plusVineVideoCollectionComponent(
      VineVideoCollectionModule module) {
    return new VineVideoCollectionComponentImpl(module);
  }

  @Override
  public VineDirectComponent plusVineDirectComponent(VineDirectModule module) {
    return new VineDirectComponentImpl(module);
  }

  @Override
  public VineSingleComponent plusVineSingleComponent(VineSingleModule module) {
    return new VineSingleComponentImpl(module);
  }

  @Override
  public VineTopicComponent plusVineTopicComponent(VineTopicModule module) {
    return new VineTopicComponentImpl(module);
  }

  @Override
  public VineProfileComponent plusVineProfileComponent(VineProfileModule module) {
    return new VineProfileComponentImpl(module);
  }

  @Override
  public VineActionComponent plusVineActionComponent(VineTemplateModule module) {
    return new VineActionComponentImpl(module);
  }

  @Override
  public NewsRelatedComponent plusNewsRelatedComponent(NewsRelatedModule module) {
    return new NewsRelatedComponentImpl(module);
  }

  /**
   * Different names are used here: the plusMyProfileFeedComponent method builds an
   * IndividualProfileFeedComponentImpl.
   */
  @Override
  public IndividualProfileFeedComponent plusMyProfileFeedComponent(ProfileDataModule module) {
    return new IndividualProfileFeedComponentImpl(module);
  }

  @Override
  public VideoGridProfileFeedComponent plusVideoGridProfileFeedComponent(ProfileDataModule module) {
    return new VideoGridProfileFeedComponentImpl(module);
  }

  /**
   * Takes no module, so this graph gets everything it needs from the outer component.
   */
  @Override
  public ProfilePageComponent plusProfilePageComponent() {
    return new ProfilePageComponentImpl();
  }

  @Override
  public MyFriendActivitiesComponent plusMyFriendActivitiesComponent(ProfileDataModule module) {
    return new MyFriendActivitiesComponentImpl(module);
  }

  @Override
  public ThemeDiscoverListComponent plusThemeListComponent(ThemeDiscoverListModule module) {
    return new ThemeDiscoverListComponentImpl(module);
  }

  @Override
  public DiscoveryComponent plusDiscoveryComponent(DiscoveryModule module) {
    return new DiscoveryComponentImpl(module);
  }

  @Override
  public FMStationComponent plusFMStationFragment(FMStationModule module) {
    return new FMStationComponentImpl(module);
  }

  @Override
  public FMCategoryComponent plusFMCategoryFragment(FMCategoryModule module) {
    return new FMCategoryComponentImpl(module);
  }

  @Override
  public FMContentListComponent plusFMContentListFragment(FMContentListModule module) {
    return new FMContentListComponentImpl(module);
  }

  @Override
  public BProfileVineComponent plusBProfileVineComponent(BProfileVineDataModule mdoule) {
    return new BProfileVineComponentImpl(mdoule);
  }

  @Override
  public ComicReadingHistoryComponent plusComicReadingHistoryComponent(
      ComicReadingHistoryModule module) {
    return new ComicReadingHistoryComponentImpl(module);
  }

  @Override
  public ComicFavoriteComponent plusComicFavoriteComponent(ComicFavoriteModule module) {
    return new ComicFavoriteComponentImpl(module);
  }

  @Override
  public ComicDetailPageComponent plusComicDetailPageComponent(ComicDetailPageModule module) {
    return new ComicDetailPageComponentImpl(module);
  }

  @Override
  public ComicWebReaderComponent plusComicWebReaderComponent() {
    return new ComicWebReaderComponentImpl();
  }

  @Override
  public ComicChannelComponent plusComicChannelComponent(ChannelModule module) {
    return new ComicChannelComponentImpl(module);
  }

  @Override
  public MiguFullProgramComponent plusMiguFullProgramComponent(MiguFullProgramModule module) {
    return new MiguFullProgramComponentImpl(module);
  }

  @Override
  public RealEstateChannelComponent plusRealEstateChannelComponent(
      ChannelModule module) {
    return new RealEstateChannelComponentImpl(module);
  }

  @Override
  public VineHotTrackingComponent plusVineHotTrackingComponent(VineHotTrackingModule module) {
    return new VineHotTrackingComponentImpl(module);
  }

  @Override
  public TalkFeedComponent plusTalkFeedComponent(TalkFeedModule module) {
    return new TalkFeedComponentImpl(module);
  }

  @Override
  public CityComponent plusCityComponent(CityModule module) {
    return new CityComponentImpl(module);
  }

  @Override
  public LockScreenFeedComponent plusLockScreenFeedComponent(
      LockScreenFeedModule lockScreenFeedModule) {
    return new LockScreenFeedComponentImpl(lockScreenFeedModule);
  }

  /**
   * Graph for one lock screen feed screen. Every binding is wrapped in DoubleCheck, so this
   * component creates each object at most once and returns that same object on every later get().
   */
  private final class LockScreenFeedComponentImpl implements LockScreenFeedComponent {
    private Provider<LockScreenRefreshUseCase> lockScreenRefreshUseCaseProvider;

    private Provider<LockScreenLoadMoreUseCase> lockScreenLoadMoreUseCaseProvider;

    private Provider<LockScreenFeedRefreshPresenter> lockScreenFeedRefreshPresenterProvider;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<LockScreenFeedPresenter> lockScreenFeedPresenterProvider;

    private Provider<LockScreenFeedAdapter> lockScreenFeedAdapterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<LockScreenFeedRefreshListView> lockScreenFeedRefreshListViewProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private LockScreenFeedModule lockScreenFeedModule;

    private LockScreenFeedComponentImpl(LockScreenFeedModule lockScreenFeedModuleParam) {
      initialize(lockScreenFeedModuleParam);
    }

    /**
     * The order matters. A factory stores the Provider references it receives at creation, so each
     * provider must be assigned before any factory that uses it. Moving the refresh presenter
     * below the feed presenter, for example, would hand the feed presenter factory an unassigned
     * field.
     */
    private void initialize(final LockScreenFeedModule lockScreenFeedModuleParam) {
      // A new SchedulerModule is made for each component instance. The io and ui schedulers are
      // therefore cached per screen graph and are not shared with the city graph or the root.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      // Refresh and load-more use cases both run on the outer repository provider, so both use
      // cases read the same repository.
      this.lockScreenRefreshUseCaseProvider =
          DoubleCheck.provider(LockScreenRefreshUseCase_Factory.create(lockScreenChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      this.lockScreenLoadMoreUseCaseProvider =
          DoubleCheck.provider(LockScreenLoadMoreUseCase_Factory.create(lockScreenChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      // Uses the two cached use cases above, which gives the refresh presenter exactly one refresh
      // and one load-more use case for the life of this component.
      this.lockScreenFeedRefreshPresenterProvider =
          DoubleCheck.provider(LockScreenFeedRefreshPresenter_Factory.create(lockScreenRefreshUseCaseProvider, lockScreenLoadMoreUseCaseProvider));

      // A null module throws here, during construction. The scheduler and use-case providers above
      // have already been built by then, but none of them has created an object yet.
      this.lockScreenFeedModule = Preconditions.checkNotNull(lockScreenFeedModuleParam);
      this.provideChannelDataProvider =
          DoubleCheck.provider(LockScreenFeedModule_ProvideChannelDataFactory.create(lockScreenFeedModule));

      this.lockScreenFeedPresenterProvider =
          DoubleCheck.provider(LockScreenFeedPresenter_Factory.create(lockScreenFeedRefreshPresenterProvider, provideChannelDataProvider));

      // The adapter is cached, so the fragment (via injectAdapter) and the list view built below
      // get the same instance. Rows the view shows are the rows the fragment updates.
      this.lockScreenFeedAdapterProvider =
          DoubleCheck.provider(LockScreenFeedAdapter_Factory.create());

      this.provideContextProvider =
          DoubleCheck.provider(LockScreenFeedModule_ProvideContextFactory.create(lockScreenFeedModule));

      // Needs both the module context and the cached adapter above. It has to stay after both.
      this.lockScreenFeedRefreshListViewProvider =
          DoubleCheck.provider(LockScreenFeedRefreshListView_Factory.create(provideContextProvider, lockScreenFeedAdapterProvider));

    }

    @Override
    public void inject(LockScreenFeedFragment lockScreenFeedFragment) {
      injectLockScreenFeedFragment(lockScreenFeedFragment);
    }

    /**
     * Each get() below creates its object on first use and builds that object's dependencies
     * first. Calling inject on a second fragment with this same component gives it the same
     * presenter, adapter and view as the first fragment.
     */
    private LockScreenFeedFragment injectLockScreenFeedFragment(
        LockScreenFeedFragment instance) {
      LockScreenFeedFragment_MembersInjector.injectPresenter(instance, lockScreenFeedPresenterProvider.get());
      LockScreenFeedFragment_MembersInjector.injectAdapter(instance, lockScreenFeedAdapterProvider.get());
      LockScreenFeedFragment_MembersInjector.injectNewsListView(instance, lockScreenFeedRefreshListViewProvider.get());
      return instance;
    }
  }

  /**
   * Graph for one city selection screen. It is wired the same way as the lock screen graph: cached
   * bindings, its own SchedulerModule, and repository access through the outer component.
   */
  private final class CityComponentImpl implements CityComponent {
    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<CityRefreshUseCase> cityRefreshUseCaseProvider;

    private Provider<CityGetListUseCase> cityGetListUseCaseProvider;

    private Provider<CityRefreshPresenter> cityRefreshPresenterProvider;

    private CityModule cityModule;

    private Provider<AppCompatActivity> provideContextProvider;

    private Provider<City> provideCurrentCityProvider;

    private Provider<Boolean> provideRequestCityOnlyProvider;

    private Provider<CityPresenter> cityPresenterProvider;

    private Provider<CityAdapter> cityAdapterProvider;

    private Provider<CityRefreshView> cityRefreshViewProvider;

    private CityComponentImpl(CityModule cityModuleParam) {
      initialize(cityModuleParam);
    }

    /**
     * Same rule as the lock screen graph: providers are created before the factories that take
     * them. The presenter needs the refresh presenter and all three module values, so it comes
     * after them. The adapter needs the presenter, and the refresh view needs the adapter.
     */
    private void initialize(final CityModule cityModuleParam) {
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      // Both city use cases share the outer cityRepositoryProvider and this component's two cached
      // schedulers.
      this.cityRefreshUseCaseProvider =
          DoubleCheck.provider(CityRefreshUseCase_Factory.create(cityRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      this.cityGetListUseCaseProvider =
          DoubleCheck.provider(CityGetListUseCase_Factory.create(cityRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      this.cityRefreshPresenterProvider =
          DoubleCheck.provider(CityRefreshPresenter_Factory.create(cityRefreshUseCaseProvider, cityGetListUseCaseProvider));

      // Fails fast on a null module. The factories below receive cityModuleParam itself, which is
      // the same object once this check has passed.
      this.cityModule = Preconditions.checkNotNull(cityModuleParam);
      // The module supplies an AppCompatActivity under the name "context". The presenter, adapter
      // and refresh view all receive this one cached activity.
      this.provideContextProvider =
          DoubleCheck.provider(CityModule_ProvideContextFactory.create(cityModuleParam));
      this.provideCurrentCityProvider =
          DoubleCheck.provider(CityModule_ProvideCurrentCityFactory.create(cityModuleParam));
      // Cached as a boxed Boolean, so the module's value is read once and reused for this
      // component's whole life.
      this.provideRequestCityOnlyProvider =
          DoubleCheck.provider(CityModule_ProvideRequestCityOnlyFactory.create(cityModuleParam));
      this.cityPresenterProvider =
          DoubleCheck.provider(CityPresenter_Factory.create(cityRefreshPresenterProvider, provideContextProvider, provideCurrentCityProvider, provideRequestCityOnlyProvider));

      // The adapter gets the cached presenter, which is also the presenter injected into the
      // fragment. Adapter callbacks and fragment calls therefore reach a single presenter.
      this.cityAdapterProvider =
          DoubleCheck.provider(CityAdapter_Factory.create(provideContextProvider, cityPresenterProvider));
      // The refresh view wraps the same cached adapter that is injected into the fragment.
      this.cityRefreshViewProvider =
          DoubleCheck.provider(CityRefreshView_Factory.create(provideContextProvider, cityAdapterProvider));
    }

    @Override
    public void inject(CityFragment cityFragment) {
      injectCityFragment(cityFragment);
    }

    /**
     * Fills presenter, adapter and refresh view in that order. Because every binding is cached,
     * the order does not change which instances are used: the presenter inside the adapter is the
     * one injected here.
     */
    private CityFragment injectCityFragment(CityFragment instance) {
      CityFragment_MembersInjector.injectPresenter(instance, cityPresenterProvider.get());
      CityFragment_MembersInjector.injectAdapter(instance, cityAdapterProvider.get());
      CityFragment_MembersInjector.injectRefreshView(instance, cityRefreshViewProvider.get());
      return instance;
    }
  }
}
