/*
 * Builds IVideoData objects from video cards for the player. Each entry point picks a VideoType
 * from the card and hands off to the three-argument createVideoData. That method copies the card's
 * fields and chooses a playback quality from the video type and the current network speed. It can
 * also rewrite the URL through the download manager's proxy. The list helpers map a whole card
 * list through the article variants.
 */
package com.wellatro.news.data;

import android.text.TextUtils;

import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.model.VideoData;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.signal.RxNetQuality;
import com.wellatro.video.model.IVideoData;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Video data factory, create different Video data type
 * for different scene.
 */

public class VideoDataFactory {

    public static IVideoData createArticleVideoData(Card card) {
        // The card must be a VideoLiveCard; any other Card fails this cast with ClassCastException
        // before createVideoData's own type check runs. Special-size cards get the scrolling
        // article type, others the sticking one.
        IVideoData.VideoType type = ((VideoLiveCard) card).isSpecialSize() ?
                IVideoData.VideoType.ARTICLE_SCROLL :
                IVideoData.VideoType.ARTICLE_STICK;

        return createVideoData(card, type);
    }

    public static IVideoData createArticleVideoDataV2(Card card) {
        // Same choice as the first article variant, but with the V2 types.
        IVideoData.VideoType type = ((VideoLiveCard) card).isSpecialSize() ?
                IVideoData.VideoType.ARTICLE_SCROLL_V2 :
                IVideoData.VideoType.ARTICLE_STICK_V2;

        return createVideoData(card, type);
    }

    public static IVideoData createFlowVideoData(Card card, boolean silent) {
        IVideoData.VideoType type;
        // Silent playback always gets LARGE; non-silent cards get FLOW unless their display type
        // is 21. The cast requires a ContentCard.
        if (!silent && ((ContentCard) card).displayType != 21) {
            type = IVideoData.VideoType.FLOW;
        } else {
            type = IVideoData.VideoType.LARGE;
        }
        return createVideoData(card, type);
    }

    public static IVideoData createVideoData(Card card, IVideoData.VideoType type) {
        return createVideoData(card, type, false);
    }

    public static IVideoData createVideoData(Card card, IVideoData.VideoType type, boolean needProxy) {
        // A null card also fails instanceof and is rejected here, so no partly filled object is
        // ever returned.
        if (!(card instanceof VideoLiveCard)) {
            throw new IllegalArgumentException();
        }

        IVideoData videoData = new VideoData();

        VideoLiveCard news = (VideoLiveCard) card;
        videoData.setVideoSourceList(news.videoUrls);
        String videoUrl = news.videoUrl;
        videoData.setVideoUrl(videoUrl);
        // VINE always plays high quality regardless of network. Otherwise a poor measured video
        // speed for the current network type forces NORMAL, and a good network leaves DEFAULT.
        if (type == IVideoData.VideoType.VINE) {
            videoData.setQuality(VideoSource.HIGH);
        } else if (RxNetQuality.isVideoSpeedPoor(NetworkUtil.getNetworkType())) {
            //网络不好的时候切换低清
            if ("a3.host.example".startsWith("a3")) {
                // Toasts must be shown on the main thread, so the call is posted rather than made
                // here.
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(ContextUtil.getContext(), "已为您智能切换片源！");
                    }
                });
            }
            videoData.setQuality(VideoSource.NORMAL);
            // Each downgrade to NORMAL is reported as an rx_net event.
            ReportProxy.logEvent(ContextUtil.getContext(), "rx_net", "video");
        } else {
            videoData.setQuality(VideoSource.DEFAULT);
        }

        // An empty card URL keeps the converted URL empty and skips the proxy step, so the proxy
        // manager is only consulted for a non-empty URL read back from the data object.
        String proxyUrl = TextUtils.isEmpty(videoUrl) ? "" : videoData.getVideoUrl();
        if (needProxy && !TextUtils.isEmpty(proxyUrl)) {
            YDDownloadManager manager = YDDownloadManager.Companion.getInstance();
            proxyUrl = manager.getProxyUrl(proxyUrl);
        }

        if (type == IVideoData.VideoType.VINE) {
            LogUtils.i("VINE'S HIGH", "using proxy? " + needProxy + "\n" + "url is " + proxyUrl);
        }

        videoData.setAuto(false);
        videoData.setAutoMute(false);
        videoData.setVideoOriginUrl(videoUrl);
        videoData.setDuration(news.videoDuration);
        videoData.setVideoTitle(card.title);
        videoData.setVideoType(type);
        videoData.setSdkProvider(news.mSdkProvider);

        videoData.setLikeCount(card.likeCount);
        videoData.setCommentCount(card.commentCount);

        videoData.setImageUrl(card.image);

        videoData.setCard(card);

        videoData.setVideoConvertedUrl(proxyUrl);
        videoData.setUseProxy(needProxy);

        videoData.setVideoDocId(card.id);

        videoData.setShowBackFlow(false);

        // The seed is the SDK video id for special-size cards or the miaopai provider, and the
        // plain video URL otherwise; e.g. a normal-size card from another provider seeds with its
        // videoUrl.
        videoData.setVideoUrlSeed(news.isSpecialSize()||"miaopai".equals(news.mSdkProvider) ? news.mSdkVideoId : news.videoUrl);

        videoData.setAd(false);

        return videoData;
    }


    /**
     * A null list yields an empty list and null entries are skipped, so the result can be shorter
     * than the input.
     */
    public static List<IVideoData> createArticleVideoDataList(List<Card> videoCardList) {
        List<IVideoData> videoDataList = new ArrayList<>();

        if (videoCardList == null) {
            return videoDataList;
        }

        for (Card card : videoCardList) {
            if (card != null) {
                videoDataList.add(createArticleVideoData(card));
            }
        }
        return videoDataList;
    }

    /**
     * Same null handling as the first list helper, using the V2 article types.
     */
    public static List<IVideoData> createArticleVideoDataListV2(List<Card> videoCardList) {
        List<IVideoData> videoDataList = new ArrayList<>();

        if (videoCardList == null) {
            return videoDataList;
        }

        for (Card card : videoCardList) {
            if (card != null) {
                videoDataList.add(createArticleVideoDataV2(card));
            }
        }
        return videoDataList;
    }
}
