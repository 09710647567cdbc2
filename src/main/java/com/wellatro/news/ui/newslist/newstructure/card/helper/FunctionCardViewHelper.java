/*
 * Routes taps on a feed card's header and footer to where they lead: an article page, a channel
 * page, a web view, audio pages, or an in-place refresh. Click reports are submitted along the
 * way. The header path checks the card's cType first, then mDisplayInfo.actionType, while
 * mDisplayInfo.action carries the target id or URL. The presenter is read from the adapter at
 * construction and again in updateRelatedData, so refresh requests go to whichever presenter the
 * adapter currently holds. Several branches cast the context to Activity or ReportPage, so callers
 * pass the hosting screen as context.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.XiMaFMCard;
import com.wellatro.news.ui.newslist.data.XiMaFMHotBoutiqueAudiosCard;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.util.TextUtils;

/**
 * Generic over the card type so one helper serves any Card subclass; the body casts to Card where
 * it reads base fields such as id.
 */
public class FunctionCardViewHelper<GenericCard extends Card> extends BaseCardViewActionHelper<GenericCard> {
    /**
     * Receives refresh requests from refreshNews, refreshEditorNews and the anti-ambi-channel
     * branches; it stays null after the no-arg constructor until updateRelatedData copies it from
     * the adapter.
     */
    private IRefreshPagePresenter<GenericCard> mPresenter;

