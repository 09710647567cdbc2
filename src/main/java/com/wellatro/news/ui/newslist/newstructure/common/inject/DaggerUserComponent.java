package com.wellatro.news.ui.newslist.newstructure.common.inject;
import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository;
import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository_Factory;
import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory_Factory;
import com.wellatro.news.ui.content.video.data.VideoImmerseChannelListRepository;
import com.wellatro.news.ui.content.video.data.VideoImmerseChannelListRepository_Factory;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository_Factory;
import com.wellatro.news.ui.content.video.vine.data.VineChannelDataSource;
import com.wellatro.news.ui.content.video.vine.data.VineChannelDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotOfflineDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalListViewChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaishouThemeChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaixun.KuaiXunChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.local.LocalChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.rebang.ReBangChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.singlenormal.SingleNormalChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.video.VideoChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.yidianhaofeed.WellatroHaoFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularOfflineDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryDataSource;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestingAdListRepository;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestingAdListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestingNewsListRepository;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestingNewsListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCComponent;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCModule;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository_Factory;
import com.wellatro.news.ui.settings.city.data.CityLocalDataSource;
import com.wellatro.news.ui.settings.city.data.CityLocalDataSource_Factory;
import com.wellatro.news.ui.settings.city.data.CityRepository;
import com.wellatro.news.ui.settings.city.data.CityRepository_Factory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds one lazily built instance of each data source and repository below, and hands out child
 * components for channels, push history, reading history and UGC lists. The providers are instance
 * fields, so two DaggerUserComponent objects never share these instances; code that needs one
 * shared repository must keep a single component.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DaggerUserComponent implements UserComponent {
  // Every provider field is set exactly once, in initialize(), and read by the child components
  // after that. Reading any of them before the constructor returns would give null.
  private Provider<PopularLocalDataSource> popularLocalDataSourceProvider;

  private Provider<PopularRemoteDataSource> popularRemoteDataSourceProvider;

  private Provider<PopularOfflineDataSource> popularOfflineDataSourceProvider;

  // One helper instance backs the popular, hot, push history, UGC, immersive video, related news
  // and lock screen repositories. State kept inside it is therefore seen by all of them.
  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  private Provider<PopularChannelRepository> popularChannelRepositoryProvider;

  private Provider<HotLocalDataSource> hotLocalDataSourceProvider;

  private Provider<HotRemoteDataSource> hotRemoteDataSourceProvider;

  private Provider<HotOfflineDataSource> hotOfflineDataSourceProvider;

  private Provider<HotChannelRepository> hotChannelRepositoryProvider;

  private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;

  private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;

  private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;

  private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;

  private Provider<PushHistoryLocalDataSource> pushHistoryLocalDataSourceProvider;

  private Provider<PushHistoryRemoteDataSource> pushHistoryRemoteDataSourceProvider;

  private Provider<PushHistoryRepository> pushHistoryRepositoryProvider;

  private Provider<ReadingHistoryDataSource> readingHistoryDataSourceProvider;

  private Provider<ReadingHistoryRepository> readingHistoryRepositoryProvider;

  private Provider<UGCLocalDataSource> uGCLocalDataSourceProvider;

  private Provider<UGCRemoteDataSource> uGCRemoteDataSourceProvider;

  private Provider<UGCListRepository> uGCListRepositoryProvider;

  private Provider<TestingNewsListRepository> testingNewsListRepositoryProvider;

  private Provider<TestingAdListRepository> testingAdListRepositoryProvider;

  private Provider<VideoImmerseListRepository> videoImmerseListRepositoryProvider;

  private Provider<VideoImmerseChannelListRepository> videoImmerseChannelListRepositoryProvider;

  private Provider<VineChannelDataSource> vineChannelDataSourceProvider;

  private Provider<VineProfileRepositoryFactory> vineProfileRepositoryFactoryProvider;

  private Provider<NewsRelatedRepository> newsRelatedRepositoryProvider;

  private Provider<DiscoveryLocalDataSource> discoveryLocalDataSourceProvider;

  private Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider;

  private Provider<DiscoveryRepository> discoveryRepositoryProvider;

  private Provider<ComicReadingHistoryLocalDataSource> comicReadingHistoryLocalDataSourceProvider;

  private Provider<ComicReadingHistoryRepository> comicReadingHistoryRepositoryProvider;

  private Provider<ComicFavoriteRemoteDataSource> comicFavoriteRemoteDataSourceProvider;

  private Provider<ComicFavoriteRepository> comicFavoriteRepositoryProvider;

  private Provider<CityLocalDataSource> cityLocalDataSourceProvider;

  private Provider<CityRepository> cityRepositoryProvider;

  // Reuses the same popular remote data source as popularChannelRepositoryProvider rather than
  // holding a separate one.
  private Provider<LockScreenChannelRepository> lockScreenChannelRepositoryProvider;

  // Private, so the only ways in are builder().build() and create(). All wiring happens here,
  // before any accessor can run.
  private DaggerUserComponent(Builder builder) {  
    initialize(builder);
  }

  // The builder takes no settings that initialize() reads. It exists so callers can use the usual
  // builder().build() form.
  public static Builder builder() {  
    return new Builder();
  }

  // Shorthand for builder().build(). Each call returns a new component with its own set of
  // instances.
  public static UserComponent create() {  
    return new Builder().build();
  }

  // Order matters here. A factory copies the provider references it is given at this moment, so
  // every provider must be assigned above the line that passes it on. Passing a field that is
  // still null would hand the factory a null provider, and that would only fail later, on first
  // use. DoubleCheck.provider() defers construction: nothing is built here, each object is created
  // on the first get() and then reused for the component's lifetime. That first get() is guarded
  // so concurrent callers still see one instance.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.popularLocalDataSourceProvider = DoubleCheck.provider(PopularLocalDataSource_Factory.create());
    this.popularRemoteDataSourceProvider = DoubleCheck.provider(PopularRemoteDataSource_Factory.create());
    this.popularOfflineDataSourceProvider = DoubleCheck.provider(PopularOfflineDataSource_Factory.create());
    this.genericCardRepositoryHelperProvider = DoubleCheck.provider(GenericCardRepositoryHelper_Factory.create());
    // The three popular data sources and the shared helper must all exist above. Because they are
    // wrapped singletons, this repository and any other holder of those providers get the same
    // objects.
    this.popularChannelRepositoryProvider = DoubleCheck.provider(PopularChannelRepository_Factory.create(popularLocalDataSourceProvider, popularRemoteDataSourceProvider, popularOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
    this.hotLocalDataSourceProvider = DoubleCheck.provider(HotLocalDataSource_Factory.create());
    this.hotRemoteDataSourceProvider = DoubleCheck.provider(HotRemoteDataSource_Factory.create());
    this.hotOfflineDataSourceProvider = DoubleCheck.provider(HotOfflineDataSource_Factory.create());
    // Same shape as the popular repository: three hot data sources plus the shared helper. It does
    // not share data sources with the popular channel.
    this.hotChannelRepositoryProvider = DoubleCheck.provider(HotChannelRepository_Factory.create(hotLocalDataSourceProvider, hotRemoteDataSourceProvider, hotOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
    // The normal channel factory and the three normal channel data sources take no arguments here.
    // Nothing in this method links them to each other; each is an independent singleton.
    this.normalChannelRepositoryFactoryProvider = DoubleCheck.provider(NormalChannelRepositoryFactory_Factory.create());
    this.normalChannelLocalDataSourceProvider = DoubleCheck.provider(NormalChannelLocalDataSource_Factory.create());
    this.normalChannelRemoteDataSourceProvider = DoubleCheck.provider(NormalChannelRemoteDataSource_Factory.create());
    this.normalChannelOfflineDataSourceProvider = DoubleCheck.provider(NormalChannelOfflineDataSource_Factory.create());
    this.pushHistoryLocalDataSourceProvider = DoubleCheck.provider(PushHistoryLocalDataSource_Factory.create());
    this.pushHistoryRemoteDataSourceProvider = DoubleCheck.provider(PushHistoryRemoteDataSource_Factory.create());
    // Unlike popular and hot, push history has no offline source, only local, remote and the
    // shared helper.
    this.pushHistoryRepositoryProvider = DoubleCheck.provider(PushHistoryRepository_Factory.create(pushHistoryLocalDataSourceProvider, pushHistoryRemoteDataSourceProvider, genericCardRepositoryHelperProvider));
    this.readingHistoryDataSourceProvider = DoubleCheck.provider(ReadingHistoryDataSource_Factory.create());
    // Takes only its data source and not the shared helper, so the helper's state plays no part in
    // reading history.
    this.readingHistoryRepositoryProvider = DoubleCheck.provider(ReadingHistoryRepository_Factory.create(readingHistoryDataSourceProvider));
    this.uGCLocalDataSourceProvider = DoubleCheck.provider(UGCLocalDataSource_Factory.create());
    this.uGCRemoteDataSourceProvider = DoubleCheck.provider(UGCRemoteDataSource_Factory.create());
    this.uGCListRepositoryProvider = DoubleCheck.provider(UGCListRepository_Factory.create(uGCLocalDataSourceProvider, uGCRemoteDataSourceProvider, genericCardRepositoryHelperProvider));
    // The two testing repositories are built with no dependencies, so they do not share state with
    // the other repositories.
    this.testingNewsListRepositoryProvider = DoubleCheck.provider(TestingNewsListRepository_Factory.create());
    this.testingAdListRepositoryProvider = DoubleCheck.provider(TestingAdListRepository_Factory.create());
    this.videoImmerseListRepositoryProvider = DoubleCheck.provider(VideoImmerseListRepository_Factory.create(genericCardRepositoryHelperProvider));
    this.videoImmerseChannelListRepositoryProvider = DoubleCheck.provider(VideoImmerseChannelListRepository_Factory.create(genericCardRepositoryHelperProvider));
    this.vineChannelDataSourceProvider = DoubleCheck.provider(VineChannelDataSource_Factory.create());
    this.vineProfileRepositoryFactoryProvider = DoubleCheck.provider(VineProfileRepositoryFactory_Factory.create());
    this.newsRelatedRepositoryProvider = DoubleCheck.provider(NewsRelatedRepository_Factory.create(genericCardRepositoryHelperProvider));
    this.discoveryLocalDataSourceProvider = DoubleCheck.provider(DiscoveryLocalDataSource_Factory.create());
    this.discoveryRemoteDataSourceProvider = DoubleCheck.provider(DiscoveryRemoteDataSource_Factory.create());
    // Discovery uses its own local and remote sources and does not use the shared helper.
    this.discoveryRepositoryProvider = DoubleCheck.provider(DiscoveryRepository_Factory.create(discoveryLocalDataSourceProvider, discoveryRemoteDataSourceProvider));
    this.comicReadingHistoryLocalDataSourceProvider = DoubleCheck.provider(ComicReadingHistoryLocalDataSource_Factory.create());
    this.comicReadingHistoryRepositoryProvider = DoubleCheck.provider(ComicReadingHistoryRepository_Factory.create(comicReadingHistoryLocalDataSourceProvider));
    this.comicFavoriteRemoteDataSourceProvider = DoubleCheck.provider(ComicFavoriteRemoteDataSource_Factory.create());
    this.comicFavoriteRepositoryProvider = DoubleCheck.provider(ComicFavoriteRepository_Factory.create(comicFavoriteRemoteDataSourceProvider, comicReadingHistoryRepositoryProvider));
    this.cityLocalDataSourceProvider = DoubleCheck.provider(CityLocalDataSource_Factory.create());
    // The city repository depends only on its local source. It has no remote source in this graph.
    this.cityRepositoryProvider = DoubleCheck.provider(CityRepository_Factory.create(cityLocalDataSourceProvider));
    this.lockScreenChannelRepositoryProvider = DoubleCheck.provider(LockScreenChannelRepository_Factory.create(popularRemoteDataSourceProvider, genericCardRepositoryHelperProvider));
  }

  // Each call returns a new child component built from the given module. Two calls with the same
  // module still give two separate components.
  @Override
  public PopularChannelComponent plusPopularChannelComponent(ChannelModule channelModule) {
    return new PopularChannelComponentImpl(channelModule);
  }

  @Override
  public HotChannelComponent plusHotChannelComponent(ChannelModule channelModule) {
    return new HotChannelComponentImpl(channelModule);
  }

  @Override
  public NormalListViewChannelComponent plusNormalChannelComponent(ChannelModule channelModule) {
    return new NormalListViewChannelComponentImpl(channelModule);
  }

  @Override
  public KuaiXunChannelComponent plusKuaiXunChannelComponent(ChannelModule channelModule) {
    return new KuaiXunChannelComponentImpl(channelModule);
  }

  @Override
  public LocalChannelComponent plusLocalChannelComponent(ChannelModule channelModule) {
    return new LocalChannelComponentImpl(channelModule);
  }

  @Override
  public WellatroHaoFeedComponent plusWellatroHaoFeedComponent(ChannelModule channelModule) {
    return new WellatroHaoFeedComponentImpl(channelModule);
  }

  @Override
  public KuaiShouChannelComponent plusKuaiShouChannelComponent(ChannelModule channelModule) {
    return new KuaiShouChannelComponentImpl(channelModule);
  }

  // The method name says KuaiShou, while the returned type is spelled Kuaishou. Both spellings
  // refer to the same channel here.
  @Override
  public KuaishouThemeChannelComponent plusKuaiShouThemeChannelComponent(
      ChannelModule channelModule) {
    return new KuaishouThemeChannelComponentImpl(channelModule);
  }

  @Override
  public ReBangChannelComponent plusReBangChannelComponent(ChannelModule channelModule) {
    return new ReBangChannelComponentImpl(channelModule);
  }

  @Override
  public SingleNormalChannelComponent plusSingleNormalListViewChannelComponent(
      ChannelModule channelModule) {
    return new SingleNormalChannelComponentImpl(channelModule);
  }

  @Override
  public ThemeChannelComponent plusThemeChannelComponent(ChannelModule channelModule) {
    return new ThemeChannelComponentImpl(channelModule);
  }

  @Override
  public StockChannelComponent plusStockChannelComponent(ChannelModule channelModule) {
    return new StockChannelComponentImpl(channelModule);
  }

  @Override
  public VideoChannelComponent plusVideoChannelComponent(ChannelModule channelModule) {
    return new VideoChannelComponentImpl(channelModule);
  }

  // Takes a PushHistoryModule rather than a ChannelModule. Every other plus method in this class
  // takes a ChannelModule except the reading history and UGC ones.
  @Override
  public PushHistoryComponent plusPushMessageListComponent(PushHistoryModule pushHistoryModule) {
    return new PushHistoryComponentImpl(pushHistoryModule);
  }

  // Takes its own ReadingHistoryModule. It creates a new component each time, as the channel
  // methods do.
  @Override
  public ReadingHistoryComponent plusReadingHistoryComponent(
      ReadingHistoryModule readingHistoryModule) {
    return new ReadingHistoryComponentImpl(readingHistoryModule);
  }

  // Takes a UGCModule. It creates a new component per call, so per-list settings carried by the
  // module stay with that one component.
  @Override
  public UGCComponent plusUGCComponent(UGCModule uGCModule) {
    return new UGCComponentImpl(uGCModule);
  }
}
