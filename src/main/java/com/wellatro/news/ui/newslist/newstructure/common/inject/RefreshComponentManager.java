/*
 * Process-wide holder that lazily builds one DaggerUserComponent and hands out screen-level
 * subcomponents from it. Every plus method follows the same two steps: createUserComponent() makes
 * sure the user component exists, then the call goes to the matching method on it, with the
 * caller's module when there is one. All subcomponents created between two clearUserComponent()
 * calls come from the same user component instance. Clearing only drops the reference, so the next
 * plus call builds a new user component, and components already handed out are left as they were.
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

/**
 * Instances are reached only through getInstance(), and the private constructor stops outside code
 * from making a second manager with its own user component.
 */
public class RefreshComponentManager
{
    /**
     * This is null until the first plus call and again after clearUserComponent(). Each plus
     * method fills it through createUserComponent() before reading it.
     */
    private UserComponent userComponent;

    /**
     * The field is volatile so that a thread seeing a non-null value also sees a fully constructed
     * manager, which the unlocked first check in getInstance() relies on.
     */
    private static volatile RefreshComponentManager mInstance = null;
    /**
     * This uses double-checked locking. The outer check skips the lock once the manager exists,
     * and the inner check under the class lock keeps two first callers racing each other from each
     * creating a manager.
     */
    public static RefreshComponentManager getInstance() {
        if (mInstance == null) {
            synchronized (RefreshComponentManager.class) {
                if (mInstance == null) {
                    mInstance = new RefreshComponentManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The constructor does nothing; the user component is built on the first plus call, not here.
     */
    private RefreshComponentManager() {
    }

    /**
     * The user component is built only when the field is null, so repeated calls reuse one
     * instance until clearUserComponent() resets it.
     */
    private void createUserComponent() {
        if (userComponent == null) {
            // create() takes no arguments, so no module instances are passed in from this class to
            // the user component.
            userComponent = DaggerUserComponent.create();
        }
    }

    /**
     * The ChannelModule is passed on unchanged. Fifteen methods here take a ChannelModule: this
     * one, the next twelve, plusComicChannelComponent and plusRealEstateChannelComponent.
     */
    public PopularChannelComponent plusPopularChannelComponent(ChannelModule module) {
        // This call must come first: on a new manager or after clearUserComponent() the field is
        // null, and the next line would throw a NullPointerException.
        createUserComponent();
        return userComponent.plusPopularChannelComponent(module);
    }

    public HotChannelComponent plusHotChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusHotChannelComponent(module);
    }

    /**
     * The method name says normal channel, but the returned type is
     * NormalListViewChannelComponent; the user component method has the same name as this one.
     */
    public NormalListViewChannelComponent plusNormalChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusNormalChannelComponent(module);
    }

    public KuaiXunChannelComponent plusKuaiXunChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusKuaiXunChannelComponent(module);
    }

    public LocalChannelComponent plusLocalChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusLocalChannelComponent(module);
    }

