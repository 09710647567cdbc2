/*
 * Coordinates the home screen's bottom tab bar with the fragments that HomeFragmentController
 * shows. The constructor finds the bar view, installs a single click listener, applies start-up
 * routing from the launch intent and then publishes the current group id. Each tab click goes
 * through that listener: it releases the video view, runs a per-type handler that refreshes the
 * open fragment on a manual repeat tap and submits reports, then stores the clicked tab and asks
 * the fragment controller to switch. currentBottomTabData is the shared state: inside a handler it
 * still describes the tab being left, and after the listener finishes it describes the tab now
 * shown.
 */
package com.wellatro.news.ui.navibar;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.TabMiniAutoPlayExperiment;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.navibar.appfragments.AppChannelFragment;
import com.wellatro.news.ui.navibar.appfragments.AppGroupNoIconOrSearchFragment;
import com.wellatro.news.ui.navibar.appfragments.AppGroupShortVideoFragment;
import com.wellatro.news.ui.navibar.appfragments.NaviChannelFragment;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.IBottomTab;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.navibar.homebottom.view.HomeBottomTabViewV3;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.navibar.novel.NovelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguTabChannelFragment;
import com.wellatro.news.ui.newthememode.ui.reboot.RebootFragment;
import com.wellatro.news.ui.newthememode.utils.ThemeActionTraceUtil;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.HotAutoSwitcher;
import com.wellatro.news.util.MobileLoginCardManager;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.report.OnlineReport;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoManager;

import java.util.List;

import wellatro.data.rawlog.online.nano.OnlineEntity;
import wellatro.data.rawlog.online.nano.OnlineEntityId;

public class HomeBottomTabController {
    private final NavibarHomeActivity activity;
    private final HomeFragmentController homeFragmentController;
    private HomeBottomTabViewV3 bottomBar;
    private ShortVideoAnimationView shortVideoAnimationView;
    /**
     * Tab data stored by the click listener after each handled click; null until then, which
     * currentBottomTabType maps to NONE.
     */
    private BottomTabItemData currentBottomTabData = null;

    /**
     * initBottomBar must run before initCurrentFragment, which calls bottomBar.initData.
     * updateCurrentGroupId then publishes the group of whatever tab is current once start-up
     * routing is done.
     */
    public HomeBottomTabController(NavibarHomeActivity activity,
                                   HomeFragmentController homeFragmentController) {
        this.activity = activity;
        this.homeFragmentController = homeFragmentController;
        initWorldCupTabLogoView();
        initBottomBar();
        AppStartInfo appStartInfo = AppStartInfo.readFromIntent(activity.getIntent());
        initCurrentFragment(appStartInfo);
        updateCurrentGroupId();
        initShortVideoAnimationView(activity);
    }

    /**
     * On each resume the group ids are re-published to CommonBusinessModule, the bar gets its own
     * onResume, and the bar is registered again with VideoManager as this activity's bottom view.
     */
    public void onResume() {
        updateCurrentGroupId();
        bottomBar.onResume();
        updateVideoBottomViews();
        updateWorldCup();
    }

    public void onDestroy() {
        bottomBar.onDestroy();
        shortVideoAnimationView.onDestroy();
    }

    public View getBottomBarAsView() {
        return bottomBar;
    }

    public void visitGroup(Group group) {
        bottomBar.visitGroup(group);
    }

    public void setShowRebootRefresh(boolean show) {
        bottomBar.setShowRebootRefresh(show);
    }

    /**
     * Turns a missing tab into NONE so callers can call its methods or compare it without a null
     * check.
     */
    private BottomTabType currentBottomTabType() {
        return (currentBottomTabData == null) ? BottomTabType.NONE : currentBottomTabData.id;
    }

    private void initWorldCupTabLogoView() {
    }

