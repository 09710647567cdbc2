/*
 * Handles playback actions for video cards in a news list: inline play in the feed, switching the
 * current player to another video, and opening the immersive player, the detail page or the
 * short-video channel. Inline play sets up the shared VideoManager singleton with a new play data
 * object kept in mPlayData and writes report fields onto the card. A manual play then requests a
 * post-roll ad, whose result becomes either an image ad or an inserted ad video on that same
 * manager. Report sources come from the base class's refreshData, and context is cast to Activity,
 * so both must be set before any play method runs.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.ad.IAdInfoData;
import com.wellatro.ad.api.GetVideoAdApi;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.config.TouTiaoReportListener;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ad.thirdad.chuanshanjia.data.ToutiaoFeedAdRequest;
import com.wellatro.ad.thirdad.chuanshanjia.feeds.TouTiaoFeedManagerFactory;
import com.wellatro.ad.thirdad.chuanshanjia.util.ToutiaoAdHelper;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.video.VideoAdImageEventListener;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.CardViewReportUtils;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderUtils;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedPresenter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.report.Report;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.business.ShareItem;
import com.wellatro.video.VideoFilter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.intercut.InterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;

import java.util.ArrayList;
import java.util.Random;

/**
 * A helper for video card views to access and process card action.
 */
public class BaseVideoCardViewHelper<GenericCard extends BaseVideoLiveCard> extends BaseCardViewActionHelper<GenericCard> implements IDislikeHelper<GenericCard> {

    protected String mViewName = "videolive";
    /**
     * Starts as the shared null data object, so generatePostAdData can read a video type even
     * before any inline play has replaced it.
     */
    protected IVideoData mPlayData = NullableVideoData.getInstance();
    /**
     * Read in the manual branch of _playInFeed, so it must be non-null by then; the no-arg
     * constructor leaves it null until updateRelatedData runs.
     */
    protected PlayNextVideoHelper playNextVideoHelper;

    public BaseVideoCardViewHelper() {
        super();
    }

    public BaseVideoCardViewHelper(INewsAdapter adapter, PlayNextVideoHelper playNextVideoHelper, Context context,
                                   RefreshData refreshData) {
        super(adapter, context, refreshData);
        this.playNextVideoHelper = playNextVideoHelper;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        super.updateRelatedData(relatedData);
        // Takes the next-video helper from the holder's related data, so later manual plays
        // register with the current list's helper.
        playNextVideoHelper = relatedData.playNextVideoHelper;
    }

    @Override
    public void dislikeDoc(GenericCard card, BadFeedbackReason badFeedbackReason) {
        dislikeItem(card, badFeedbackReason);
    }

    /**
     * Does nothing; dislike reporting is not sent from this helper.
     */
    @Override
    public void reportDislikeDoc(GenericCard card) {
    }

    /**
     * Returns the same fixed report card type for every card; the argument is ignored.
     */
    @Override
    protected int getReportCardType(BaseVideoLiveCard card) {
        return 1033;
    }

    @Override
    protected int getReportPage() {
        return 129;
    }

    /**
     * Reports a related-doc click with source "video_live" for any card. Only a VideoLiveCard also
     * gets its report action source set and switches the player. beforeSwitchVideo is called
     * before the new URL is handed to the manager.
     */
    protected void _playInContent(Card card) {
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportRelatedDocClick(null, card, 0, null, "video_live");
        api.dispatch();
        if (card instanceof VideoLiveCard) {
            VideoLiveCard videoCard = (VideoLiveCard) card;
            setOnlineReportActionSrc(videoCard);
            VideoManager.getInstance().beforeSwitchVideo();
            VideoManager.getInstance().setSwitchVideoUrl(videoCard.videoUrl);
        }
    }

