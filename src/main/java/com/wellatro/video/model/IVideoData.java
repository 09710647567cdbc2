/*
 * Contract for one playable video's data: URLs, metadata, playback progress, quality sources, ad
 * flags, and an optional inter-cut video with its position. Implementations report through
 * INullable whether they are the empty null object, NullableVideoData, which ignores its setters
 * and returns empty or zero values.
 */
package com.wellatro.video.model;

import android.support.annotation.Nullable;

import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.card.Card;
import com.wellatro.video.INullable;
import com.wellatro.video.intercut.IInterPosition;

import java.util.List;

public interface IVideoData extends INullable {
    String getType();

    String getVideoDocId();

    void setVideoDocId(String videoDocId);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    String getVideoUrlSeed();

    void setVideoUrlSeed(String videoUrlSeed);

    VideoType getVideoType();

    void setVideoType(VideoType videoType);

    String getVideoTitle();

    void setVideoTitle(String videoTitle);

    long getDuration();

    void setDuration(long duration);

    String getSdkProvider();

    void setSdkProvider(String sdkProvider);

    String getVideoConvertedUrl();

    void setVideoConvertedUrl(String videoConvertedUrl);

    /**
     * VideoStackManager.push compares this value, ignoring case, with the top entry's value to
     * drop repeated pushes.
     */
    String getVideoOriginUrl();

    void setImageUrl(String imageUrl);

    String getImageUrl();

    void setLikeCount(int likeCount);

    int getLikeCount();

    void setCommentCount(int commentCount);

    int getCommentCount();

    void setVideoOriginUrl(String videoOriginUrl);

    boolean isComplete();

    void setComplete(boolean complete);

    boolean isAuto();

    void setAutoMute(boolean autoMute);

    boolean autoMute();

    void setAuto(boolean auto);

    void setPlayTime(long playTime);

    long getPlayTime();

    void setCard(Card card);

    Card getCard();

    void setRelatedVideos(List<IVideoData> relatedVideos);

    List<IVideoData> getRelatedVideos();

    void setDragTime(long time);

    long getDragTime();

    void setCurrentPosition(long time);

    long getCurrentPosition();

    void setVideoDuration(long time);

    long getVideoDuration();

    boolean useProxy();

    void setUseProxy(boolean useProxy);

    void setVideoSourceList(List<VideoSource> source);

    /**
     * Null is allowed; NullableVideoData always returns null here.
     */
    @Nullable
    List<VideoSource> getVideoSourceList();

    void setQuality(int quality);

    int getQuality();

    /**
     * NullableVideoData returns null for every quality, so callers must handle null.
     */
    VideoSource getSourceByQuality(int quality);

    void copy(IVideoData other);

    void setAd(boolean ad);

    void setShare(boolean show);

    boolean showShare();

    void setImageAd(boolean show);

    boolean showImageAd();

    /**
     * NullableVideoData returns null here.
     */
    @Nullable
    IAdInfoData getAdInfoData();

    void setAdInfoData(IAdInfoData data);

    void setInterData(IVideoData data);

    /**
     * NullableVideoData answers with itself here rather than null.
     */
    IVideoData getInterData();

    void setInterPosition(IInterPosition position);

    /**
     * May be null; VideoStackManager checks for null before it asks whether the position has
     * expired.
     */
    @Nullable
    IInterPosition getInterPosition();

    boolean isInterAd();

    void setInterAd(boolean isInterAd);

    boolean originClick();

    void setOriginClick(boolean originClick);

    boolean isAd();

    void setRotation(float rotation);

    float getRotation();

    int getLoopCount();

    void incLoopCount();

    boolean isShowBackFlow();

    void setShowBackFlow(boolean show);

    /**
     * The kind of player presentation; NullableVideoData reports UNKNOWN.
     */
    enum VideoType {
        UNKNOWN, FLOW, LARGE, ARTICLE_STICK, ARTICLE_SCROLL, IMMERSE,
        AD_FLOW, AD_LARGE, AD_ARTICLE, AD_CONTENT, VR, VR_FULL,
        ARTICLE_STICK_V2, ARTICLE_SCROLL_V2, LOCAL, VINE,
        // The names the view factories (VideoViewFactory, VideoControllerViewFactory) switch on.
        NORMAL, PUBLISHER, CONTINUOUS, VERTICAL_CONTINUOUS, IMMERSIVE_DETAIL, VIDEO_INSTREAM,
        FULL_SCREEN_ICON_INSTREAM, OTHER_VIDEO_INSTREAM, FULL_SCREEN_INSTREAM, TOPBAR_INSTREAM, VR_VIDEO,
        VIDEO_CHANNEL_INSTREAM, VERTICAL_RECOMMEND, VERTICAL_RECOMMEND_JOKE, NEWSSHORTVIDEO, VIDEOLIVE
    }

}