    private void initBottomBar() {
        bottomBar = (HomeBottomTabViewV3) activity.findViewById(R.id.bottom_bar);
        bottomBar.setOnAppClickListener(new HomeBottomTabViewV3.OnAppClickListener() {

            @Override
            public void onClickTab(IBottomTab bottomTab, boolean isManually) {
                BottomTabItemData data = bottomTab.getBottomTabData();
                // A tab without data is ignored entirely: no video release, report, state update
                // or fragment switch happens.
                if (data == null) {
                    return;
                }

                // Runs on every click, repeat taps included, before any handler. The theme trace
                // event is dropped here each time and only onThemeClick may add it back.
                VideoManager.getInstance().hideAndReleaseVideoView();
                ThemeActionTraceUtil.getInstance().removeEventId(null, ThemeActionTraceUtil.SRC_THEME);

                // Each handler runs while currentBottomTabData still holds the previous tab.
                // Comparing it with the clicked type is how a handler tells a repeat tap, which
                // refreshes in place, from a switch.
                switch (data.id) {
                    case HOME_PAGE:
                        onHomePageClick(data, isManually);
                        break;
                    case VIDEO:
                        onVideoClick(data, isManually);
                        break;
                    case THEME:
                        onThemeClick(data);
                        break;
                    case PROFILE:
                        onProfileClick(bottomTab.showUpdateCountView());
                        break;
                    case FOLLOW:
                        onFollowClick(data);
                        break;
                    case REBOOT:
                        onRebootClick(data, isManually);
                        break;
                    case NOVEL:
                        onNovelClick(data, isManually);
                        break;
                    case YOU_LIAO:
                        onMaterialClick();
                        break;
                    case FM:
                        onFmClick(data, isManually);
                        break;
                    case SHORT_VIDEO:
                        // When onShortVideoClick has opened the vine screen it returns true. The
                        // listener then stops before reporting, storing the tab or switching
                        // fragments, so the previously shown tab stays current.
                        if (onShortVideoClick(data, isManually)) return;
                        break;
                    case TV:
                        onTVClick(data, isManually);
                        break;
                    case NONE:
                    default:
                        // NONE and any type without its own case go to the arbitrary-page handler
                        // when isArbitrary is set; otherwise they are handled like the home page.
                        if (data.isArbitrary()) {
                            onArbitraryPageClick(data, isManually);
                        } else {
                            onHomePageClick(data, isManually);
                        }
                        break;
                }

                // The online report reads currentBottomTabType as its from-page, so it must run
                // before currentBottomTabData is replaced by data.
                reportOnlineTabClick(data.id);
                currentBottomTabData = data;
                // updateGroupMap is called before updateCurrentGroupId, which looks the group up
                // by the new tab type through the same controller. The fragment switch comes last.
                homeFragmentController.updateGroupMap(data);

                updateCurrentGroupId();

                homeFragmentController.switchToFragment(data);
            }
        });
        // Clears VideoManager's map of played video URLs once, when the bar is set up.
        VideoManager.getInstance().clearPlayVideoUrlMap();
    }

    /**
     * Only a manual tap while an arbitrary tab is already current reloads a web fragment, found by
     * data.groupId. Automatic selections and switches from other tabs change nothing here.
     */
    private void onArbitraryPageClick(BottomTabItemData data, boolean isManually) {
        if(!isManually){
            return;
        }
        //当前已在任意底tab时, 刷新对应的fragment
        if(currentBottomTabData.isArbitrary()){
            YdWebViewFragment fragment = (YdWebViewFragment) homeFragmentController.getArbitraryFragment(data.groupId);
            if (fragment == null) {
                return;
            }
            fragment.refreshData(true);
        }
    }

    private void onTVClick(BottomTabItemData data, boolean isManually) {
        // A manual tap on TV while TV is current refreshes the channel fragment's list. If that
        // fragment is missing, the early return also skips both reports below.
        if (isManually && currentBottomTabType().isTV()) {
            MiguTabChannelFragment channelFragment = (MiguTabChannelFragment) homeFragmentController.getFragment(data.id);
            if (channelFragment == null) {
                return;
            }
            channelFragment.clickRefreshCurrentNewsList();
        }

        new Report.Builder(801).page(getReportFromPage()).actionId("MiguTv").submit();
        ReportProxy.logEvent(activity, "navi_appstore_click", "migutv");
    }

    /**
     * Builds an online entity whose id type is 14 and sends the previous tab's online page as page
     * and the clicked tab's as toPage. For example, going from HOME_PAGE to VIDEO sends page 1 and
     * toPage 2.
     */
    private void reportOnlineTabClick(BottomTabType tabType) {
        OnlineEntity onlineEntity = new OnlineEntity();
        onlineEntity.id = new OnlineEntityId();
        onlineEntity.id.type = 14;

        OnlineReport.newBuilder(3)
                .onlineEntity(onlineEntity)
                .page(getOnlinePage(currentBottomTabType()))
                .toPage(getOnlinePage(tabType))
                .submit();
    }

