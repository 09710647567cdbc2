/*
 * Turns an ad card into the video model that the player uses, and into the ad info shown with it.
 * The three createAdVideoData overloads chain down to the five-argument one, filling in defaults
 * along the way. That method picks the source URL and, when a proxy is asked for, registers the
 * URL with the download manager before asking it for a proxy address. It then copies the card's
 * fields into a new VideoData. The ad info comes from createAdInfoData, or from a gif-only info
 * object when the card has a gif.
 */
package com.wellatro.ad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.model.VideoData;
import com.wellatro.video.model.IVideoData;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;

public class VideoDataFactory {

    /**
     * Defaults useProxy to false; the mute flag is then filled in by the next overload.
     */
    public static IVideoData createAdVideoData(Card adCard, IVideoData.VideoType videoType, boolean autoPlay) {
        return createAdVideoData(adCard, videoType, autoPlay, false);
    }

    /**
     * @param useProxy 是否使用代理
     */
    public static IVideoData createAdVideoData(Card adCard, IVideoData.VideoType videoType, boolean autoPlay, boolean useProxy) {
        // Passes autoPlay as autoPlayedMute, so an ad that plays by itself starts muted and one
        // the user starts plays with sound.
        return createAdVideoData(adCard, videoType, autoPlay, useProxy, autoPlay);
    }

    /**
     * @param useProxy       是否使用代理
     * @param autoPlayedMute 是否自动播放静音
     */
    public static IVideoData createAdVideoData(Card adCard, IVideoData.VideoType videoType, boolean autoPlay, boolean useProxy, boolean autoPlayedMute) {
        // A null card also fails this instanceof test, so null throws here just as a non-ad Card
        // does.
        if (!(adCard instanceof AdvertisementCard)) {
            throw new IllegalArgumentException();
        }

        final IVideoData videoData = new VideoData();
        final AdvertisementCard advertisementCard = (AdvertisementCard) adCard;

        // A SplashScreenConfig whose type is 3 plays its panorama URL; every other card plays
        // videoUrl.
        String videoUrl =
                (advertisementCard instanceof SplashScreenConfig) && advertisementCard.getType() == 3 ?
                        ((SplashScreenConfig) advertisementCard).getPanoramaUrl() : advertisementCard.videoUrl;

        videoData.setVideoOriginUrl(videoUrl);
        String useErl;
        // With no URL, the playable URL is empty and nothing is registered with the download
        // manager, even when useProxy is true.
        if (TextUtils.isEmpty(videoUrl)) {
            useErl = "";
        } else {
            if (useProxy) {
                // The entity has to be added before getProxyUrl is called, so the proxy can serve
                // that URL; it stays valid until the card's expire time.
                YDDownloadManager.Companion.getInstance()
                        .addEntity(new DownloadEntityBuilder().setUrl(videoUrl).setValidate(advertisementCard.getExpireTime()).build());
                useErl = YDDownloadManager.Companion.getInstance().getProxyUrl(videoUrl);
            } else {
                useErl = videoUrl;
            }
        }

        // The playable URL and the converted URL always get the same value: empty, proxied or
        // original.
        videoData.setVideoUrl(useErl);
        videoData.setAuto(autoPlay);
        videoData.setAutoMute(autoPlayedMute);
        videoData.setDuration(advertisementCard.videoDuration);
        videoData.setVideoTitle(adCard.title);
        videoData.setVideoType(videoType);
        videoData.setCard(adCard);
        videoData.setUseProxy(useProxy);
        videoData.setVideoConvertedUrl(useErl);
        videoData.setAd(true);
        videoData.setVideoDocId(adCard.id);
        // No Context is available here, so createAdInfoData gets null for the app-installed check
        // on downloadable ads.
        videoData.setAdInfoData(createAdInfoData(adCard, null));
        if (originClick(advertisementCard)) {
            videoData.setOriginClick(true);
        }
        // A non-empty gifUrl replaces the ad info built above with one that holds only the gif
        // image and type 2, so the duration, card and description are dropped.
        if (!TextUtils.isEmpty(advertisementCard.gifUrl)) {
            IAdInfoData iAdInfoData = new AdInfoData();
            iAdInfoData.setImageUrl(advertisementCard.gifUrl);
            iAdInfoData.setType(2);
            videoData.setAdInfoData(iAdInfoData);
        }

        return videoData;
    }

    /**
     * Origin click is on for any of seven template ids, or when video_type is 1, whatever the
     * template.
     */
    private static boolean originClick(AdvertisementCard card) {
        return card.getTemplate() == 7
                || card.getTemplate() == 41
                || card.getTemplate() == 207
                || card.getTemplate() == 241
                || card.getTemplate() == 127
                || card.getTemplate() == 141
                || card.getTemplate() == 63
                || card.video_type == 1;
    }

    /**
     * Returns null for anything that is not an AdvertisementCard. The description starts as "view
     * details" (查看详情); for downloadable ads it becomes "open" (打开) if the app can already be
     * opened, and "download now" (立即下载) otherwise.
     */
    @Nullable
    public static IAdInfoData createAdInfoData(Card card, Context context) {
        if (!(card instanceof AdvertisementCard)) {
            return null;
        }
        AdvertisementCard adCard = (AdvertisementCard) card;
        IAdInfoData data = new AdInfoData();
        data.setImageUrl(adCard.getImageUrl());
        data.setDuration(adCard.videoDuration);
        data.setCard(adCard);
        data.setThirdAdType(ThirdAdData.getAdType(adCard));
        String statueStr = "查看详情";
        if (AdvertisementUtil.supportDownload(adCard)) {
            statueStr = AdvertisementUtil.appCanOpen(adCard, context) ? "打开" : "立即下载";
        }
        data.setDesc(statueStr);
        return data;
    }

}
