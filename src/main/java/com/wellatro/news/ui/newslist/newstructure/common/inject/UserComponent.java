/*
 * Declares the user-scoped Dagger component that supplies the RepositoryModule bindings and hands
 * out child components for feed, channel, video, comic, profile, history, FM and settings graphs.
 * Each method that takes a module argument is a subcomponent factory: calling it builds a new
 * child component from that module, and the child can also draw on every binding of this
 * component. Any RepositoryModule binding scoped with @UserScope is therefore created once per
 * UserComponent instance and shared by every child built from that instance. A caller first
 * obtains a UserComponent, then calls the plus method that matches the graph it needs.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedComponent;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule;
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
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalListViewChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaishouThemeChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaixun.KuaiXunChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.local.LocalChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.realestate.RealEstateChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.rebang.ReBangChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.singlenormal.SingleNormalChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.video.VideoChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.yidianhaofeed.WellatroHaoFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelComponent;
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
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdComponent;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestComponent;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoComponent;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCComponent;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCModule;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedComponent;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule;
import com.wellatro.news.ui.settings.city.inject.CityComponent;
import com.wellatro.news.ui.settings.city.inject.CityModule;
import com.wellatro.thor.annotation.UserScope;

import dagger.Component;

@UserScope
@Component(modules = {
        RepositoryModule.class
})
public interface UserComponent {

    // Builds the BProfileVine graph from the given BProfileVineDataModule; each call returns a new
    // child, so bindings scoped inside the child are not shared between two calls.
    BProfileVineComponent plusBProfileVineComponent(BProfileVineDataModule module);

    ReadingHistoryComponent plusReadingHistoryComponent(ReadingHistoryModule module);

    // The method name says push message list but it returns the PushHistoryComponent built from
    // PushHistoryModule, so callers must use this name to reach that component.
    PushHistoryComponent plusPushMessageListComponent(PushHistoryModule module);

    // From here through the comic channel, every channel component is built from the same
    // ChannelModule type, so one module class configures many channel variants and the variant a
    // caller gets is picked by the method it calls, not by the module.
    SingleNormalChannelComponent plusSingleNormalListViewChannelComponent(ChannelModule module);

    // Method and return type names differ here: this one returns NormalListViewChannelComponent,
    // while the method above carries ListView in its name instead.
    NormalListViewChannelComponent plusNormalChannelComponent(ChannelModule module);

    VideoChannelComponent plusVideoChannelComponent(ChannelModule module);

    PopularChannelComponent plusPopularChannelComponent(ChannelModule module);

    HotChannelComponent plusHotChannelComponent(ChannelModule module);

    LocalChannelComponent plusLocalChannelComponent(ChannelModule module);

    StockChannelComponent plusStockChannelComponent(ChannelModule module);

    ThemeChannelComponent plusThemeChannelComponent(ChannelModule module);

    ReBangChannelComponent plusReBangChannelComponent(ChannelModule module);

    RealEstateChannelComponent plusRealEstateChannelComponent(ChannelModule module);

    WellatroHaoFeedComponent plusWellatroHaoFeedComponent(ChannelModule module);

    KuaiXunChannelComponent plusKuaiXunChannelComponent(ChannelModule module);

    KuaiShouChannelComponent plusKuaiShouChannelComponent(ChannelModule module);

    // Mind the capitalisation: the method is plusKuaiShouThemeChannelComponent while the returned
    // type is KuaishouThemeChannelComponent.
    KuaishouThemeChannelComponent plusKuaiShouThemeChannelComponent(ChannelModule module);

    ComicChannelComponent plusComicChannelComponent(ChannelModule module);

    // Test list graph, built from TestModule like the two test components further down.
    TestComponent plusTestComponent(TestModule module);

    // Unlike the channel group, each Vine component takes its own matching module type, so each
    // Vine variant is configured separately.
    VineChannelComponent plusVineChannelComponent(VineChannelModule module);

    VineSingleComponent plusVineSingleComponent(VineSingleModule module);

    VineDirectComponent plusVineDirectComponent(VineDirectModule module);

    VineTopicComponent plusVineTopicComponent(VineTopicModule module);

    VineHotTrackingComponent plusVineHotTrackingComponent(VineHotTrackingModule module);

    VineProfileComponent plusVineProfileComponent(VineProfileModule module);

    VineVideoCollectionComponent plusVineVideoCollectionComponent(VineVideoCollectionModule module);

    // The three comic page components each take their own module; the comic channel comes from
    // ChannelModule above and the web reader from a no-argument method below.
    ComicDetailPageComponent plusComicDetailPageComponent(ComicDetailPageModule module);

    ComicReadingHistoryComponent plusComicReadingHistoryComponent(ComicReadingHistoryModule module);

    ComicFavoriteComponent plusComicFavoriteComponent(ComicFavoriteModule module);

    // VineActionComponent is built from VineTemplateModule, not from a module named after it.
    VineActionComponent plusVineActionComponent(VineTemplateModule module);

    // These three profile components are all built from the same ProfileDataModule type; this
    // method returns IndividualProfileFeedComponent despite its name.
    IndividualProfileFeedComponent plusMyProfileFeedComponent(ProfileDataModule module);

    MyFriendActivitiesComponent plusMyFriendActivitiesComponent(ProfileDataModule module);

    VideoGridProfileFeedComponent plusVideoGridProfileFeedComponent(ProfileDataModule module);

    // Video immerse has a plain and a channel variant, each with its own module type.
    VideoImmerseComponent plusVideoImmerseComponent(VideoImmerseModule module);

    VideoImmerseChannelComponent plusVideoImmerseChannelComponent(VideoImmerseChannelModule module);

    TalkFeedComponent plusTalkFeedComponent(TalkFeedModule module);

    NewsRelatedComponent plusNewsRelatedComponent(NewsRelatedModule module);

    MiguFullProgramComponent plusMiguFullProgramComponent(MiguFullProgramModule module);

    UGCComponent plusUGCComponent(UGCModule module);

    DiscoveryComponent plusDiscoveryComponent(DiscoveryModule module);

    // Named plusThemeListComponent but returns ThemeDiscoverListComponent, built from
    // ThemeDiscoverListModule.
    ThemeDiscoverListComponent plusThemeListComponent(ThemeDiscoverListModule module);

    // Takes no module, so the caller passes nothing and everything this component needs must come
    // from this component's graph or from modules that need no argument.
    ComicWebReaderComponent plusComicWebReaderComponent();

    // The test ad list and the test list after it each come with their own module.
    TestAdComponent plusTestAdComponent(TestAdModule module);

    TestOppoComponent plusTestOppoComponent(TestOppoModule module);

    CityComponent plusCityComponent(CityModule module);

    // The three FM methods are named after fragments but return components, each built from its
    // own module.
    FMStationComponent plusFMStationFragment(FMStationModule module);

    FMCategoryComponent plusFMCategoryFragment(FMCategoryModule module);

    FMContentListComponent plusFMContentListFragment(FMContentListModule module);

    // Like the comic web reader, the profile page component is obtained without any module
    // argument.
    ProfilePageComponent plusProfilePageComponent();

    // Lock screen feed graph, the only child here from the lockscreen package, built from
    // LockScreenFeedModule.
    LockScreenFeedComponent plusLockScreenFeedComponent(LockScreenFeedModule module);
}