    private void onFmClick(BottomTabItemData data, boolean isManually) {
        // Same repeat-tap rule as TV: refresh in place, and if the fragment is missing, return
        // before the report.
        if (isManually && currentBottomTabType().isFm()) {
            AppChannelFragment channelFragment = (AppChannelFragment) homeFragmentController.getFragment(data.id);
            if (channelFragment == null) {
                return;
            }
            channelFragment.clickRefreshCurrentNewsList();
        }

        new Report.Builder(801).page(getReportFromPage()).actionId("AudioAlbumTab").submit();
    }

    /**
     * When no group is found for the current tab, the previous app-wide id and from-id are kept
     * rather than cleared.
     */
    private void updateCurrentGroupId() {
        Group group = homeFragmentController.getGroup(currentBottomTabType());
        if (group != null) {
            CommonBusinessModule.getInstance().currentGroupId = group.id;
            CommonBusinessModule.getInstance().currentGroupFromId = group.fromId;
        }
    }

    /**
     * Start-up routing. A jump channel in the start info wins only when the info is determined and
     * targets HOME_PAGE. Otherwise, a non-empty preserved channel in CacheUtil leads to the first
     * start-up channel of group g181, if there is one.
     */
    private void initCurrentFragment(AppStartInfo appStartInfo) {
        bottomBar.initData(appStartInfo);

        boolean processJumpToChannel = false;
        if (appStartInfo != null && appStartInfo.isDeterminated()
                && appStartInfo.getBottomTabType() == BottomTabType.HOME_PAGE) {
            String jumpChannel = appStartInfo.getJumpChannel();
            if (!TextUtils.isEmpty(jumpChannel)) {
                NavibarHomeActivity.launchToChannel(activity, jumpChannel, true);
                processJumpToChannel = true;
            }
        }

        if (!processJumpToChannel) {
            if (!TextUtils.isEmpty(CacheUtil.getPreservedChannel())) {
                String preServedChannelId = getFirstPreservedChannelId();
                if (!TextUtils.isEmpty(preServedChannelId)) {
                    NavibarHomeActivity.launchToChannel(activity, preServedChannelId, true);
                }
            }
        }
    }

    private void initShortVideoAnimationView(NavibarHomeActivity activity) {
        shortVideoAnimationView = new ShortVideoAnimationView(activity);
    }

    /**
     * Returns the id of the first channel in g181's full list whose startUPChannel is 1, or an
     * empty string. The preserved-channel value is cleared only after the list was found, so a
     * missing group or an empty list leaves it set.
     */
    private static String getFirstPreservedChannelId() {
        String preservedChannelId = "";
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
        if (group == null) {
            return preservedChannelId;
        }

        List<Channel> channels = GroupDataManager.getInstance().getFullChnList("g181");
        if (channels == null || channels.isEmpty()) {
            return preservedChannelId;
        }

        for (Channel channel : channels) {
            if (channel.startUPChannel == 1) {
                preservedChannelId = channel.id;
                break;
            }
        }

        CacheUtil.setPreservedChannel("");

        return preservedChannelId;
    }

    /**
     * A manual repeat tap refreshes in place, and any other entry logs a switch event. The home
     * click report is submitted in both cases.
     */
    private void onHomePageClick(BottomTabItemData data, boolean isManually) {
        ChannelEnterManager.getInstance().setIsInFunctionalTab(false);
        if (isManually && currentBottomTabType().isHomePage()) {
            onHomePageClickDuplicated(data);
        } else {
            ReportProxy.logEvent(ContextUtil.getContext(), "navi_home_click_switch");
        }
        reportClickHomePage();
    }

    //刷新首页的NaviChannelFragment
    public void refreshHomePageChannelData() {
        NaviChannelFragment naviChannelFragment = (NaviChannelFragment) homeFragmentController.getFragment(BottomTabType.HOME_PAGE);
        if (naviChannelFragment == null) {
            return;
        }
        naviChannelFragment.clickRefreshCurrentNewsList();
    }

