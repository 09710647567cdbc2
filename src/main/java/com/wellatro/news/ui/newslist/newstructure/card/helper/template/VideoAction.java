/*
 * Turns a parsed video action into a screen launch. processAction fills a VideoLiveCard from the
 * parsed data, maps the displayMode and finishMode strings to numeric codes and sets the report
 * source from the refresh data. It then opens an immersive video screen, a list-based player
 * through VineNavigator, or a news detail screen, depending on the display code. Both context and
 * refreshData come from updateRefreshDataAndContext, which must run before processAction because
 * the launch helpers and setOnlineReportActionSrc read refreshData without a null check.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.newslist.data.MediaOnlineReportData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class VideoAction implements ITemplateAction<VideoAction.Data> {
    private Context context;
    private RefreshData refreshData;

    @Override
    public void processAction(IActionDataParser<Data> dataParser) {
        if (dataParser == null) {
            return;
        }
        Data templateInfo = dataParser.parse();
        VideoLiveCard videoLiveCard = new VideoLiveCard();
        // The same parsed docId fills both docid and id, and forceFetch is set for every action.
        videoLiveCard.docid = videoLiveCard.id = templateInfo.docId;
        videoLiveCard.forceFetch = true;
        videoLiveCard.mediaType = templateInfo.mType;
        videoLiveCard.mSdkProvider = templateInfo.sdkProvider;
        // Comparisons ignore case and are called on the string literal, so a null or unknown
        // displayMode falls through to 1, the detail screen; e.g. "Immersive" gives 2.
        if ("full_screen_immersive".equalsIgnoreCase(templateInfo.displayMode)) {//小窗&列表
            videoLiveCard.mDisplayMode = 3;
        } else if ("immersive".equalsIgnoreCase(templateInfo.displayMode)) {//沉浸式
            videoLiveCard.mDisplayMode = 2;
        }else {
            //视频详情
            videoLiveCard.mDisplayMode = 1;
        }
        setOnlineReportActionSrc(videoLiveCard);
        // Only base and share are mapped; any other finishMode leaves the card's own value in
        // place.
        if ("base".equalsIgnoreCase(templateInfo.finishMode)) {
            videoLiveCard.finishMode = 0;
        } else if ("share".equalsIgnoreCase(templateInfo.finishMode)) {//分享
            videoLiveCard.finishMode = 1;
        }
        // Codes 2 and 3 pick their own screens, and every other code, in practice 1, opens the
        // detail screen with the comment flag.
        switch (videoLiveCard.mDisplayMode) {
            case 2:
                launchVideoImmerseActivity(context, videoLiveCard);
                break;
            case 3:
                //小窗播放&列表播放
                VineNavigator vineNavigator = new VineNavigator(context, VineConsts.TYPE_ACTION);
                vineNavigator.setRefreshData(refreshData).setActionDocid(videoLiveCard.docid).setScrollComment(templateInfo.isComment).navigate(context);
                break;
            default:
                //视频详情页
                launchNewsActivity(context, videoLiveCard, templateInfo.isComment);
                break;
        }
    }

    public static class Data implements IActionData {
        public int mType;//媒体类型
        public String docId;//图集或者视频的id
        public boolean isTransit;
        public boolean isComment;
        public String displayMode;
        public String finishMode;
        public String sdkProvider;
    }

    /**
     * 视频沉浸式
     *
     * @param context       上下文
     * @param videoLiveCard 视频卡片
     */
    private void launchVideoImmerseActivity(Context context, VideoLiveCard videoLiveCard) {
        // Unlike the detail path, fromhot is always false here, and neither the preset id nor the
        // comment flag is sent.
        Intent intent = new Intent(context, VideoImmerseActivity.class);
        intent.putExtra("card", videoLiveCard);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("fromhot", false);
        intent.putExtra("source_type", refreshData.sourceType);
        if (refreshData.channel != null) {
            intent.putExtra("channelid", refreshData.channel.id);
        }
        intent.putExtra("keywords", refreshData.keyword);
        intent.putExtra("wordId", refreshData.keywordId);
        intent.putExtra("video_live", true);
        // The context must be an Activity, since it is cast after starting in order to pass 0 and
        // 0, which turns off the transition animation.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * 视频非沉浸式
     *
     * @param context       上下文
     * @param videoLiveCard 视频卡片
     * @param isComment     是否跳评论
     */
    private void launchNewsActivity(Context context, VideoLiveCard videoLiveCard, boolean isComment) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsData", videoLiveCard);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("fromhot", refreshData.isFromHot);
        intent.putExtra("source_type", refreshData.sourceType);
        if (refreshData.channel != null) {
            intent.putExtra("channelid", refreshData.channel.id);
        }
        intent.putExtra("keywords", refreshData.keyword);
        intent.putExtra("wordId", refreshData.keywordId);
        intent.putExtra("video_live", true);
        intent.putExtra("deeplink_preset_id", refreshData.presetId);
        intent.putExtra("scroll_to_comment", isComment);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }


    /**
     * A non-empty search keyword wins over the channel. A channel whose fromId is "-999" gets the
     * top list source and any other channel the normal list source; with neither, the source is
     * left unchanged.
     */
    private void setOnlineReportActionSrc(VideoLiveCard videoLiveCard) {
        if (!TextUtils.isEmpty(refreshData.keyword)) {
            videoLiveCard.onlineReportData.actionSrc = "search_page";
        } else if (refreshData.channel != null) {
            if ("-999".equals(refreshData.channel.fromId)) {
                videoLiveCard.onlineReportData.actionSrc = "topNewsListView";
            } else {
                videoLiveCard.onlineReportData.actionSrc = "newsListView";
            }
        }
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        // A null refreshData is swapped for an empty instance so later field reads do not hit
        // null.
        if (refreshData == null) {
            refreshData = RefreshData.emptyData("");
        }
        this.context = context;
        this.refreshData = refreshData;
    }
}