    /**
     * Plays the card inside its feed view. It works only for VideoLiveCard and does nothing for
     * other cards. isAuto picks the silent autoplay path or the manual path, and only the manual
     * path tracks the play position, hooks up continuous play, requests an ad and reports a click.
     */
    protected void _playInFeed(Card card, final IVideoCardView videoCardView, View videoView, View playButton, int position,
                               boolean isAuto, boolean isSilentAutoPlayNext) {
        if (!(card instanceof VideoLiveCard)) {
            return;
        }

        final VideoLiveCard videoCard = (VideoLiveCard) card;
        VideoManager videoManager = VideoManager.getInstance();
        // Clears ad state left from the previous video, so its image ad or click listener is not
        // carried over; handleFetchVideoAdFinished may set new ad state after a manual play.
        videoManager.setAdInfoData(null);
        videoManager.setShowImageAd(false);
        videoManager.setOnImageAdClickListener(null);
        HipuDBUtil.saveReadingHistoryDoc(videoCard);

        // Builds fresh play data for each play. Sharing is enabled only when finishMode is 1, and
        // autoplay is also muted.
        mPlayData = VideoDataFactory.createFlowVideoData(videoCard, isAuto);
        mPlayData.setShare(videoCard.finishMode == 1);
        mPlayData.setAuto(isAuto);
        mPlayData.setAutoMute(isAuto);
        // Detaches the previous card view and next-video helper from VideoUtil. The auto branch
        // reattaches the view; the manual branch reattaches the helper only on Wi-Fi with
        // continuous play on.
        VideoUtil.updateVideoCardView(null);
        VideoUtil.updatePlayNextVideoHelper(null);

        videoCard.playType = "inline";
        // An action source of "videoPlayer" or an empty one counts as unset and is overwritten
        // below; any other source set earlier is kept.
        boolean isOnlineActionSrcNull = "videoPlayer".equals(videoCard.actionSrc)
                || TextUtils.isEmpty(videoCard.actionSrc);
        Activity activity = (Activity) context;
        if (isAuto) {
            if (isOnlineActionSrcNull) {
                // Example: a recommended card autoplayed with no source gets "relatedVideoInsert"
                // and play mode "default"; a non-recommended one gets "silentVideo" and "silent".
                videoCard.actionSrc = videoCard.isRecommended ? "relatedVideoInsert"
                        : "silentVideo";
            }
            videoCard.onlineReportData.playMode = videoCard.isRecommended ? "default"
                    : "silent";
            videoCard.onlineReportData.playMethod = "auto_switch";

            // The measured size of videoView is passed on, so the view must already be laid out,
            // or width and height are zero. The card view is registered between preparing and
            // actually starting autoplay.
            videoManager.autoPlayVideo(activity, videoView, playButton, videoView.getMeasuredWidth(), videoView.getMeasuredHeight(),
                    mPlayData);
            VideoUtil.updateVideoCardView(videoCardView);

            videoManager.realAutoPlayVideo(activity);
        } else {
            if (isOnlineActionSrcNull) {
                videoCard.actionSrc = videoCard.isRecommended ? "relatedVideoInsert"
                        : "videoPlayer";
            }

            videoCard.onlineReportData.playMode = "default";
            videoCard.onlineReportData.playMethod = "manual_switch";

            videoManager.playVideo((Activity) context, videoView, playButton, videoView.getMeasuredWidth(),
                    videoView.getMeasuredHeight(), mPlayData);

            // Stores the list position on the next-video helper; a null helper here throws.
            playNextVideoHelper.setCurrentPlayPosition(position);
            // Continuous play is hooked in only on Wi-Fi with continuous mode on; otherwise
            // VideoUtil keeps the null helper set above.
            boolean isWifi = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
            if (isWifi && VideoManager.getInstance().isContinuous()) {
                VideoUtil.updatePlayNextVideoHelper(playNextVideoHelper);
            }
            GetVideoAdApi api = generateVideoAdApi(videoCard, videoView.getMeasuredWidth(), videoView.getMeasuredHeight());
            // A null api means this doc's ad was already fetched and handled. The task is
            // dispatched only when the context can track it in its task list.
            if (api != null && context instanceof HipuBaseAppCompatActivity) {
                ((HipuBaseAppCompatActivity) context).addTaskToList(api);
                api.dispatch();
            }
        }
        // Applied after both branches, so a silent auto-next play is reported as "auto_switch"
        // even when it went through the manual branch.
        if (isSilentAutoPlayNext) {
            videoCard.onlineReportData.playMethod = "auto_switch";
        }
        // Runs after the branches, so the report source follows the search keyword or channel
        // rather than the card's earlier value.
        setOnlineReportActionSrc(videoCard);

        // Replaces any earlier share listener on the shared manager. Each share click is reported,
        // then shared with the user channel matching refreshData.channel.fromId, or with no
        // channel.
        videoManager.setOnVideoShareItemClickListener(new VideoShareControllerView.OnVideoShareItemClickListener() {
            @Override
            public void onItemClicked(ShareItem shareItem, IVideoData videoData) {
                // report
                new Report.Builder(3246).page(17).docId(videoData.getVideoDocId())
                        .submit();

                BaseCardShareDataAdapter shareDataAdapter = BaseCardShareDataAdapter.create(videoCard, refreshData.channel == null
                        ? null : GroupDataManager.getInstance().getUserChannel(refreshData.channel.fromId));
                YdShare.getInstance().share((Activity) context, shareDataAdapter,
                        shareItem.convert2YdSocialMedia(),
                        new DefaultShareListener(context, shareDataAdapter, shareItem.convert2YdSocialMedia(), false));
            }
        });

        // Only manual plays count as card clicks; autoplay is not reported here.
        if (!isAuto) {
            CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card, 0);
        }
    }

    /**
     * A search keyword takes priority and gives "search_page". With no channel, the existing value
     * is left unchanged. Otherwise a channel fromId of "-999" gives "topNewsListView" and any
     * other fromId gives "newsListView".
     */
    private void setOnlineReportActionSrc(VideoLiveCard videoCard) {
        if (!TextUtils.isEmpty(refreshData.keyword)) {
            videoCard.onlineReportData.actionSrc = "search_page";
        } else if (refreshData.channel == null) {
            return;
        } else if (!"-999".equals(refreshData.channel.fromId)) {
            videoCard.onlineReportData.actionSrc = "newsListView";
        } else {
            videoCard.onlineReportData.actionSrc = "topNewsListView";
        }
    }

    /**
     * Sends the feed ad request for position 6, with the view size converted from pixels to dp,
     * then builds a GetVideoAdApi for this doc. If the doc's ad was already fetched, the result is
     * handled at once and null is returned, so nothing is dispatched. Otherwise the caller
     * dispatches the api, and onAllFinish passes the result to handleFetchVideoAdFinished.
     */
    private GetVideoAdApi generateVideoAdApi(final VideoLiveCard card, int w, int h) {
        if (card == null) {
            return null;
        }
        ToutiaoFeedAdRequest request = new ToutiaoFeedAdRequest(6);
        request.width = DensityUtil.px2dp(w);
        request.height = DensityUtil.px2dp(h);
        TouTiaoFeedManagerFactory.getManager(6).requestFeedAd(request);
        GetVideoAdApi videoAdApi = new GetVideoAdApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                if (task instanceof GetVideoAdApi) {
                    handleFetchVideoAdFinished(card, (GetVideoAdApi) task);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The doc id is set before the fetched check, so the api handed to
        // handleFetchVideoAdFinished on the cached path already carries it.
        videoAdApi.setDocId(card.id);
        if (GetVideoAdApi.isFetched(card.id)) {
            handleFetchVideoAdFinished(card, videoAdApi);
            return null;
        }
        videoAdApi.setChannelFromId(card.source_channel);
        ArrayList<Integer> positionList = new ArrayList<>(1);
        positionList.add(6);
        videoAdApi.setAdPositionList(positionList);
        return videoAdApi;
    }

    private void handleFetchVideoAdFinished(Card card, GetVideoAdApi api) {
        // Proceeds when this fetch succeeded, meaning both result objects report success, or when
        // a fetch for this doc is already recorded. It also requires that no ad has been shown yet
        // for this doc.
        if ((api != null && ((api.getResult() != null && api.getResult().isSuccessful() && api.getAPIResult().isSuccessful())
                || GetVideoAdApi.isFetched(card.id)))
                && !VideoFilter.getInstance().shownAdContains(card.id)) {
            // Random sampling against the configured end-card rate. For example, with a rate of
            // 0.3, a draw of 0.25 continues and a draw of 0.5 returns without any ad.
            if (!(new Random(System.currentTimeMillis()).nextFloat()
                    <= AdExperimentConfig.getInstance().getEndCardRate())) {
                return;
            }
            AdvertisementCard advertisementCard = ToutiaoAdHelper.addToutiaoCardYesOrNo(null, api.getAd(6), 6);
            // A null card means no usable ad came back for position 6.
            if (advertisementCard == null) {
                return;
            }
            VideoManager videoManager = VideoManager.getInstance();
            // The ad is attached only while a video is available; otherwise it is dropped.
            if (videoManager.isVideoAvailable()) {
                Object adData = generatePostAdData(advertisementCard);
                // Ad info data becomes an image ad of type 3 carrying the third-party ad view.
                // Video data is instead queued as an inserted video at position type -2, with the
                // image ad turned off.
                if (adData instanceof IAdInfoData) {
                    IAdInfoData adInfoData = (IAdInfoData) adData;
                    videoManager.setAdInfoData(adInfoData);
                    videoManager.setShowImageAd(true);
                    adInfoData.setType(3);
                    adInfoData.setThirdAdView(getTouTiaoAdView(advertisementCard));
                } else if (adData instanceof IVideoData) {
                    IInterPosition interPosition = new InterPosition();
                    interPosition.setType(-2);
                    videoManager.setInterVideo((IVideoData) adData, interPosition);
                    videoManager.setShowImageAd(false);
                }

                videoManager.setOnImageAdClickListener(new VideoAdImageEventListener(advertisementCard));
                // Whenever an ad is attached, the next-video helper is removed from VideoUtil,
                // undoing the Wi-Fi registration made in _playInFeed.
                VideoUtil.updatePlayNextVideoHelper(null);
            }
        }
    }

    /**
     * Returns the native ad view only for feed ad data, after attaching a listener that reports on
     * the card. Any other case returns null and leaves the third-party view unset.
     */
    private View getTouTiaoAdView(AdvertisementCard card) {
        if (card != null && card.getTouTiaoAdData() != null && card.getTouTiaoAdData() instanceof TouTiaoFeedAdData) {
            TouTiaoFeedAdData touTiaoAdData = (TouTiaoFeedAdData) card.getTouTiaoAdData();
            touTiaoAdData.setOnTTNativeFeedAdListener(new TouTiaoReportListener(card));
            return touTiaoAdData.getADView();
        }
        return null;
    }

    /**
     * A card with a video URL becomes inserted ad video data. That data uses the current play
     * data's video type, is flagged as an inter ad and carries ad info of type 1. Cards without a
     * URL yield bare ad info, which the caller shows as an image ad.
     */
    protected Object generatePostAdData(AdvertisementCard card) {
        if (!TextUtils.isEmpty(card.videoUrl)) {
            IVideoData instance = com.wellatro.ad.VideoDataFactory.createAdVideoData(card, mPlayData.getVideoType(), true,
                    true, false);
            instance.setInterAd(true);
            instance.setAdInfoData(com.wellatro.ad.VideoDataFactory.createAdInfoData(card, context));
            instance.getAdInfoData().setType(1);
            return instance;
        } else {
            return com.wellatro.ad.VideoDataFactory.createAdInfoData(card, context);
        }
    }


    /**
     * Reports the click and opens the immersive player with the card and list context as extras. A
     * null card does nothing.
     */
    protected void _playImmerse(Card card, ImageView imageView) {
        if (card == null) {
            return;
        }

        // report
        CardViewReportUtils.reportClick(context, card, adapter, refreshData.sourceType, refreshData.keyword);

        Intent intent = new Intent(context, VideoImmerseActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("fromhot", _isFromHot());
        intent.putExtra("source_type", refreshData.sourceType);
        if (refreshData.channel != null) {
            intent.putExtra("channelid", refreshData.channel.id);
        }
        intent.putExtra("keywords", refreshData.keyword);
        intent.putExtra("wordId", refreshData.keywordId);
        intent.putExtra("video_live", true);
        boolean isActivityTransitionPerformed = false;
        if (imageView != null) {
            isActivityTransitionPerformed = ShareTransitionManager.getInstance().putImageView(intent, imageView);
        }
        // A slide animation is used when no shared image transition could be set up. When one was
        // registered, the window animation is turned off with 0, 0.
        if (!isActivityTransitionPerformed) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } else {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * 视频非沉浸式（详情页）播放
     */
    protected void _playNonImmerse(Card card, ImageView imageView, boolean openComment) {
        if (!(card instanceof VideoLiveCard)) {
            return;
        }
        String autoPlayActionSrc = null;
        VideoManager videoManager = VideoManager.getInstance();
        VideoLiveCard videoLiveCard = (VideoLiveCard) card;
        // If this card's video is already playing, its current action source is forwarded to the
        // detail page; otherwise the actionSrc extra is null.
        if (videoManager.isVideoDocPlaying(videoLiveCard.videoUrl, true)) {
            autoPlayActionSrc = videoLiveCard.actionSrc;
        }
        videoLiveCard.onlineReportData.playMethod = "manual_switch";
        // report
        CardViewReportUtils.reportClick(context, card, adapter, refreshData.sourceType, refreshData.keyword);

        // report read doc id
        UserConfig.getInstance().setReadDocIdForRefresh(card.cType, card.id);

        // Stops here when the card launched a local app instead of the detail page.
        if (ViewHolderUtils.launchDaoliuLocalApp(card)) {
            return;
        }

        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("fromhot", _isFromHot());
        intent.putExtra("source_type", refreshData.sourceType);
        if (refreshData.channel != null) {
            intent.putExtra("channelid", refreshData.channel.id);
        }
        intent.putExtra("keywords", refreshData.keyword);
        intent.putExtra("wordId", refreshData.keywordId);
        intent.putExtra("video_live", true);
        intent.putExtra("scroll_to_comment", openComment);
        intent.putExtra("actionSrc", autoPlayActionSrc);
        PushMeta pushMeta = refreshData.pushMeta;
        // Push metadata is passed on only for theme pushes.
        if (pushMeta != null && YdPushUtil.isThemePush(pushMeta)) {
            intent.putExtra("push_meta", pushMeta);
        }
        boolean isActivityTransitionPerformed = false;
        if (!isActivityTransitionPerformed) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } else {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Reports the click, then opens the short-video viewer unless the card launched a local app.
     * For the presenter type checked first, the navigator gets channel mode with the card's ids,
     * refresh data and channel id. Every other case, including a null adapter, opens only this
     * single card.
     */
    public void _playVineChannel(Card card, ImageView imageView) {
        CardViewReportUtils.reportClick(context, card, adapter, refreshData.sourceType, refreshData.keyword);

        if (ViewHolderUtils.launchDaoliuLocalApp(card)) {
            return;
        }

        if (adapter != null && adapter.getPresenter() instanceof KuaiShouChannelPresenter) {
            new VineNavigator(context, VineConsts.TYPE_CHANNEL)
                    .setPlayCardId(card.id)
                    .setPlayCardImpId(card.impId)
                    .setRefreshData(refreshData)
                    .setChannelFromId(card.channelFromId)
                    .navigate(context);
        } else if (adapter != null && adapter.getPresenter() instanceof SearchChannelPresenter) {
            new VineNavigator(context, VineConsts.TYPE_DIRECT).setSingleCard(card).navigate(context);
        } else if (adapter != null && adapter.getPresenter() instanceof TalkFeedPresenter) {
            new VineNavigator(context, VineConsts.TYPE_DIRECT).setSingleCard(card).navigate(context);
        } else {
            new VineNavigator(context, VineConsts.TYPE_DIRECT).setSingleCard(card).navigate(context);
        }
    }

    /**
     * Exposed as a method so subclasses can change the "fromhot" extra sent by both launch paths.
     */
    protected boolean _isFromHot() {
        return refreshData.isFromHot;
    }

}