    /**
     * This returns WellatroHaoFeedComponent, whose type comes from the yidianhaofeed package, and
     * it still takes the shared ChannelModule.
     */
    public WellatroHaoFeedComponent plusWellatroHaoFeedComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusWellatroHaoFeedComponent(module);
    }

    public KuaiShouChannelComponent plusKuaiShouChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusKuaiShouChannelComponent(module);
    }

    /**
     * The method name spells KuaiShouTheme, while the returned type is
     * KuaishouThemeChannelComponent; the call goes to the method of the same name on the user
     * component.
     */
    public KuaishouThemeChannelComponent plusKuaiShouThemeChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusKuaiShouThemeChannelComponent(module);
    }

    public ReBangChannelComponent plusReBangChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusReBangChannelComponent(module);
    }

    /**
     * The public name plusSingleNormalListViewChannelComponent matches the user component method,
     * but the returned type is SingleNormalChannelComponent.
     */
    public SingleNormalChannelComponent plusSingleNormalListViewChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusSingleNormalListViewChannelComponent(module);
    }

    public ThemeChannelComponent plusThemeChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusThemeChannelComponent(module);
    }

    public StockChannelComponent plusStockChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusStockChannelComponent(module);
    }

    /**
     * This is the last ChannelModule method in the first run; the methods after it take their own
     * module types.
     */
    public VideoChannelComponent plusVideoChannelComponent(ChannelModule module) {
        createUserComponent();
        return userComponent.plusVideoChannelComponent(module);
    }

    /**
     * The name speaks of a push message list, but the method returns a PushHistoryComponent built
     * from a PushHistoryModule.
     */
    public PushHistoryComponent plusPushMessageListComponent(PushHistoryModule module) {
        createUserComponent();
        return userComponent.plusPushMessageListComponent(module);
    }

    /**
     * Unlike the channel methods, this one takes a dedicated ReadingHistoryModule instead of a
     * ChannelModule.
     */
    public ReadingHistoryComponent plusReadingHistoryComponent(ReadingHistoryModule module) {
        createUserComponent();
        return userComponent.plusReadingHistoryComponent(module);
    }

    public UGCComponent plusUGCComponent(UGCModule module) {
        createUserComponent();
        return userComponent.plusUGCComponent(module);
    }

    /**
     * This method and the two after it each take their own test module type, and they are created
     * through the same shared user component as the other screens.
     */
    public TestComponent plusTestComponent(TestModule module) {
        createUserComponent();
        return userComponent.plusTestComponent(module);
    }

    public TestAdComponent plusTestAdComponent(TestAdModule module) {
        createUserComponent();
        return userComponent.plusTestAdComponent(module);
    }

    public TestOppoComponent plusTestOppoComponent(TestOppoModule module) {
        createUserComponent();
        return userComponent.plusTestOppoComponent(module);
    }

    /**
     * The immerse and immerse channel methods take different module types, VideoImmerseModule and
     * VideoImmerseChannelModule, so a caller cannot pass one in place of the other.
     */
    public VideoImmerseComponent plusVideoImmerseComponent(VideoImmerseModule module) {
        createUserComponent();
        return userComponent.plusVideoImmerseComponent(module);
    }

    public VideoImmerseChannelComponent plusVideoImmerseChannelComponent(VideoImmerseChannelModule module) {
        createUserComponent();
        return userComponent.plusVideoImmerseChannelComponent(module);
    }

    /**
     * Each Vine method from here to plusVineProfileComponent pairs a Vine component with the
     * module of the same prefix, except the video collection method, whose public name differs.
     */
    public VineChannelComponent plusVineChannelComponent(VineChannelModule module) {
        createUserComponent();
        return userComponent.plusVineChannelComponent(module);
    }

    /**
     * The public name is plusVinVideoCollectionComponent, while the call made is
     * plusVineVideoCollectionComponent on the user component, so callers must use the name shown
     * here.
     */
    public VineVideoCollectionComponent plusVinVideoCollectionComponent(VineVideoCollectionModule module) {
        createUserComponent();
        return userComponent.plusVineVideoCollectionComponent(module);
    }

    public VineDirectComponent plusVineDirectComponent(VineDirectModule module) {
        createUserComponent();
        return userComponent.plusVineDirectComponent(module);
    }

    public VineSingleComponent plusVineSingleComponent(VineSingleModule module) {
        createUserComponent();
        return userComponent.plusVineSingleComponent(module);
    }

    public VineTopicComponent plusVineTopicComponent(VineTopicModule module) {
        createUserComponent();
        return userComponent.plusVineTopicComponent(module);
    }

    public VineProfileComponent plusVineProfileComponent(VineProfileModule module) {
        createUserComponent();
        return userComponent.plusVineProfileComponent(module);
    }

    /**
     * The module type here is VineTemplateModule, not a module named for actions, and the method
     * returns a VineActionComponent.
     */
    public VineActionComponent plusVineActionComponent(VineTemplateModule module) {
        createUserComponent();
        return userComponent.plusVineActionComponent(module);
    }

    /**
     * This takes a NewsRelatedModule and returns the component from the newsmain inject package,
     * outside the newslist package tree.
     */
    public NewsRelatedComponent plusNewsRelatedComponent(NewsRelatedModule module) {
        createUserComponent();
        return userComponent.plusNewsRelatedComponent(module);
    }

    /**
     * The name says my profile feed, but the method returns IndividualProfileFeedComponent. It
     * shares ProfileDataModule with the video grid and friend activities methods.
     */
    public IndividualProfileFeedComponent plusMyProfileFeedComponent(ProfileDataModule module) {
        createUserComponent();
        return userComponent.plusMyProfileFeedComponent(module);
    }

    public VideoGridProfileFeedComponent plusVideoGridProfileFeedComponent(ProfileDataModule module) {
        createUserComponent();
        return userComponent.plusVideoGridProfileFeedComponent(module);
    }

    /**
     * This is one of two methods that take no module, so the caller supplies nothing and the
     * component is built only from what the user component holds.
     */
    public ProfilePageComponent plusProfilePageComponent() {
        createUserComponent();
        return userComponent.plusProfilePageComponent();
    }

    /**
     * This is the third user of ProfileDataModule, alongside the profile feed and video grid
     * methods.
     */
    public MyFriendActivitiesComponent plusMyFriendActivitiesComponent(ProfileDataModule module) {
        createUserComponent();
        return userComponent.plusMyFriendActivitiesComponent(module);
    }

    /**
     * Despite the shorter name plusThemeListComponent, this returns a ThemeDiscoverListComponent
     * built from a ThemeDiscoverListModule.
     */
    public ThemeDiscoverListComponent plusThemeListComponent(ThemeDiscoverListModule module) {
        createUserComponent();
        return userComponent.plusThemeListComponent(module);
    }
    /**
     * This takes a DiscoveryModule, the sibling of the theme discover list module above in the
     * discoverycollection package.
     */
    public DiscoveryComponent plusDiscoveryComponent(DiscoveryModule module) {
        createUserComponent();
        return userComponent.plusDiscoveryComponent(module);
    }

    /**
     * The three FM methods have Fragment in their names, yet each returns a component, and each
     * takes its own FM module type.
     */
    public FMStationComponent plusFMStationFragment(FMStationModule module) {
        createUserComponent();
        return userComponent.plusFMStationFragment(module);
    }

    public FMCategoryComponent plusFMCategoryFragment(FMCategoryModule module) {
        createUserComponent();
        return userComponent.plusFMCategoryFragment(module);
    }

    public FMContentListComponent plusFMContentListFragment(FMContentListModule module) {
        createUserComponent();
        return userComponent.plusFMContentListFragment(module);
    }

    /**
     * This is built from BProfileVineDataModule, not from the ProfileDataModule used by the
     * profile methods above.
     */
    public BProfileVineComponent plusBProfileVineComponent(BProfileVineDataModule module) {
        createUserComponent();
        return userComponent.plusBProfileVineComponent(module);
    }

    /**
     * The comic reading history, favorite and detail page methods each take a dedicated module.
     * The comic web reader method below takes none, and the comic channel method takes a
     * ChannelModule.
     */
    public ComicReadingHistoryComponent plusComicReadingHistoryComponent(ComicReadingHistoryModule module){
        createUserComponent();
        return userComponent.plusComicReadingHistoryComponent(module);
    }

    public ComicFavoriteComponent plusComicFavoriteComponent(ComicFavoriteModule module){
        createUserComponent();
        return userComponent.plusComicFavoriteComponent(module);
    }

    public ComicDetailPageComponent plusComicDetailPageComponent(ComicDetailPageModule module){
        createUserComponent();
        return userComponent.plusComicDetailPageComponent(module);
    }

    /**
     * This is the second method without arguments, like plusProfilePageComponent.
     */
    public ComicWebReaderComponent plusComicWebReaderComponent(){
        createUserComponent();
        return userComponent.plusComicWebReaderComponent();
    }

    /**
     * This method brings the comic home screen into the ChannelModule group, so it takes the same
     * module type as the news channels.
     */
    public ComicChannelComponent plusComicChannelComponent(ChannelModule module){
        createUserComponent();
        return userComponent.plusComicChannelComponent(module);
    }

    public MiguFullProgramComponent plusMiguFullProgramComponent(MiguFullProgramModule module){
        createUserComponent();
        return userComponent.plusMiguFullProgramComponent(module);
    }

    /**
     * This is the last of the fifteen ChannelModule methods.
     */
    public RealEstateChannelComponent plusRealEstateChannelComponent(ChannelModule module){
        createUserComponent();
        return userComponent.plusRealEstateChannelComponent(module);
    }

    /**
     * The hot tracking component takes its own VineHotTrackingModule rather than the
     * VineChannelModule used for the Vine channel.
     */
    public VineHotTrackingComponent plusVineHotTrackingComponent(VineHotTrackingModule module) {
        createUserComponent();
        return userComponent.plusVineHotTrackingComponent(module);
    }

    /**
     * The talk feed component is built from a TalkFeedModule and comes, like the others, from the
     * current user component.
     */
    public TalkFeedComponent plusTalkFeedComponent(TalkFeedModule module) {
        createUserComponent();
        return userComponent.plusTalkFeedComponent(module);
    }

    /**
     * The city component from the settings package is also created here, so it shares the user
     * component with the news list screens.
     */
    public CityComponent plusCityComponent(CityModule module) {
        createUserComponent();
        return userComponent.plusCityComponent(module);
    }

    /**
     * The lock screen feed component takes a LockScreenFeedModule and uses the same lazy user
     * component as every other method.
     */
    public LockScreenFeedComponent plusLockScreenFeedComponent(LockScreenFeedModule module){
        createUserComponent();
        return userComponent.plusLockScreenFeedComponent(module);
    }

    /**
     * This only drops the reference and does not close or release the old user component, and
     * components already returned are not touched. The next plus call builds a new user component
     * through createUserComponent().
     */
    public void clearUserComponent() {
        userComponent = null;
    }
}
