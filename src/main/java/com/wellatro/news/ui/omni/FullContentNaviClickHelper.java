/*
 * Handles a tap on a full-content navigation item: it reports the click, then opens the screen
 * that matches the item's template. onClick stores the context, item, log id and click type in
 * fields. If the item needs verification and the active account type is 0, it reports with login
 * status 0 and starts the login flow; the login listener later reuses those stored fields to open
 * the page. Otherwise it reports with status 1 and opens the page at once. Templates lead to a
 * news page, a web page, a channel, a vertical channel, a navi category, a native audio or comic
 * page, or a bottom tab.
 */
package com.wellatro.news.ui.omni;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.movie.detail.NaviChannelActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.card.helper.MiguTvCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.BottomTabAction;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

public class FullContentNaviClickHelper {
    private static final String AD_URL = "https://ads.example/house/web/list";
    private static final String AD_TEST_URL = "http://203.0.113.10:3210/house/web/list";

    /**
     * Passed to the event logs as the source of the action.
     */
    private final String mActionSrc;
    /**
     * These fields are overwritten on every onClick and read by the login listener, so a second
     * click before login finishes changes which item opens.
     */
    private Context mContext;
    private int mCardLogId;
    private FullContentNaviItem mItem;
    /**
     * Read only in the CHANNEL branch, where MOVIE sends the click to NaviChannelActivity instead
     * of the channel routers.
     */
    private ClickType type = ClickType.NORMAL;
    /**
     * Supplies refresh data to the media report elements; while null, those elements are built
     * without it.
     */
    private ActionHelperRelatedData relatedData;

    public enum ClickType {
        NORMAL, MOVIE
    }