    private void onHomePageClickDuplicated(BottomTabItemData data) {
        // The instanceof check keeps the cast below from throwing when the home tab holds another
        // fragment type, and it is false for null too.
        if (!(homeFragmentController.getFragment(data.id) instanceof NaviChannelFragment)) return;

        NaviChannelFragment naviChannelFragment = (NaviChannelFragment) homeFragmentController.getFragment(data.id);
        if (naviChannelFragment == null) {
            return;
        }

        // When HotAutoSwitcher allows it for the current channel, the tap toggles the hot refresh
        // listener instead of refreshing the list, and the refresh report is not sent.
        if (HotAutoSwitcher.getsInstance().switchAvailable(naviChannelFragment.getCurrentChannelId())) {
            new Report.Builder(1910).page(17)
                    .card(133).submit();
            naviChannelFragment.toggleHotRefreshListener();
        } else {
            reportRefreshCurrentChannel(naviChannelFragment.getCurrentChannel());
            naviChannelFragment.clickRefreshCurrentNewsList();
        }
    }

    private void reportClickHomePage() {
        new Report.Builder(801).page(getReportFromPage()).actionId("NavibarHome").submit();
    }

    private void onVideoClick(BottomTabItemData data, boolean isManually) {
        homeFragmentController.getGroupFrom(data);
        ChannelEnterManager.getInstance().setIsInFunctionalTab(false);
        // A manual repeat tap on video reports the current channel, then refreshes its list. Every
        // other entry only submits the click report.
        if (isManually && currentBottomTabType().isVideo()) {
            onVideoClickDuplicated(data);
        }
        reportClickVideo();
    }

    private void onVideoClickDuplicated(BottomTabItemData data) {
        AppGroupNoIconOrSearchFragment videoChannelFragment = (AppGroupNoIconOrSearchFragment) homeFragmentController.getFragment(data.id);
        if (videoChannelFragment == null) {
            return;
        }

        reportRefreshCurrentChannel(videoChannelFragment.getCurrentChannel());
        videoChannelFragment.clickRefreshCurrentNewsList();
    }

    private void reportClickVideo() {
        new Report.Builder(801).page(getReportFromPage()).actionId("Video").submit();
    }

    private boolean onShortVideoClick(BottomTabItemData data, boolean isManually) {
        // Written before any check, so even a tap that ends on the vine screen marks the tab as
        // clicked.
        SettingsUtil.writeBoolean("has_click_shortvideo_tab", true);
        ChannelEnterManager.getInstance().setIsInFunctionalTab(false);
        // Returns true only when it opened the vine screen. That needs a manual tap from another
        // tab, jumpVineMain on in TabMiniAutoPlayExperiment, and a user channel for the
        // short-video from-id. If that channel is null, control falls through to the report and
        // false.
        if (isManually && currentBottomTabType().isShortVideo()) {
            onShortVideoClickDuplicated(data);
        } else if (isManually && ExperimentManager.getInstance().getExperiment
                (TabMiniAutoPlayExperiment.class).jumpVineMain()) {
            Channel vineChannel = GroupDataManager.getInstance().getUserChannel(Group.FROMID_SHORTVIDEO);
            if (vineChannel != null) {
                // The vine screen gets the short-video channel wrapped as BOTTOM_TAB channel data
                // with sourceType 1, and the group is resolved from the same from-id.
                new VineNavigator(activity, VineConsts.TYPE_CHANNEL).fromTab().setRefreshData(
                        RefreshData.fromChannelData(ChannelData.newBuilder()
                        .channel(vineChannel)
                        .groupId(GroupDataManager.getInstance().getGroupIdWithFromId(Group.FROMID_SHORTVIDEO))
                        .groupFromId(Group.FROMID_SHORTVIDEO)
                        .location(ChannelData.Location.BOTTOM_TAB)
                        .sourceType(1)
                        .build())).navigate(activity);
                return true;
            }
        }
        reportClickShortVideo();
        return false;
    }

    private void onShortVideoClickDuplicated(BottomTabItemData data) {
        AppGroupShortVideoFragment shortVideoFragment = (AppGroupShortVideoFragment) homeFragmentController.getFragment(data.id);
        if (null == shortVideoFragment) {
            return;
        }
        shortVideoFragment.clickRefreshCurrentNewsList();
    }