    public FunctionCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
        this.mPresenter = adapter.getPresenter();
    }

    /**
     * Leaves mPresenter null; it is filled only once updateRelatedData reads it from the adapter.
     */
    public FunctionCardViewHelper() {
    }

    /**
     * Factory for the empty helper, for callers that supply related data later through
     * updateRelatedData.
     */
    public static FunctionCardViewHelper createFrom() {
        return new FunctionCardViewHelper();
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        super.updateRelatedData(relatedData);
        // Re-read after the base class takes the new related data, so a replaced adapter also
        // replaces the presenter used for refreshes.
        mPresenter = adapter.getPresenter();
    }

    /**
     * Acts only when the presenter is a HotChannelPresenter; with any other presenter the call
     * does nothing.
     */
    public void refreshEditorNews() {
        if (this.mPresenter instanceof HotChannelPresenter) {
            HotChannelPresenter presenter = (HotChannelPresenter) mPresenter;
            // The editor flag is set before clickRefresh so that the refresh it starts already
            // sees the flag.
            presenter.setEditorNews(true);
            presenter.clickRefresh();
        }
    }

    /**
     * Needs a presenter, so a helper built with the no-arg constructor must get updateRelatedData
     * first.
     */
    public void refreshNews() {
        this.mPresenter.clickRefresh();
    }

    /**
     * Delegates to the base class deleteItem, which gets the tapped view and the card.
     */
    public void deleteCurrentRow(View button, GenericCard card) {
        deleteItem(button, card);
    }

    public Channel getCurrentChannel() {
        return refreshData.channel;
    }

    /**
     * Footer tap: returns for a null card or an empty action, otherwise sends a read report and
     * then dispatches on actionType. An action type that matches no branch still sends the read
     * report but navigates nowhere.
     */
    public void handleCommonFooter(GenericCard card) {
        if (card == null) {
            return;
        }

        if (TextUtils.isEmpty(card.mDisplayInfo.action)) {
            return;
        }

        // 阅读事件上报
        {
            // Sent for every footer tap that has an action, before the action type is looked at.
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.reportCardClick(((Card) card).id, card.cType, card.impId, card.pageId);
            api.dispatch();
        }

        if ("article".equals(card.mDisplayInfo.actionType)) {
            // A fresh Card carrying only the target doc id, plus the tapped card's impression id
            // and log_meta, goes to NewsActivity, so the article page opens the target doc rather
            // than the footer card.
            Card c = new Card();
            c.id = card.mDisplayInfo.action;
            c.impId = card.impId;
            c.log_meta = card.log_meta;
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("newsData", c);
            context.startActivity(intent);
        } else if ("channel".equals(card.mDisplayInfo.actionType) || "channelId".equals(card.mDisplayInfo.actionType)) {
            Channel c = new Channel();
            c.id = card.mDisplayInfo.action;
            // fromId mirrors id because the footer supplies only one identifier.
            c.fromId = c.id;
            c.name = card.mDisplayInfo.targetName;
            c.image = card.mDisplayInfo.targetImageUrl;
            // Channel routing is skipped without any effect when the context is not an Activity.
            if (context instanceof Activity) {
                ChannelRouter.searchChannel((Activity) context, c);
            }
        } else if ("url".equals(card.mDisplayInfo.actionType)) {
            // The page id comes from the hosting ReportPage; a welfare_suicide card overrides it
            // with 38 before the report is built, so a card on page 5 still reports page 38.
            int page = ((ReportPage) context).getPageEnumId();
            String pos = "more";
            if ("welfare_suicide".equals(card.cType)) {
                page = 38;
            }
            String impid = card.impId;
            // The report is submitted before the web view starts and carries action id more and
            // the card's impression id.
            new Report.Builder(801).page(page).card(ReportPbUtil.fromCardToPBCardType(card)).actionId(pos).impressionId(impid).submit();
            Intent intent = new Intent(context, HipuWebViewActivity.class);
            intent.putExtra("url", card.mDisplayInfo.action);
            intent.putExtra("impid", card.impId);
            intent.putExtra("logmeta", card.log_meta);
            context.startActivity(intent);
        } else if ("anti-ambi-channel".equals(card.mDisplayInfo.actionType)) {
            // Reloads the current list instead of navigating anywhere.
            mPresenter.clickRefresh();
        } else if ("guessmore".equals(card.mDisplayInfo.actionType)) {
            Channel c = new Channel();
            c.id = card.mDisplayInfo.action;
            c.name = "猜你喜欢";
            // Opens a circle channel whose id is the action; its name is fixed text rather than
            // anything from the card.
            ChannelRouter.launchCircleChannel((Activity) context, c);
            ContentValues params = new ContentValues();
            if (!TextUtils.isEmpty(card.log_meta)) {
                params.put("logmeta", card.log_meta);
            }
            if (!TextUtils.isEmpty(card.impId)) {
                params.put("impid", card.impId);
            }
            params.put("itemid", ((Card) card).id);

            ReportProxy.logEvent(context, "clickGuessMore");
        } else if ("vertical".equals(card.mDisplayInfo.actionType) && "qalist".equals(card.cType)) {
            // footerTitle is preferred as the page title, and headerName is the fallback when
            // footerTitle is empty.
            if (!TextUtils.isEmpty(card.mDisplayInfo.footerTitle)) {
                ChannelRouter.launchVerticalChannel(((Activity) context), "", card.mDisplayInfo.action, card.mDisplayInfo.footerTitle);
            } else {
                ChannelRouter.launchVerticalChannel(((Activity) context), "", card.mDisplayInfo.action, card.mDisplayInfo.headerName);
            }
            // Reported only when the host can supply a page id.
            if (context instanceof ReportPage) {
                YdReportHelper.reportClickOmniUrl(((ReportPage) context).getPageEnumId(), 32, card, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, "footer");
            }
        }
    }

    /**
     * Header tap: the cType branches run first and each one returns, then the fm action types, and
     * only then the generic actionType dispatch, which needs a non-empty action. Because of this
     * order, a qalist card whose actionType is url takes the qalist branch and never reaches the
     * url branch.
     */
    public void handleCommonHeader(GenericCard card) {
        if (card == null) {
            return;
        }

        // Stays 0 when the context is not a ReportPage, and that 0 is the page value the later
        // reports carry.
        int page = 0;
        if (context instanceof ReportPage) {
            page = ((ReportPage) context).getPageEnumId();
        }
        // specialTopic_newslist headers do nothing here.
        if ("specialTopic_newslist".equals(card.cType)) {
            return;
        }

        // Ignores the card's action and opens a fixed page URL; both reports use the fixed channel
        // id u32999.
        if ("hot_book_list".equals(card.cType)) {
            new Report.Builder(300)
                    .channelFromId("u32999")
                    .channelId("u32999")
                    .card(93)
                    .page(17)
                    .impressionId(card.impId)
                    .submit();
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.reportHotBooks(card, ((Card) card).id, "ClickChannel", "u32999");
            api.dispatch();
            Channel c = new Channel();
            c.url = "http://m.news.example/hybrid/app/novel";
            ChannelRouter.searchChannel((Activity) context, c);
            return;
        }

        if ("itinerary".equals(card.cType)) {
            // Opens the action as a URL, without impression id or log_meta extras.
            Intent intent = new Intent(context, HipuWebViewActivity.class);
            intent.putExtra("url", card.mDisplayInfo.action);
            context.startActivity(intent);

            YdReportHelper.reportClickOmniUrl(page, 42, card, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, "title");
            return;
        }

        if ("baike".equals(card.cType)) {
            // baike uses the card's own url field, not mDisplayInfo.action.
            String clickableUrl = ((Card) card).url;
            if (TextUtils.isEmpty(clickableUrl)) {
                return;
            }
            String lowerUrl = clickableUrl.toLowerCase();
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                clickableUrl = "http://" + clickableUrl;
            }
            try {
                // The intent is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                Intent intent = new Intent(ContextUtil.getContext(), HipuWebViewActivity.class);
                intent.putExtra("url", clickableUrl);
                intent.putExtra("impid", card.impId);
                intent.putExtra("logmeta", card.log_meta);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtil.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return;
            }

            ContentValues params = new ContentValues();
            if (!TextUtils.isEmpty(card.log_meta)) {
                params.put("logmeta", card.log_meta);
            }
            if (!TextUtils.isEmpty(card.impId)) {
                params.put("impid", card.impId);
            }
            params.put("itemid", ((Card) card).id);
            YdReportHelper.reportClickOmniUrl(page, 25, card, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, "title");
            ReportProxy.logEvent(context, "clickBaike");
            return;
        }

        // Uses the same title fallback as the footer's vertical branch, but any qalist header
        // qualifies whatever its actionType.
        if ("qalist".equals(card.cType)) {
            if (!TextUtils.isEmpty(card.mDisplayInfo.footerTitle)) {
                ChannelRouter.launchVerticalChannel(((Activity) context), "", card.mDisplayInfo.action, card.mDisplayInfo.footerTitle);
            } else {
                ChannelRouter.launchVerticalChannel(((Activity) context), "", card.mDisplayInfo.action, card.mDisplayInfo.headerName);
            }
            YdReportHelper.reportClickOmniUrl(page, 32, card, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, "title");
            return;
        }
        // yesnoquestion headers do nothing.
        if ("yesnoquestion".equals(card.cType)) {
            return;
        }
        if ("music_card".equals(card.cType)) {
            // Acts only when the action is a non-empty URL; otherwise the music card header does
            // nothing.
            if ("url".equals(card.mDisplayInfo.actionType) && !TextUtils.isEmpty(card.mDisplayInfo.action)) {
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context).url(card.mDisplayInfo.action));
                YdReportHelper.reportClickOmniUrl(page, 48, card, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, "title");
                ContentValues values = new ContentValues();
                values.put("pos", "header");
                ReportProxy.logEvent(context, "clickMusicCard");
            }
            return;
        }
        if ("audiolist".equals(card.cType)) {
            Channel c = new Channel();
            c.id = card.mDisplayInfo.action;
            c.fromId = c.id;
            c.name = card.mDisplayInfo.targetName;
            // The channel counts as booked only if GroupDataManager reports it booked and also
            // returns a user channel with a non-empty id.
            boolean inBookedChannels = GroupDataManager.getInstance().isChannelBooked(c);
            boolean inNaviBarHomeActivity = (context instanceof NavibarHomeActivity);

            String channelId = card.mDisplayInfo.action;
            Channel userChannel = GroupDataManager.getInstance().getUserChannel(channelId);
            inBookedChannels = inBookedChannels && (userChannel != null) && !TextUtils.isEmpty(userChannel.id);

            // Flags: +1 when not booked, +2 when the host is not NavibarHomeActivity. Only 0,
            // meaning booked and inside the home screen, switches tabs; booked but hosted
            // elsewhere gives 2 and opens a separate channel page.
            int isActivityStart = 0;
            isActivityStart += (inBookedChannels ? 0 : 1);
            isActivityStart += (inNaviBarHomeActivity ? 0 : 2);

            switch (isActivityStart) {
                case 0: {
                    // userChannel is non-null here because case 0 implies inBookedChannels, which
                    // required it.
                    NavibarHomeActivity.launchToChannel((Activity) context, userChannel.id, false);
                    YdReportHelper.reportClickChannel(page, 76,
                            GroupDataManager.getInstance().getUserChannel(card.mDisplayInfo.action), card, null, null, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, null);
                    break;
                }
                default: {
                    // Builds a new Channel from display info that also carries the image URL,
                    // rather than reusing c.
                    Channel channel = new Channel();
                    channel.id = card.mDisplayInfo.action;
                    channel.fromId = channel.id;
                    channel.name = card.mDisplayInfo.targetName;
                    channel.image = card.mDisplayInfo.targetImageUrl;
                    if (context instanceof Activity) {
                        ChannelRouter.launchNormalChannel((Activity) context, channel, "");
                    }
                    YdReportHelper.reportClickChannel(page, 76, channel, card, null, null, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, null);
                    break;
                }
            }
            return;
        }
        // Rank action types open the leaderboard: the position comes from the whole actionType
        // string, and the action must parse as an integer. The report is sent before the try, so a
        // failed parse or launch is still reported and is only logged.
        if (card.mDisplayInfo.actionType.startsWith("fm_rank_")) {
            reportXimaFm(card);
            try {
                XimaRouterActivity.launchToLeaderboardPage(context, XimaLeaderBoardDataHelper.getInstance().getPosition(card.mDisplayInfo.actionType),
                        Integer.valueOf(card.mDisplayInfo.action).intValue(), MediaReportElementHelper.createFromAudio(card, refreshData));
            } catch (Exception ex) {
                LogUtils.printStackTrace(ex);
            }
            return;
        }

        // Matched regardless of case, unlike the other actionType checks.
        if ("fm_category".equalsIgnoreCase(card.mDisplayInfo.actionType)) {
            reportXimaFm(card);
            MediaReportElement element = MediaReportElementHelper.createFromAudio(card, refreshData);
            XimaRouterActivity.launchToAlbumListPage(context, card.mDisplayInfo.action, card.mDisplayInfo.headerName, element);
            return;
        }

        // The generic dispatch below needs a target, so cards without one stop here.
        if (TextUtils.isEmpty(card.mDisplayInfo.action)) {
            return;
        }

        // params is null unless cType is newslist or governAffair_newslist, so the generic
        // branches below report only for those two list types.
        ContentValues params = getParams(card);
        // Government-affairs lists also record the fromId of the channel the list is shown in,
        // when that channel is known.
        if ("governAffair_newslist".equalsIgnoreCase(card.cType)) {
            Channel chnTemp = refreshData.channel;
            if (chnTemp != null) {
                params.put("env_channel_id", chnTemp.fromId);
            }
        }
        if ("article".equals(card.mDisplayInfo.actionType)) {
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putExtra("docid", card.mDisplayInfo.action);
            intent.putExtra("impid", card.impId);
            intent.putExtra("logmeta", card.log_meta);
            // Passes whether the tapped card is a VideoLiveCard along with the doc id.
            intent.putExtra("video_live", card instanceof VideoLiveCard);
            context.startActivity(intent);
            if (params != null) {
                YdReportHelper.reportClickDoc(page, card, refreshData.sourceType, params, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
            }
        } else if ("channel".equals(card.mDisplayInfo.actionType) || "channelId".equals(card.mDisplayInfo.actionType)) {
            // Looks the id up among the user's channels; the fallback built below copies only id,
            // name and image from display info.
            Channel c = GroupDataManager.getInstance().getUserChannel(card.mDisplayInfo.action);
            if (c == null) {//当不是已订频道时
                c = new Channel();
                c.id = card.mDisplayInfo.action;
                c.fromId = c.id;
                c.name = card.mDisplayInfo.targetName;
                c.image = card.mDisplayInfo.targetImageUrl;
            }
            if (context instanceof Activity) {
                ChannelRouter.launchNormalChannel((Activity) context, c, "");
            }
            if (params != null) {
                // The card type code here comes from ReportPbUtil, unlike the fixed codes used in
                // the cType branches.
                YdReportHelper.reportClickChannel(page, ReportPbUtil.fromCardToPBCardType(card), c, card, null, null, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, params);
            }
        } else if ("url".equals(card.mDisplayInfo.actionType)) {
            Intent intent = new Intent(context, HipuWebViewActivity.class);
            intent.putExtra("url", card.mDisplayInfo.action);
            intent.putExtra("impid", card.impId);
            intent.putExtra("logmeta", card.log_meta);
            context.startActivity(intent);
            if (params != null) {
                // The report carries the card's pageId, the current group ids and the itemid map.
                new Report.Builder(701)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .url(card.mDisplayInfo.action)
                        .actionId("more")
                        .pageId(card.pageId)
                        .page(page)
                        .card(ReportPbUtil.fromCardToPBCardType(card))
                        .extraParams(params)
                        .impressionId(card.impId)
                        .submit();
            }
        } else if ("anti-ambi-channel".equals(card.mDisplayInfo.actionType)) {
            mPresenter.clickRefresh();
        } else if ("guessmore".equals(card.mDisplayInfo.actionType)) {
            Channel c = new Channel();
            c.id = card.mDisplayInfo.action;
            c.name = "猜你喜欢";
            ChannelRouter.launchCircleChannel((Activity) context, c);
            ContentValues cv = new ContentValues();
            if (!TextUtils.isEmpty(card.log_meta)) {
                cv.put("logmeta", card.log_meta);
            }
            if (!TextUtils.isEmpty(card.impId)) {
                cv.put("impid", card.impId);
            }
            cv.put("itemid", ((Card) card).id);
            ReportProxy.logEvent(context, "clickGuessMore");
        }
    }

    /**
     * Reports a more click on an audio card. The card type code depends on the concrete class:
     * XiMaFMHotBoutiqueAudiosCard is tested first, and any card that is neither class reports 0.
     */
    private static void reportXimaFm(Card card) {
        int tmpCardTypeId = 0;
        if (card instanceof XiMaFMHotBoutiqueAudiosCard) {
            tmpCardTypeId = 1205;
        } else if (card instanceof XiMaFMCard) {
            tmpCardTypeId = 1206;
        }

        ContentValues params = new ContentValues();
        // head_name is added only when display info exists.
        if (card.mDisplayInfo != null) {
            params.put("head_name", card.mDisplayInfo.headerName);
        }
        new Report.Builder(801).page(203).actionId("more").card(tmpCardTypeId).extraParams(params).pageId(card.pageId).submit();
    }

    /**
     * Returns a map holding itemid for newslist and governAffair_newslist cards and null for every
     * other cType; callers treat null as a signal to skip their reports.
     */
    private ContentValues getParams(GenericCard card) {
        ContentValues contentValues = null;
        if ("newslist".equals(card.cType) || "governAffair_newslist".equals(card.cType)) {
            contentValues = new ContentValues();
            contentValues.put("itemid", ((Card) card).id);
        }
        return contentValues;
    }

}
