/*
 * Shows the video part of a content page: it takes a card and source type from its arguments,
 * sizes its image views (and its root view once a player is set) to a 16:9 band at screen width,
 * and hands playback to the shared VideoManager singleton. The floating player, back and more
 * buttons and NewsVideoPresenter come from the host through setters. generateVideoData and setCard
 * use that presenter with no null check, so it has to be set first. Loading waits for the shared
 * enter transition: loadVideoIfNecessary runs from onViewCreated and again when the animation
 * ends, and isVideoLoaded stops it from running twice. Static helpers build and send read and
 * click reports for the host activity.
 */
package com.wellatro.news.ui.content.video;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.IAdInfoData;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.config.TouTiaoReportListener;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.report.ReportYoukuApi;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.nightmode.base.NightBaseFragment;
import com.wellatro.notchtools.helper.DeviceBrandTools;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoFilter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.intercut.InterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;
import com.wellatro.video.view.FloatView;

import java.util.List;

/**
 * 此为相关图集的fragment，将其视频部分抽离出来
 */
public class VideoNewsFragment extends NightBaseFragment {
    /**
     * Card being shown; only a VideoLiveCard leads to loading or playing video, and any other type
     * makes generateVideoData return the shared empty data.
     */
    public Card mCard;
    /**
     * Player view from setVideoView; while it is null, initVideoView and loadVideoIfNecessary
     * return without doing anything.
     */
    FloatView mVideoView;
    FrameLayout mVideoLayout;
    ImageView mVideoBackBtn;
    View mVideoMoreBtn;

    YdRatioImageView mVideoImageView;

    YdRatioImageView mVideoImage; //卡片里面视频的缩略图
    TextView mVideoDuration;
    ImageView mVideoPlayButton; //图集第二张的播放按钮
    /**
     * Ad from setVideoImageAd; when it is set and the card is not special size, generateVideoData
     * attaches it to the video data.
     */
    AdvertisementCard mVideoImageAdCard;
    NewsVideoPresenter mNewsVideoPresenter;
    /**
     * Set only at the end of loadVideoIfNecessary, after the early returns and the empty-URL
     * return, so a card with no video URL can be tried again on later calls.
     */
    boolean isVideoLoaded;

    /**
     * Handle returned by doEnterAnimation and passed to recycle when the animation ends.
     */
    private String transTag;

    NewsActivity mActivity;
    static final String VIDEO_CARD = "video_card";
    static final String SOURCE_TYPE = "source_type";
    int mSourceType;