    private void reportClickShortVideo() {
        new Report.Builder(801).page(getReportFromPage()).actionId("microvideo").submit();
    }

    /**
     * Sends nothing for a null channel. The group id comes from CommonBusinessModule as last set
     * by updateCurrentGroupId, which on a repeat tap is the tapped tab's own group.
     */
    static private void reportRefreshCurrentChannel(Channel channel) {
        if (channel == null) {
            return;
        }

        new Report.Builder(302)
                .page(17)
                .actionId("refresh_clicktab")
                .channelFromId(channel.fromId)
                .channelId(channel.id)
                .channelName(channel.name)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .submit();
    }

    /**
     * Follow, profile and theme all mark a functional tab, close the push popup and clear the
     * home-page/default-channel cache flag. Unlike the others, the follow report uses the fixed
     * page 17 rather than getReportFromPage.
     */
    private void onFollowClick(BottomTabItemData data) {
        ChannelEnterManager.getInstance().setIsInFunctionalTab(true);
        PopularChannelNewLocationHint.closePushPopup();

        CacheUtil.setHomePageAndDefaultChannel(false);
        reportClickFollow();
    }

    private void reportClickFollow() {
        String actionId = "NavibarWemedia";
        new Report.Builder(801).page(17).actionId(actionId).submit();
        ReportProxy.logEvent(activity, "navi_appstore_click", "addapp");
    }

    private void reportClickTheme() {
        String actionId = "Discovery";
        new Report.Builder(801).page(getReportFromPage()).actionId(actionId).submit();
        ReportProxy.logEvent(activity, "navi_appstore_click", "Discovery");
    }

    /**
     * Starts the mobile login flow with tag exp3 on every profile tap. The extra report is sent
     * only when the tab's update-count bubble was showing.
     */
    private void onProfileClick(boolean isNumberBuubleShowing) {
        ChannelEnterManager.getInstance().setIsInFunctionalTab(true);
        PopularChannelNewLocationHint.closePushPopup();
        CacheUtil.setHomePageAndDefaultChannel(false);
        MobileLoginCardManager.getInstance().authAndLoginWithJiGuang(activity, "exp3");
        if (isNumberBuubleShowing) {
            new Report.Builder(3253).page(17).submit();
        }
        reportClickProfile();
    }

    private void reportClickProfile() {
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // Guest accounts report login way 1, and other accounts report whatever the account
        // service returns.
        int login_type = 1;
        if (!acc.isGuestAccount()) {
            login_type = ApiServiceManager.get(AccountApiService.class).getLoginWay();
        }

        new Report.Builder(801)
                .page(getReportFromPage())
                .actionId("profile")
                .loginWay(login_type)
                .submit();

        ReportProxy.logEvent(activity, "navi_profile_click", "profile");
    }

    private void onThemeClick(BottomTabItemData data) {
        // The listener has already removed the SRC_THEME trace event. It is added back only when
        // arriving from another tab, so a repeat tap on theme leaves it removed.
        if (!currentBottomTabType().isTheme()) {
            ThemeActionTraceUtil.getInstance().addEventId(null, ThemeActionTraceUtil.SRC_THEME);
        }

        ChannelEnterManager.getInstance().setIsInFunctionalTab(true);
        PopularChannelNewLocationHint.closePushPopup();
        CacheUtil.setHomePageAndDefaultChannel(false);
        reportClickTheme();
    }

    private void onRebootClick(BottomTabItemData data, boolean isManually) {
        ChannelEnterManager.getInstance().setIsInFunctionalTab(false);
        // A manual repeat tap refreshes the reboot fragment; the click report is sent either way.
        if(isManually && currentBottomTabType() == BottomTabType.REBOOT){
            onRebootClickDuplicated(data);
        }
        reportClickReboot();
    }

    private void reportClickReboot() {
        String actionId = "Reboot";
        new Report.Builder(801).page(getReportFromPage()).actionId(actionId).submit();
        ReportProxy.logEvent(activity, "navi_appstore_click", "Reboot");
    }

