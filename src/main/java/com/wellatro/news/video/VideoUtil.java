package com.wellatro.news.video;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.AllClickParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdInterceptorFactory;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.IVideoCardView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.PlayNextVideoHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.video.miaopai.MiaopaiManager;
import com.wellatro.news.video.migu.MiguShortVideoManager;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoPlayerListenerBridge;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;

/**
 * What the app's video players share: the listener every player gets (a finished feed video
 * moves on to the next one, a tap on a muted auto-playing video opens its card), the "get more"
 * button (an ad's landing page, else the video's article), the play urls of partner videos
 * (miaopai, migu) that must be fetched first, and caching the start of the videos that come next.
 */
public final class VideoUtil {

    // 预缓存长度
    private static final long NORMAL_CACHE_LENGTH = 1024 * 1024L;
    private static final long VINE_CACHE_LENGTH = 2 * 1024 * 1024L;
    private static final long AD_CACHE_LENGTH = 3 * 1024 * 1024L;

    private static IVideoCardView sVideoCardView;
    private static PlayNextVideoHelper sPlayNextVideoHelper;

    private VideoUtil() {
    }

    /**
     * The feed card whose video plays inline now; null when none.
     */
    public static void updateVideoCardView(IVideoCardView videoCardView) {
        sVideoCardView = videoCardView;
    }

    /**
     * Set while continuous play is on for the feed; the next video plays when one completes.
     */
    public static void updatePlayNextVideoHelper(PlayNextVideoHelper helper) {
        sPlayNextVideoHelper = helper;
    }

    public static IVideoPresenter.VideoPlayerListener generateGlobalVideoPlayerListener() {
        return new VideoPlayerListenerBridge() {
            @Override
            public void onVideoComplete(IVideoData videoData) {
                if (sPlayNextVideoHelper != null) {
                    sPlayNextVideoHelper.playVideo();
                }
            }

            @Override
            public boolean onAutoPlayClick(IVideoData videoData) {
                if (sVideoCardView == null) {
                    return false;
                }
                sVideoCardView.onClickTitle();
                return true;
            }
        };
    }

    public static void setVideoGetMoreButtonClickListener(final Activity activity, IVideoPresenter presenter) {
        if (presenter == null) {
            return;
        }
        presenter.setOnGetMoreButtonClickListener(new IVideoPresenter.OnGetMoreButtonClickListener() {
            @Override
            public void onClick(IVideoData videoData, OriginVideoClickData origin) {
                Card card = videoData == null ? null : videoData.getCard();
                if (activity == null || card == null) {
                    return;
                }
                if (card instanceof AdvertisementCard) {
                    AdvertisementCard adCard = (AdvertisementCard) card;
                    if (ThirdAdData.isThirdAd(adCard)) {
                        AllClickParamData clickData = origin == null ? new AllClickParamData() : new AllClickParamData(origin);
                        AdActionHelper.newInstance(adCard).openThirdAdLandingPage(activity,
                                ThirdAdInterceptorFactory.getThirdAdInterceptor(activity, adCard, clickData));
                    } else {
                        AdActionHelper.newInstance(adCard).openLandingPage(activity);
                    }
                    return;
                }
                NewsActivity.launchActivity(activity, card.id, Card.PageType.Video, card.displayType, card.impId,
                        "videoGetMore");
            }
        });
    }

    /**
     * Partner videos carry an id, not a play url: the url is asked of the partner first and then
     * handed to the player (or the player is told it failed). Other videos play their own url.
     */
    public static void setGetConvertedVideoUrlListener(final Activity activity, final IVideoPresenter presenter) {
        if (presenter == null) {
            return;
        }
        presenter.setGetConvertedVideoUrlListener(new IVideoPresenter.GetConvertedVideoUrlListener() {
            @Override
            public boolean getVideoUrl(final IVideoData videoData) {
                Card card = videoData.getCard();
                if (!(card instanceof BaseVideoLiveCard)) {
                    return false;
                }
                BaseVideoLiveCard videoCard = (BaseVideoLiveCard) card;
                UrlResult result = new UrlResult(activity, presenter, videoData);
                if (MiaopaiManager.isMiaopaiSdk(videoCard)) {
                    MiaopaiManager.getInstance().getUrl(videoCard.mSdkVideoId, result);
                    return true;
                }
                if (videoCard.isMiguShortVideo()) {
                    MiguShortVideoManager.getInstance().requestMiguShortVideoUrl(videoCard.mSdkVideoId, result);
                    return true;
                }
                return false;
            }
        });
    }

    private static final class UrlResult implements MiaopaiManager.OnUrlConvertListener,
            MiguShortVideoManager.OnUrlConvertListener {
        private final Activity mActivity;
        private final IVideoPresenter mPresenter;
        private final IVideoData mVideoData;

        UrlResult(Activity activity, IVideoPresenter presenter, IVideoData videoData) {
            mActivity = activity;
            mPresenter = presenter;
            mVideoData = videoData;
        }

        @Override
        public void onSuccess(String url) {
            if (mActivity == null || !mActivity.isFinishing()) {
                mPresenter.onProcessVideoUrlSuccess(mVideoData, url);
            }
        }

        @Override
        public void onError(String errorMsg) {
            if (mActivity == null || !mActivity.isFinishing()) {
                mPresenter.onProcessVideoUrlFailed();
            }
        }
    }

    /**
     * The floating video of the fragment's players moves along with its pull-to-refresh list.
     */
    public static void bindVideoViewToRefreshLayout(Fragment fragment, RefreshView<?> refreshView) {
        VideoManager.getInstance().attachFloatViewToView(fragment, refreshView.getRefreshLayout());
    }

    public static void cacheNormalVideos(Card card) {
        if (card instanceof BaseVideoLiveCard) {
            doCacheVideo(((BaseVideoLiveCard) card).videoUrl, NORMAL_CACHE_LENGTH);
        }
    }

    public static void cacheVineVideos(Card card) {
        if (card instanceof BaseVideoLiveCard) {
            doCacheVideo(((BaseVideoLiveCard) card).videoUrl, VINE_CACHE_LENGTH);
        }
    }

    public static void cacheAdVideos(Card card) {
        if (card instanceof AdvertisementCard) {
            doCacheVideo(((AdvertisementCard) card).videoUrl, AD_CACHE_LENGTH);
        }
    }

    /**
     * Downloads the first maxLength bytes of the video into the player's cache.
     */
    public static void doCacheVideo(String url, long maxLength) {
        if (TextUtils.isEmpty(url) || YDDownloadManager.Companion.getInstance().isCached(url)) {
            return;
        }
        YDDownloadManager.Companion.getInstance().addTask(new DownloadEntityBuilder().setUrl(url).setPath("download")
                .setIsCache(true).setUseProxy(true).setMaxLength(maxLength).build(), null);
    }

    public static void cancelCacheVideo(String url) {
        if (!TextUtils.isEmpty(url)) {
            YDDownloadManager.Companion.getInstance().pause(url);
        }
    }
}