    /**
     * Last size computed in initVideoView; playVideoInternal passes it to VideoManager, so it
     * stays 0 until a player view has been set.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * The card goes through putSerializable, so it must be serializable; the matching keys are
     * read back in onCreate.
     */
    public static VideoNewsFragment newInstance(int sourceType, Card card) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_CARD, card);
        bundle.putInt(SOURCE_TYPE, sourceType);
        VideoNewsFragment fragment = new VideoNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mSourceType stays 0 and mCard stays null until setCard.
        Bundle intent = getArguments();
        if (intent != null) {
            mSourceType = intent.getInt(SOURCE_TYPE, 0);
            mCard = (Card) intent.getSerializable(VIDEO_CARD);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity stays null for any other host, and several methods later use it without a
        // check.
        if (context instanceof NewsActivity) {
            mActivity = (NewsActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_news_fragment_layout, container, false);
        mVideoImageView = (YdRatioImageView) view.findViewById(R.id.video_image_view);
        mVideoLayout = (FrameLayout) view.findViewById(R.id.video_live_view);
        // The title background and title inside the video layout are hidden for this page.
        mVideoLayout.findViewById(R.id.title_background).setVisibility(View.GONE);
        mVideoLayout.findViewById(R.id.video_title).setVisibility(View.GONE);
        mVideoPlayButton = (ImageView) view.findViewById(R.id.video_play_button);
        mVideoImage = (YdRatioImageView) view.findViewById(R.id.large_image);
        mVideoDuration = (TextView) view.findViewById(R.id.video_duration);
        mVideoDuration.setVisibility(View.GONE);
        // The views are hidden at the start of the enter animation and shown again at its end;
        // null entries are skipped, and mVideoView is still null here unless setVideoView came
        // first. The host activity is cast to NewsActivity without a check.
        handleTransAnimation(view, mVideoView, ((NewsActivity) getActivity()).mSwitcher);
        NewsActivity.logStartTime(getActivity(), "VideoSticky");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is registered before sizing and loading, because loading builds video data
        // from the presenter.
        initVideoPresenter();
        initVideoView(getDeviceWidth());
        loadVideoIfNecessary();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoManager manager = VideoManager.getInstance();
        manager.onFragmentResume(this);
        manager.setStillNeedAudioFocus(manager.isContinuous());//保存焦点状态
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager manager = VideoManager.getInstance();
        manager.onFragmentPause(this);
        // Audio focus is no longer held on pause, and is given up at once when VideoManager
        // reports no video available.
        manager.setStillNeedAudioFocus(false);
        if (!manager.isVideoAvailable()) {
            manager.abandonAudioFocus();
        }

        // When the activity is finishing, VideoManager is told about the destroy here without
        // waiting for onDestroyView.
        if (getActivity() != null && getActivity().isFinishing()) {
            VideoManager.getInstance().onFragmentDestroy(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is removed from VideoManager before it is destroyed there.
        VideoManager.getInstance().onFragmentRemove(this);
        VideoManager.getInstance().onFragmentDestroy(this);
    }

    private void handleTransAnimation(final View... views) {
        // The second Runnable recycles the transition, shows the views again and retries
        // loadVideoIfNecessary, which returned early while isAnimating was true.
        transTag = ShareTransitionManager.getInstance().doEnterAnimation(mVideoImage, mActivity.getContentContainer(), getActivity().getIntent(), new Runnable() {
            @Override
            public void run() {
                for (View view : views) {
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                ShareTransitionManager.getInstance().recycle(transTag);
                for (View view : views) {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                loadVideoIfNecessary();
            }
        });
    }

    /**
     * Height is width times 0.5625 (16:9), cut to an int: a width of 1080 gives (int) 607.5 = 607.
     * Both image views and the root view get this size; getView() is null before the view exists,
     * and updateVideoViewSize skips it then.
     */
    private void initVideoView(int width) {
        if (mVideoView == null) {
            return;
        }
        videoWidth = width;
        videoHeight = (int) (videoWidth * 0.5625F);
        mVideoImageView.setLengthWidthRatio(0.5625f);
        mVideoImage.setLengthWidthRatio(0.5625f);
        updateVideoViewSize(mVideoImageView, videoWidth, videoHeight);
        updateVideoViewSize(mVideoImage, videoWidth, videoHeight);
        updateVideoViewSize(getView(), videoWidth, videoHeight);
    }

    public void loadVideoIfNecessary() {
        // Each guard ends the call quietly: animation still running, card not a VideoLiveCard, no
        // player view, or already loaded.
        if (ShareTransitionManager.getInstance().isAnimating) {
            return;
        }
        if (!(mCard instanceof VideoLiveCard)) {
            return;
        }
        if (mVideoView == null) {
            return;
        }
        if (isVideoLoaded) {
            return;
        }

        // The player stays hidden until the play button is pressed or autoplay below shows it.
        mVideoView.setVisibility(View.GONE);

        final VideoLiveCard videoCard = (VideoLiveCard) mCard;

        //加载图集上的图片
        mVideoImage.setImageUrl(mCard.image, 1, false);
        // The click handler is set even when the card has no video URL; it shows the player and
        // starts a new video through playVideoInternal(true).
        mVideoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView != null && mVideoView.getVisibility() != View.VISIBLE) {
                    mVideoView.setVisibility(View.VISIBLE);
                }
                playVideoInternal(true);

                // For the youku provider, a play feedback is sent with the SDK video id and the
                // user id turned into a string.
                if ("youku".equalsIgnoreCase(((VideoLiveCard) mCard).mSdkProvider)) {
                    UserDataCache mUserCache = GlobalDataCache.getInstance().getDefaultUserData();
                    ReportYoukuApi api = new ReportYoukuApi();
                    api.sendFeedback(((VideoLiveCard) mCard).mSdkVideoId, "" + mUserCache.userid, "play");

                }
            }
        });

        //判断是否有视频播放地址
        if (TextUtils.isEmpty(videoCard.videoUrl)) {
            return;
        }

        //是否是push自动播放
        if (!mActivity.mIsPushVideo) {
            // Autoplay path: the push flag is false, so the video is switched in at once or after
            // layout.
            mVideoView.setVisibility(View.VISIBLE);
            // 这些设备上等布局完成、宽高有效后再切换视频
            if (DeviceBrandTools.getInstance().isSamsung() || DeviceInfoUtil.isInMagicWindow(getResources().getConfiguration().toString())) {
                mVideoImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Above SDK 16 the newer remove method is used, otherwise the older one.
                        // The listener is removed before the size checks, so a zero width or
                        // height means this listener never switches the video.
                        if (Build.VERSION.SDK_INT > 16) {
                            mVideoImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mVideoImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        if (mVideoImageView.getMeasuredHeight() == 0) {
                            return;
                        }
                        if (mVideoImageView.getMeasuredWidth() == 0) {
                            return;
                        }
                        VideoManager.getInstance().afterSwitchVideo(getActivity(),
                                mVideoImageView, mVideoPlayButton, mVideoImageView.getMeasuredWidth(),
                                mVideoImageView.getMeasuredHeight(),
                                generateVideoData());
                    }
                });
            } else {
                // Here the measured size is read at once, and it can still be 0 if layout has not
                // run.
                VideoManager.getInstance().afterSwitchVideo(getActivity(),
                        mVideoImageView, mVideoPlayButton, mVideoImageView.getMeasuredWidth(),
                        mVideoImageView.getMeasuredHeight(),
                        generateVideoData());
            }

            //在播放之前记录视频id
            VideoFilter.getInstance().putPlayedVideoId(mCard.id);

            // Same youku play feedback as the click handler, sent for autoplay.
            if ("youku".equalsIgnoreCase(((VideoLiveCard) mCard).mSdkProvider)) {

                UserDataCache mUserCache = GlobalDataCache.getInstance().getDefaultUserData();
                ReportYoukuApi api = new ReportYoukuApi();
                api.sendFeedback(((VideoLiveCard) mCard).mSdkVideoId, "" + mUserCache.userid, "play");

            }
        } else {
            //如果是push视频，播放过一次之后就变为false，避免多次播放视频
            mActivity.mIsPushVideo = false;
            // If VideoManager recorded a full-screen state before, full screen is turned off and
            // that flag cleared.
            if (VideoManager.getInstance().isPreFullScreen()) {
                VideoManager.getInstance().disableFullScreen();
                VideoManager.getInstance().setPreFullScreenState(false);
            }
        }
        // Reached only when the card has a video URL, whether it autoplayed or was a push video.
        isVideoLoaded = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new width in pixels is screenWidthDp times density, rounded: 360 dp at density 3.0
        // gives 1080.
        initVideoView((int) Math.rint(newConfig.screenWidthDp * DensityUtil.getDensity()));
    }


    /**
     * For a normal-size VideoLiveCard, the next video plays through autoNextVideo, and the back
     * and more buttons are hidden. mVideoBackBtn is used without a null check, so it must be set
     * before this call. Any other card releases the shared player and hides the video layout.
     */
    public void playOrStopVideo() {
        if (mCard instanceof VideoLiveCard && !((VideoLiveCard) mCard).isSpecialSize()) {
            playVideoInternal(false);
            mVideoBackBtn.setVisibility(View.GONE);
            if (mVideoMoreBtn != null) {
                mVideoMoreBtn.setVisibility(View.GONE);
            }
            mVideoImage.setImageUrl(mCard.image, 7, false);
            //在播放之前记录视频id
            VideoFilter.getInstance().putPlayedVideoId(mCard.id);
        } else {
            VideoManager.getInstance().hideAndReleaseVideoView();
            if (mVideoLayout != null) {
                mVideoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true calls playVideo and false calls autoNextVideo. On IllegalArgumentException, debug
     * builds rethrow with the presenter details. Other builds clear VideoManager's current
     * presenter, register again and retry with playVideo, even when newVideo was false.
     */
    private void playVideoInternal(boolean newVideo) {
        try {
            if (newVideo) {
                VideoManager.getInstance().playVideo(getActivity(), mVideoImage, mVideoPlayButton, videoWidth, videoHeight,
                        generateVideoData());
            } else {
                VideoManager.getInstance().autoNextVideo(getActivity(), mVideoImage, mVideoPlayButton, videoWidth, videoHeight,
                        generateVideoData());
            }
        } catch (IllegalArgumentException e) {
            if (BuildConfig.DEBUG) {
                throw new IllegalArgumentException(
                        "presenter 必须为IContinuousVideoPresenter\n" + "current presenter: " + mNewsVideoPresenter.getVideoPresenter() +
                                "\nvideoManagerUsage: " + VideoManager.getInstance().getPresenter(VideoPresenterFactory.VIDEO_TYPE.CONTINUOUS_VIDEO));
            }
            VideoManager videoManager = VideoManager.getInstance();
            videoManager.clearCurrentPresenter();
            initVideoPresenter();
            videoManager.playVideo(getActivity(), mVideoImage, mVideoPlayButton, videoWidth, videoHeight, generateVideoData());
        }
    }

    /**
     * With no presenter yet, a VideoLiveCard only makes the activity load recommended videos. With
     * a presenter, it is set up and registered with VideoManager, together with this fragment, the
     * player view and a type-plus-presenter entity.
     */
    private void initVideoPresenter() {
        if (mNewsVideoPresenter == null) {
            if (mCard instanceof VideoLiveCard) {
                mActivity.loadRecommendedVideo((ContentCard) mCard, ((VideoLiveCard) mCard).actionSrc, "manual_switch");
            }
        } else {
            mNewsVideoPresenter.initVideoPresenter();
            VideoPresenterFactory.VideoPresenterEntity entity = new VideoPresenterFactory.VideoPresenterEntity(
                    mNewsVideoPresenter.getVideoType(),
                    mNewsVideoPresenter.getVideoPresenter()
            );
            VideoManager.getInstance().onFragmentCreate(this, mVideoView, entity);
        }
    }

    /**
     * isContinueV2 chooses the V2 or older factories, for both the main item and the related-video
     * list.
     */
    private IVideoData generateVideoData() {
        if (!(mCard instanceof VideoLiveCard)) {
            return NullableVideoData.getInstance();
        }
        IVideoData videoData;
        List<IVideoData> list;
        if (mNewsVideoPresenter.isContinueV2()) {
            videoData = VideoDataFactory.createArticleVideoDataV2(mCard);
            list = VideoDataFactory.createArticleVideoDataListV2(mNewsVideoPresenter.getRelatedVideos());
        } else {
            videoData = VideoDataFactory.createArticleVideoData(mCard);
            list = VideoDataFactory.createArticleVideoDataList(mNewsVideoPresenter.getRelatedVideos());
        }
        videoData.setRelatedVideos(list);
        // A video ad becomes intercut data with position type -2 and image ad off. Any other ad
        // info is attached as an image ad with type 3 and the third-party ad view, if there is
        // one.
        if (mVideoImageAdCard != null && !((VideoLiveCard) mCard).isSpecialSize()) {
            Object adData = generatePostAdData(mVideoImageAdCard);
            if (adData instanceof IVideoData) {
                IInterPosition interPosition = new InterPosition();
                interPosition.setType(-2);//todo:?,看后台配置
                videoData.setInterData((IVideoData) adData);
                videoData.setInterPosition(interPosition);
                videoData.setImageAd(false);
            } else if (adData instanceof IAdInfoData) {
                IAdInfoData adInfoData = (IAdInfoData) adData;
                videoData.setAdInfoData(adInfoData);
                videoData.setImageAd(true);
                adInfoData.setType(3);
                adInfoData.setThirdAdView(getTouTiaoAdView(mVideoImageAdCard));
            }
            return videoData;
        }
        // Without an ad, or for a special-size card, image ad is turned off explicitly on the
        // built data.
        videoData.setImageAd(false);//置为false，避免数据缓存
        return videoData;
    }

    /**
     * The presenter gets the same card, so the presenter must be set before this call.
     */
    public void setCard(Card card) {
        mCard = card;
        mNewsVideoPresenter.setCard(card);
    }

    /**
     * If the fragment is already added, sizing runs at once; if not, onViewCreated sizes the view
     * later.
     */
    public void setVideoView(FloatView videoView) {
        mVideoView = videoView;
        if (isAdded()) {
            initVideoView(getDeviceWidth());
        }
    }

    public void setVideoBackBtn(ImageView videoBackBtn) {
        mVideoBackBtn = videoBackBtn;
    }

    public void setNewsVideoPresenter(NewsVideoPresenter newsVideoPresenter) {
        mNewsVideoPresenter = newsVideoPresenter;
    }

    public NewsVideoPresenter getNewsVideoPresenter() {
        return mNewsVideoPresenter;
    }

    public void setVideoMoreBtn(View videoMoreBtn) {
        mVideoMoreBtn = videoMoreBtn;
    }

    /**
     * Does nothing if either card is null. actionSrc stays empty unless the related card is a
     * VideoLiveCard. The click report gives the source card's id and the related card, and
     * dispatch sends it. Afterwards the content adapter, if present, is told a related video was
     * viewed.
     */
    public static void reportReadVideoEvent(NewsActivity activity, Card card, final Card relatedCard) {
        if (relatedCard == null || card == null) {
            return;
        }

        //相关视频页面的的pv/uv上报
        String actionSrc = "";
        if (relatedCard instanceof VideoLiveCard) {
            actionSrc = ((VideoLiveCard) relatedCard).actionSrc;
        }

        //播放量上报
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportRelatedDocClick(
                card.id    //从哪个图集/视频来的
                , relatedCard //具体跳转到某个item来的id
                , 0
                , actionSrc
                , relatedCard.cType);
        api.dispatch();


        if (activity.mContentView.getNewsContentView() != null
                && activity.mContentView.getNewsContentView().getAdapter() != null) {
            activity.mContentView.getNewsContentView().getAdapter().reportRelatedVideoViewed();
        }

    }

    //读doc事件Offline上报
    public static void reportOfflineReadDocEvent(NewsActivity activity, Card mCard, String actionSrc,
                                                 FloatView mVideoView, int mSourceType, int pageId) {
        // A new card is built: the doc id and channel id come from the activity, the log and page
        // fields are copied from mCard, and the group ids come from CommonBusinessModule.
        Card card = new Card();
        card.id = activity.getDocId();
        card.log_meta = mCard.log_meta;
        card.impId = mCard.impId;
        card.pageId = mCard.pageId;
        card.channelId = activity.mChannelId;
        card.channelFromId = mCard.channelFromId;
        card.groupId = CommonBusinessModule.getInstance().currentGroupId;
        card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        // With no player view or no actionSrc, a plain click is reported with the new card, tagged
        // "push" for source types 16 and 26 and "newContentView" otherwise. Else the original
        // mCard is reported with actionSrc and an auto-play event is logged.
        if (mVideoView == null || TextUtils.isEmpty(actionSrc)) {
            String reportSource;
            if (mSourceType == 16 || mSourceType == 26) {
                reportSource = "push";
                YdReportHelper.reportClickDoc(
                        pageId,
                        card,
                        mSourceType,
                        null,
                        CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId);

            } else {
                reportSource = "newContentView";
                YdReportHelper.reportClickDoc(
                        pageId,
                        card, mSourceType,
                        activity.mKeyword,
                        null,
                        0,
                        CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId);
            }

            ReportProxy.logEvent(activity, "clickDoc", reportSource);//meta通用上报

        } else {
            ContentValues actions = new ContentValues();
            actions.put("actionSrc", actionSrc);
            YdReportHelper.reportClickDoc(
                    pageId,
                    mCard,
                    mSourceType,
                    actions,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);

            ReportProxy.logAutoVideoPlayEvent(activity, "content", actionSrc);//meta通用上报
        }
    }

    public void loadRecommendedVideo(final ContentCard card, String actionSrc) {
        // Does nothing without an activity or a card; the switch reason is always "manual_switch".
        if (mActivity == null) {
            return;
        }
        if (card == null) {
            return;
        }

        mActivity.loadRecommendedVideo(card, actionSrc, "manual_switch");
    }

    /**
     * 设置内插广告
     *
     * @param card
     */
    public void setVideoImageAd(AdvertisementCard card) {
        // A null card clears the stored ad and stops here. Otherwise the presenter gets the ad,
        // and if it has an inner presenter, the same conversion as generateVideoData is pushed
        // straight into VideoManager.
        mVideoImageAdCard = card;
        if (mVideoImageAdCard == null) {
            return;
        }
        mNewsVideoPresenter.setVideoImageAdCard(card);
        if (mNewsVideoPresenter.getVideoPresenter() == null) {
            return;
        }
        Object adData = generatePostAdData(card);
        VideoManager videoManager = VideoManager.getInstance();
        if (adData instanceof IVideoData) {
            IInterPosition interPosition = new InterPosition();
            interPosition.setType(-2);//todo:?,看后台配置
            videoManager.setInterVideo((IVideoData) adData, interPosition);
            videoManager.setShowImageAd(false);
        } else if (adData instanceof IAdInfoData) {
            IAdInfoData adInfoData = (IAdInfoData) adData;
            videoManager.setAdInfoData(adInfoData);
            videoManager.setShowImageAd(true);
            adInfoData.setType(3);
            adInfoData.setThirdAdView(getTouTiaoAdView(card));
        }
    }

    /**
     * Only TouTiaoFeedAdData gives a view, and a report listener for the ad card is attached
     * before the view is returned; every other case returns null.
     */
    private View getTouTiaoAdView(AdvertisementCard adCard) {
        if (adCard == null || adCard.getTouTiaoAdData() == null) {
            return null;
        }
        if (adCard.getTouTiaoAdData() instanceof TouTiaoFeedAdData) {
            TouTiaoFeedAdData touTiaoAdData = (TouTiaoFeedAdData) adCard.getTouTiaoAdData();
            touTiaoAdData.setOnTTNativeFeedAdListener(new TouTiaoReportListener(adCard));
            return touTiaoAdData.getADView();
        }
        return null;
    }

    /**
     * Returns Object, and callers check its type. An ad with a video URL becomes video data marked
     * as an intercut ad, with ad info of type 1 and a V2 or older video type. An ad without one
     * becomes ad info only. card must not be null.
     */
    private Object generatePostAdData(AdvertisementCard card) {
        if (!TextUtils.isEmpty(card.videoUrl)) {
            IVideoData.VideoType videoType;
            if (mNewsVideoPresenter.isContinueV2()) {
                videoType = IVideoData.VideoType.ARTICLE_STICK_V2;
            } else {
                videoType = IVideoData.VideoType.ARTICLE_STICK;
            }
            IVideoData adVideoData = com.wellatro.ad.VideoDataFactory.createAdVideoData(
                    card,
                    videoType, true, true, false);
            adVideoData.setInterAd(true);
            adVideoData.setAdInfoData(com.wellatro.ad.VideoDataFactory.createAdInfoData(card, getContext()));
            adVideoData.getAdInfoData().setType(1);
            return adVideoData;
        } else {
            return com.wellatro.ad.VideoDataFactory.createAdInfoData(card, getContext());
        }
    }

    private static int getDeviceWidth() {
        return DensityUtil.getScreenWidth();
    }

    private void updateVideoViewSize(View v, int w, int h) {
        if (v == null) {
            return;
        }
        // The cast assumes the view sits in a FrameLayout; a view with other layout params would
        // throw here.
        FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        videoViewParams.height = h;
        videoViewParams.width = w;
        v.setLayoutParams(videoViewParams);
    }

    //获取图集页面的id
    public int getPageEnumId() {
        // mActivity is used without a null check, so this needs a NewsActivity host.
        return mActivity.getPageEnumId();
    }


}