    private void onNovelClick(BottomTabItemData data, boolean isManually) {
        // A manual repeat tap refreshes the novel fragment, and the same action id is used for
        // both the report and the logged event.
        if(isManually && currentBottomTabType() == BottomTabType.NOVEL){
            onNovelClickDuplicated(data);
        }
        String actionId = "NovelTab";
        new Report.Builder(801).page(getReportFromPage()).actionId(actionId).submit();
        ReportProxy.logEvent(activity, "navi_appstore_click", actionId);
    }

    /**
     * Uses the tab being left, so a report sent from a click handler carries the previous tab's
     * page code.
     */
    private int getReportFromPage() {
        return getReportFromPage(currentBottomTabType());
    }

    /**
     * Maps a tab type to the page code used by Report builders. Null and types without a case,
     * such as TV, FOLLOW and NONE, give 0.
     */
    public static int getReportFromPage(BottomTabType type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case HOME_PAGE:
                return 17;
            case VIDEO:
                return 200;
            case SHORT_VIDEO:
                return 201;
            case PROFILE:
                return 202;
            case THEME:
                return 5000;
            case REBOOT:
                return 5002;
            case FM:
                return 203;
            case NOVEL:
                return 5200;
        }
        return 0;
    }

    /**
     * A separate code set for online reports: REBOOT gives 23 here but 5002 in getReportFromPage.
     * Null and unlisted types give 0.
     */
    public int getOnlinePage(BottomTabType tabType) {
        if (tabType == null) {
            return 0;
        }
        switch (tabType) {
            case HOME_PAGE:
                return 1;
            case VIDEO:
                return 2;
            case SHORT_VIDEO:
                return 3;
            case PROFILE:
                return 5;
            case THEME:
                return 4;
            case REBOOT:
                return 23;
            case NOVEL:
                return 33;
            case FM:
                return 26;
        }
        return 0;
    }

    private void onRebootClickDuplicated(BottomTabItemData data) {
        RebootFragment rebootFragment = (RebootFragment) homeFragmentController.getFragment(data.id);
        if(rebootFragment == null){
            return;
        }
        rebootFragment.refresh();
    }

    private void onNovelClickDuplicated(BottomTabItemData data) {
        NovelFragment novelFragment = (NovelFragment) homeFragmentController.getFragment(data.id);
        if(novelFragment == null){
            return;
        }
        novelFragment.refresh();
    }

    private void onMaterialClick() {
    }

    private void updateVideoBottomViews() {
        VideoManager.getInstance().addActivityBottomView(activity, bottomBar);
    }

    private void updateWorldCup() {
    }

    /**
     * Both overloads do nothing without a bar; this one passes a null url.
     */
    public void switchToBottomTabWith(BottomTabType bottomType) {
        if (bottomBar != null) {
            bottomBar.visitBottomTab(bottomType, null);
        }
    }

    public void switchToBottomTabWith(BottomTabType bottomTabType, String url) {
        if (bottomBar != null) {
            bottomBar.visitBottomTab(bottomTabType, url);
        }
    }

    /**
     * Returns false without touching the bar when the default user data has no group g181;
     * otherwise the bar visits it with refreshChannel passed on.
     */
    public boolean switchTabToHome(boolean refreshChannel) {
        Group g = GlobalDataCache.getInstance().getDefaultUserData()
                .getGroupById("g181");
        if (g != null) {
            bottomBar.visitGroup(g, refreshChannel);
            return true;
        }
        return false;
    }

    /**
     * Same pattern for group g184, without the extra flag.
     */
    public boolean switchTabToVideo() {
        Group g = GlobalDataCache.getInstance().getDefaultUserData()
                .getGroupById("g184");
        if (g != null) {
            bottomBar.visitGroup(g);
            return true;
        }
        return false;
    }

    /**
     * Same pattern for group g245, passing isManually on to the bar.
     */
    public boolean switchTabToVine(boolean isManually) {
        Group g = GlobalDataCache.getInstance().getDefaultUserData()
                .getGroupById("g245");
        if (g != null) {
            bottomBar.visitGroup(g, isManually);
            return true;
        }
        return false;
    }

    /**
     * Public form of currentBottomTabType; NONE until the listener has stored a tab.
     */
    public BottomTabType getCurrentBottomTabType() {
        return currentBottomTabType();
    }
}