    private final OnLoginStateListener mLoginStateListener = new OnLoginStateListener() {
        @Override
        public void onLoginSuccess(Intent data) {
            // Uses the three-argument overload, so the hot-news flag from the original click is
            // dropped and the normal channel path runs.
            onClickShowInformation(mContext, mItem, mCardLogId);
        }

        @Override
        public void onLoginCancel() {
            // After a 500 ms delay it checks the account again; if its type is no longer 0, the
            // item opens anyway. The Handler posts to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
                    if (acc.accountType != 0) {
                        onClickShowInformation(mContext, mItem, mCardLogId);
                    }
                }
            }, 500);
        }
    };

    public FullContentNaviClickHelper(String actionSrc) {
        mActionSrc = actionSrc;
    }

    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        this.relatedData = relatedData;
    }

    public void onClick(Context context, FullContentNaviItem item, int cardLogId) {
        onClick(context, item, cardLogId, ClickType.NORMAL, false);
    }

    public void onClick(Context context, FullContentNaviItem item, int cardLogId, boolean goToBookedChannel) {
        onClick(context, item, cardLogId, ClickType.NORMAL, goToBookedChannel);
    }

    public void onClick(Context context, FullContentNaviItem item, int cardLogId, ClickType type) {
        onClick(context, item, cardLogId, type, false);
    }

    /**
     * Every other onClick overload ends here; the last argument goes on as the isFromHotNews flag
     * of onClickShowInformation.
     */
    public void onClick(Context context, FullContentNaviItem item, int cardLogId, ClickType type, boolean goToBookedChannel) {
        mContext = context;
        mItem = item;
        mCardLogId = cardLogId;
        this.type = type;
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // Login is required only when the item asks for verification and the account type is 0;
        // either way the click is reported before anything opens.
        if (item.needVerify && acc.accountType == 0) {
            reportClickInformation(mContext, mItem, mCardLogId, 0);
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(mContext,
                    mLoginStateListener,
                    -1,
                    NormalLoginPosition.FULL_CONTENT);
        } else {
            reportClickInformation(mContext, mItem, mCardLogId, 1);
            onClickShowInformation(mContext, mItem, mCardLogId, goToBookedChannel);
        }
    }

    private void onClickShowInformation(Context context, FullContentNaviItem item, int cardLogId) {
        onClickShowInformation(context, item, cardLogId, false);
    }

    private void onClickShowInformation(Context context, FullContentNaviItem item, int cardLogId, boolean isFromHotNews) {
        if(context == null) {
            return;
        }
        // Templates not listed here open nothing.
        switch (item.template) {
            case DOC:
                Intent intent = new Intent(context, NewsActivity.class);
                intent.putExtra("docid", item.actionId);

                context.startActivity(intent);
                break;

            case URL:
                String url = item.actionId;
                Intent webActIntent = new Intent(context, HipuWebViewActivity.class);
                webActIntent.putExtra("url", url);

                context.startActivity(webActIntent);
                break;


            case CHANNEL:
                {
                    // Creates a trace event id and entry name before a channel opens, so the
                    // search trace ties the visit to this navigation bar.
                    SearchActionTraceUtil.getInstance().createPendingEventId();
                    SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_navibar_sec");
                    Channel chn = item.convertToChannel();
                    // When the item cannot be converted to a channel, nothing opens, and the
                    // report step likewise skips it.
                    if(chn == null){
                        return;
                    }
                    boolean isBooked = GroupDataManager.getInstance().isChannelBooked(chn);
                    if (ClickType.MOVIE == type) {
                        NaviChannelActivity.launchActivity(context, chn.id);
                        return;
                    }

                    // On the hot-news path the user's stored channel with the same fromId is
                    // swapped in without checking whether it is booked, and the context is cast to
                    // Activity.
                    if (isFromHotNews) {
                        Channel c = GroupDataManager.getInstance().getUserChannel(chn.fromId);
                        if (c != null) {
                            chn = c;
                        }
                        ChannelRouter.launchNormalChannelFromHot((Activity) context, chn);
                        return;
                    }


                    // For a booked channel, the user's stored copy is opened so that its own
                    // settings are used.
                    if(isBooked){
                        Channel c = GroupDataManager.getInstance().getUserChannel(chn.fromId);
                        if(c!=null){
                            chn = c;
                        }
                    }

                    // When booking is not supported, bit 1 is set on disableSubscribe, for example
                    // 2 becomes 3, and the channel is marked unsubscribable. Otherwise
                    // disableSubscribe stays as it is and unSubscribable is false.
                    chn.disableSubscribe = item.supportBook ? chn.disableSubscribe : (chn.disableSubscribe | 1);
                    chn.unSubscribable = !item.supportBook;

                    // Channels that Channel.isWeMediaChannel accepts open the profile feed by
                    // fromId instead of a channel page.
                    if(Channel.isWeMediaChannel(chn)) {
                        ProfileFeedActivityV2.launchActivity(context, chn.fromId);
                    } else {
                            ChannelRouter.launchNormalChannel((Activity) context, chn, "");
                    }
                    break;
                }
            case VERTICAL:
                {
                    SearchActionTraceUtil.getInstance().createPendingEventId();
                    SearchActionTraceUtil.getInstance().setCurSearchEntry("channel_navibar_sec");
                // Opens a vertical channel using the item's actionId and landing title.
                ChannelRouter.launchVerticalChannel((Activity) context, "", item.actionId, item.landingTitle);
                    break;
                }

            case NAVI_LEVEL1:
                // Both navi levels open the same activity; the template passed in tells it which
                // level to show.
                NaviCategoryActivity.launchActivity(context, item.template, item.actionId, item.title, item.displayStyle);
                break;
            case NAVI_LEVEL2:
                NaviCategoryActivity.launchActivity(context, item.template, item.actionId, item.title, item.displayStyle);
                break;
            case NATIVE_PAGE:
                launchNativePage(context, item);
                break;
            case TAB:
                launchTab(context, item);
                break;
        }
    }

    private void launchTab(Context context, FullContentNaviItem item) {
        // Only the jump types "audio" and "category" do anything.
        switch (item.jumpType) {
            case "audio":
                launchAudioTab(item);
                break;
            case "category":
                launchMiguChannelActivity(context, item);
                break;
        }
    }

    private void launchAudioTab(FullContentNaviItem item) {
        BottomTabAction.Data data = new BottomTabAction.Data();
        // Aims at the FM bottom tab and keeps the item's fromId as a channel to fall back on.
        data.tab = BottomTabType.FM.getValue();
        data.backupChannelFromId = item.fromId;
        launchBottomTab(data);
    }

    private void launchBottomTab(BottomTabAction.Data data) {
        BottomTabType type = BottomTabType.fromString(data.tab);
        // The tab is used only when its type is known and the provider has data for it. An open
        // home activity switches tabs in place, another Activity launches home at the tab, and any
        // other context does nothing.
        if (type != BottomTabType.NONE && BottomTabDataProvider.getInstance().getDataByType(type) != null) {
            if (mContext instanceof NavibarHomeActivity) {
                ((NavibarHomeActivity) mContext).switchToBottomTabWith(BottomTabType.fromString(data.tab));
            } else if (mContext instanceof Activity) {
                NavibarHomeActivity.launchToTab((Activity) mContext, BottomTabType.fromString(data.tab));
            }
        } else {
            // The fallback channel carries only the fromId; if that channel is booked, the user's
            // stored copy replaces it before the normal channel opens.
            Channel fakeChannel = new Channel();
            fakeChannel.fromId = data.backupChannelFromId;

            if (GroupDataManager.getInstance().isChannelBooked(fakeChannel)) {
                Channel channel = GroupDataManager.getInstance().getUserChannel(fakeChannel.fromId);
                if (channel != null) {
                    fakeChannel = channel;
                }
            }
            ChannelRouter.launchNormalChannel((Activity) mContext, fakeChannel, "");
        }
    }

    private void launchMiguChannelActivity(Context context, FullContentNaviItem item) {
        // On versions below Lollipop this jump opens nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Prefers the user's stored channel for this fixed fromId and builds a bare Channel only
        // when none is stored; the item's itemId is passed as the classify id.
        Channel channel = GroupDataManager.getInstance().getUserChannel("t2214612");
        if (channel != null) {
            gotoMiguChannelActivity(context, channel, item.itemId);
            return;
        }
        Channel c = new Channel();
        c.fromId = "t2214612";
        gotoMiguChannelActivity(context, c, item.itemId);
    }

    private void gotoMiguChannelActivity(Context context, Channel channel, String classifyId) {
        new MiguTvCardViewActionHelper<>().gotoMiguChannelActivity(context, channel, classifyId);
    }


    private void launchNativePage(Context context, FullContentNaviItem item) {
        // Stops on a null context or item, an empty page or a fast repeat tap.
        if (context == null || item == null) return;
        if (TextUtils.isEmpty(item.page)) return;
        if (TimeUtil.isFastClickDefault()) return;
        String itemId = item.itemId;
        String page = item.page;
        // Any page starting with "fm_rank_" opens the leaderboard at the position the helper finds
        // for that page, before the exact-name switch runs.
        if (!android.text.TextUtils.isEmpty(page) && page.startsWith("fm_rank_")) {
            XimaRouterActivity.launchToLeaderboardPage(context, XimaLeaderBoardDataHelper.getInstance().getPosition(item.page), createMediaReportElement());
            return;
        }


        // Matching here is case-sensitive, and unknown page names open nothing.
        switch (item.page) {
            case "fm_mine":
                XimaRouterActivity.launchToMyAudioPage(context, createMediaReportElement());
                break;
            case "fm_category_home":
                XimaRouterActivity.launchToAllCategoryPage(context, createMediaReportElement());
                break;
            case "fm_category":
                XimaRouterActivity.launchToAlbumListPage(context, itemId, item.title, createMediaReportElement());
                break;
            case "fm_album":
                MediaReportElement reportElement = createMediaReportElement();
                XimaRouterActivity.launchToAlbumDetailPage(context, itemId, "album",
                        null, reportElement);
                break;
            case "comic_mine":
                ComicRouter.toMine(context);
                break;
            case "comic_category_home":
                ComicRouter.toClassify(context);
                break;
            case "comic_rank":
                ComicRouter.toBoard(context);
                break;
        }
    }

    private void reportNaviPage(Context context, FullContentNaviItem item, int cardLogId, int loginStatus) {
        if (context == null || item == null) return;
        if (TextUtils.isEmpty(item.page)) return;
        String page = item.page;
        // && binds tighter than ||, so the empty check pairs only with the prefix test. The other
        // names are compared ignoring case, so for example "FM_MINE" is reported even though
        // launchNativePage opens nothing for it.
        if (!android.text.TextUtils.isEmpty(page) && page.startsWith("fm_rank_") ||
                "fm_mine".equalsIgnoreCase(page) ||
                "fm_category_home".equalsIgnoreCase(page) ||
                "fm_category".equalsIgnoreCase(page)) {
            // FM rank, mine and category pages report event 801 with page 203 and card 35.
            Report.Builder builder = new Report.Builder(801)
                    .pageId(item.pageId)
                    .page(203)
                    .extraParams("name", item.title)
                    .card(35);
            builder.submit();
        } else if ("fm_album".equalsIgnoreCase(page)) {
            // An album reports page 17 and adds the item id.
            Report.Builder builder = new Report.Builder(801)
                    .pageId(item.pageId)
                    .page(17)
                    .extraParams("item_id", item.itemId)
                    .extraParams("name", item.title)
                    .card(35);
            builder.submit();
        } else if ("comic_mine".equalsIgnoreCase(page) || "comic_category_home".equalsIgnoreCase(page) || "comic_rank".equalsIgnoreCase(page)) {
            Report.Builder builder = new Report.Builder(801)
                    .pageId(item.pageId)
                    .page(17)
                    .extraParams("name", item.title)
                    .card(35);
            builder.submit();
        }
    }


    private MediaReportElement createMediaReportElement() {
        // Both cases pass null as the first argument; they differ only in whether the refresh data
        // is included.
        MediaReportElement reportElement = relatedData != null? MediaReportElementHelper.createFromAudio(null, relatedData.refreshData) : MediaReportElementHelper.createFromAudio(null, null);
        return reportElement;
    }

    private void reportClickInformation(Context context, FullContentNaviItem item, int cardLogId, int loginStatus) {
        if(context == null) {
            return;
        }
        switch (item.template) {
            case DOC: {
                Card c = new Card();
                c.id = item.actionId;
                c.log_meta = item.log_meta;
                c.pageId = item.pageId;
                c.impId = item.impId;

                c.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
                c.groupId = CommonBusinessModule.getInstance().currentGroupId;

                // Falls back to page id 0 when the context is not a ReportPage.
                int pageId = 0;
                if (context instanceof ReportPage) {
                    pageId = ((ReportPage)context).getPageEnumId();
                }
                ContentValues cv = new ContentValues(2);
                cv.put("name", item.title);
                cv.put("item_id", item.itemId);

                YdReportHelper.reportClickDoc(pageId,
                        c, 0, null, cv, cardLogId, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);

                ReportProxy.reportReadDoc(context,mActionSrc);
                break;
            }
            case URL: {
                // A card log id of -1 is sent as 0 here, and the same happens for the vertical and
                // both navi templates.
                if (cardLogId == -1) cardLogId = 0;
                Card cardData = new Card();
                cardData.url = item.actionId;
                if (context instanceof ReportPage) {
                    YdReportHelper.reportClickOmniUrlWithItemId(((ReportPage)context).getPageEnumId(),
                            cardLogId, cardData, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId,
                            "navi", item, loginStatus);
                }
                // These events are logged even when the context is not a ReportPage and the
                // page-level report is skipped.
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "open_url", mActionSrc);
                YdReportHelper.reportSimpleActionWithActionId(3070,mActionSrc);
                break;
            }
            case VERTICAL: {
                if (cardLogId == -1) cardLogId = 0;
                if (context instanceof ReportPage) {
                    YdReportHelper.reportClickVertical(((ReportPage)context).getPageEnumId(), cardLogId, item.actionId,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId, item);
                }
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openVertical", mActionSrc);
                break;
            }
            case CHANNEL:
                {
                    Channel chn = item.convertToChannel();
                    if(chn == null){
                        return;
                    }
                    // Unlike the other templates, this event is logged without the action source,
                    // and the card log id is passed on unchanged.
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickChannel");
                    Card card = new Card();
                    card.groupId = CommonBusinessModule.getInstance().currentGroupId;
                    card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
                    ContentValues cv = new ContentValues();
                    cv.put("item_id", item.itemId);
                    cv.put("name", item.title);
                    if (context instanceof ReportPage) {
                        YdReportHelper.reportClickChannelWithItemId(((ReportPage) context).getPageEnumId(), cardLogId, chn, card, item, null, null, cv);
                    }
                    break;
                }
            case NAVI_LEVEL1:
                {
                    if (cardLogId == -1) cardLogId = 0;
                    if (context instanceof ReportPage) {
                        YdReportHelper.reportClickNaviTab(((ReportPage)context).getPageEnumId(), cardLogId,
                                item.actionId,
                                CommonBusinessModule.getInstance().currentGroupId,
                                CommonBusinessModule.getInstance().currentGroupFromId, true, item);
                    }
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openNavi", mActionSrc);
                    break;
                }
            case TAB: {
                // Reports event 801 with card 35, using the page id of the current page.
                new Report.Builder(801)
                        .pageId(item.pageId)
                        .page(((ReportPage) context).getPageEnumId())
                        .extraParams("item_id", item.itemId)
                        .extraParams("name", item.title)
                        .card(35)
                        .submit();
                break;
            }
            case NAVI_LEVEL2: {
                if (cardLogId == -1) cardLogId = 0;
                if (context instanceof ReportPage) {
                    YdReportHelper.reportClickNaviTab(((ReportPage)context).getPageEnumId(), cardLogId,
                            item.actionId,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId, false, item);
                }
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openNavi2nd", mActionSrc);
                break;
            }
            case NATIVE_PAGE: {
                // Native pages report through reportNaviPage, which picks the page code from the
                // page name.
                reportNaviPage(context, item, cardLogId, loginStatus);
                break;
            }
        }
    }
}
