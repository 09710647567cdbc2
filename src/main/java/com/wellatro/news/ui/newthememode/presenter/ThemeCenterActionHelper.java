/*
 * Handles taps on a theme-center list card. It either opens the theme tab or list, or opens a
 * tapped item as an article channel, a vertical video feed or an immersive video page. Each action
 * then submits a report and a real-time log entry. setThemeCard must be called before any action,
 * because both actions read the card's impression id and subtype. Immersive launch and real-time
 * logging read refreshData from the base helper.
 */
package com.wellatro.news.ui.newthememode.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.report.YdReportConstants;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.navibar.NaviProfilePresenter;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.data.ThemeCenterItemCard;
import com.wellatro.news.ui.newslist.data.ThemeCenterListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.ui.widgets.ThemeChannel.SimpleThemeHeadInfo;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.report.Report;

import java.util.List;

/**
 * The action helper of theme
 * support creat from static method
 */

public class ThemeCenterActionHelper extends BaseCardViewActionHelper<ThemeCenterListCard> {

    //the card this helper belongs to
    private ThemeCenterListCard mThemeCard;

    /**
     * Passes the adapter, context and refresh data straight to the base helper.
     */
    public ThemeCenterActionHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public ThemeCenterActionHelper() {
        super();
    }

    public static ThemeCenterActionHelper createFrom() {
        return new ThemeCenterActionHelper();
    }

    /**
     * set the card belong to actionhelper
     */
    public void setThemeCard(ThemeCenterListCard themeCard) {
        mThemeCard = themeCard;
    }

    /**
     * switch to theme list
     */
    public void switchToTheme(Context context) {
        // The bottom tab is switched only when the third tab is the theme tab and the context is
        // the home activity. Any other Activity opens themes through NaviProfilePresenter, and a
        // non-Activity context navigates nowhere but is still reported.
        if (BottomTabDataProvider.getInstance().thirdTabIsTheme() && context instanceof NavibarHomeActivity) {
            ((NavibarHomeActivity) context).switchToBottomTabWith(BottomTabType.THEME);
        } else if (context instanceof Activity) {
            NaviProfilePresenter profilePresenter = new NaviProfilePresenter((Activity) context);
            profilePresenter.onClickTheme();
        }

        // The report is submitted whichever navigation branch ran.
        Report.Builder builder = new Report.Builder(300)
                .page(17)
                .impressionId(mThemeCard.impId)
                .cardSubtype(mThemeCard.cardSubType)
                .card(1051);
        builder.submit();

        // A null item means the real-time log covers the card as a whole.
        reportRealTimeLog(null);
    }

    /**
     * 跳转到相应的栏目或视频页
     */
    public void launchChannelOrVideo(Context context, Card videoCard) {
        // A null card or null display info does nothing at all, including no reports.
        if (videoCard == null) {
            return;
        }
        if (videoCard.mDisplayInfo == null) {
            return;
        }

        // The click is reported before any navigation.
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, mThemeCard, videoCard);
        String actionType = videoCard.mDisplayInfo.actionType;

        // actionType is compared ignoring case. "channel" and "full_screen_immersive" each need a
        // ThemeCenterItemCard because of the casts, and any other value, null included, opens a
        // single video.
        if ("channel".equalsIgnoreCase(actionType)) {  //图文栏目
            ThemeCenterItemCard itemCard = (ThemeCenterItemCard) videoCard;
            launchSimpleChannel(context, itemCard.themeInfo.themeFromId, itemCard.themeInfo.themeName, videoCard);
        } else if ("full_screen_immersive".equalsIgnoreCase(actionType)) {  //视频栏目
            launchVine(context, ((ThemeCenterItemCard) videoCard).themeInfo.themeFromId);
        } else {  //视频单点
            Card videoDoc = null;
            boolean isThemeItemCard = videoCard instanceof ThemeCenterItemCard;
            if (isThemeItemCard) {
                // The first child card is the video to play.
                List<Card> docs = ((ComplexListCard) videoCard).getChildren();
                if (docs != null && docs.size() >= 1) {
                    videoDoc = docs.get(0);
                }
            }
            if (videoDoc == null) {
                // With no child, an empty Card is used so the launch still goes ahead.
                videoDoc = new Card();
            }
            // A card that is not a theme item launches with an empty title and a null fromId.
            String themeTitle = "";
            String themeFromId = null;
            if (isThemeItemCard) {
                themeTitle = ((ThemeCenterItemCard) videoCard).themeInfo.themeName;
                themeFromId = ((ThemeCenterItemCard) videoCard).themeInfo.themeFromId;
            }
            launchImmerseVideo(context, videoDoc, themeFromId, themeTitle);
        }

        //上报
        Report.Builder builder = new Report.Builder(2502)
                .page(17)
                .impressionId(mThemeCard.impId)
                .cardSubtype(mThemeCard.cardSubType)
                .card(1051);

        // Only theme item cards add the channel fromId and name to the report.
        if (videoCard instanceof ThemeCenterItemCard) {
            ThemeCenterItemCard centerItemCard = (ThemeCenterItemCard) videoCard;
            builder.channelFromId(centerItemCard.themeInfo.themeFromId)
                    .channelName(centerItemCard.themeInfo.themeName);
        }
        builder.submit();

        reportRealTimeLog(videoCard);
    }

    private static void launchSimpleChannel(Context context, String channelId, String channelName, Card card) {
        // The theme fromId is used as both the id and the fromId of the new Channel.
        CacheUtil.setForceDocIdInChannelId(channelId);
        Channel channel = new Channel();
        channel.id = channelId;
        channel.fromId = channelId;
        channel.name = channelName;
        SimpleThemeHeadInfo headInfo = new SimpleThemeHeadInfo();

        if (card instanceof ThemeCenterItemCard) {
            ThemeCenterItemCard themeCenterItemCard = (ThemeCenterItemCard) card;
            headInfo.setDocCount(themeCenterItemCard.themeInfo.themeDocCount)
                    .setReadCount(themeCenterItemCard.themeInfo.themeReadCount);
        }

        // The caller has already checked that mDisplayInfo is not null.
        headInfo.setTargetDisplayFlag(card.mDisplayInfo.targetDisplayFlag)
                .setTargetNameImg(card.mDisplayInfo.targetNameImg);

        // The context must be an Activity, or this cast throws.
        SimpleThemeChannelActivity.launch((Activity) context, channel, headInfo);
    }

    private void launchImmerseVideo(Context context, Card videoDoc, String fromId, String themeTitle) {
        // Extras are read from refreshData, so refreshData and its channel must be non-null here.
        // The slide transition is set after startActivity so it applies to this launch.
        Intent intent = new Intent(context, VideoImmerseActivity.class);
        intent.putExtra("card", videoDoc);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("fromhot", refreshData.isFromHot);
        intent.putExtra("source_type", refreshData.sourceType);
        intent.putExtra("channelid", refreshData.channel.id);
        intent.putExtra("keywords", refreshData.keyword);
        intent.putExtra("wordId", refreshData.keywordId);
        intent.putExtra("video_live", true);
        intent.putExtra("scroll_to_comment", false);
        intent.putExtra("impid", videoDoc.impId);
        intent.putExtra("logmeta", videoDoc.log_meta);
        intent.putExtra("immerse_data_source", 2);
        intent.putExtra("immerse_title", themeTitle);
        intent.putExtra("from_id", fromId);
        intent.putExtra("immerse_from_type", 2);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    private void launchVine(Context context, String fromId) {
        // Opens a topic-type vine feed for the theme's fromId, marked as coming from the theme
        // page.
        new VineNavigator(context, VineConsts.TYPE_TOPIC)
                .setChannelFromId(fromId)
                .fromTheme()
                .navigate(context);
    }


    /**
     * 实时接口上报
     *
     * @param themeInfoCard nullable
     */
    private void reportRealTimeLog(Card themeInfoCard) {
        // Passes no listener, so nothing handles the response. It logs mThemeCard, the optional
        // item card, and an action source derived from refreshData.sourceType.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportThemeSpecialCardClick(mThemeCard,
                YdReportConstants.getActionSrcByTypeForList(refreshData.sourceType),
                themeInfoCard);
        readDocReportApi.dispatch();
    }
}
