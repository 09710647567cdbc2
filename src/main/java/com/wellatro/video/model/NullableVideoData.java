/*
 * Shared empty implementation of IVideoData, used where there is no video so that most calls need
 * no null check. Every setter, copy and incLoopCount ignore their input. Getters return empty
 * strings, zero, false, UNKNOWN or null, with the exceptions noted below. isNullable returns true,
 * and VideoStackManager.push tests it to skip this object.
 */
package com.wellatro.video.model;

import android.support.annotation.Nullable;

import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.card.Card;
import com.wellatro.video.intercut.IInterPosition;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public final class NullableVideoData implements IVideoData {
    /**
     * volatile keeps the unsynchronized first check in getInstance from seeing a partly built
     * object.
     */
    private volatile static NullableVideoData sInstance;

    /**
     * Double-checked locking: only the first caller that reaches the lock while sInstance is null
     * creates the instance.
     */
    public static NullableVideoData getInstance() {
        if (sInstance == null) {
            synchronized (NullableVideoData.class) {
                if (sInstance == null) {
                    sInstance = new NullableVideoData();
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private NullableVideoData() {
    }

    @Nullable
    @Override
    public String getVideoDocId() {
        // Returns null here, unlike the empty strings that the other text getters return.
        return null;
    }

    @Override
    public void setVideoDocId(String videoDocId) {

    }

    @Override
    public String getVideoUrl() {
        // Returns an empty string rather than null, so string methods can be called on the result
        // without a check.
        return "";
    }

    @Override
    public void setVideoUrl(String videoUrl) {

    }

    @Override
    public String getVideoUrlSeed() {
        return "";
    }

    @Override
    public void setVideoUrlSeed(String videoUrlSeed) {

    }

    @Override
    public VideoType getVideoType() {
        return VideoType.UNKNOWN;
    }

    @Override
    public void setVideoType(VideoType videoType) {

    }

    @Override
    public String getVideoTitle() {
        return "";
    }

    @Override
    public void setVideoTitle(String videoTitle) {

    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void setDuration(long duration) {

    }

    @Override
    public String getSdkProvider() {
        return "";
    }

    @Override
    public void setSdkProvider(String sdkProvider) {

    }

    @Override
    public String getVideoConvertedUrl() {
        return "";
    }

    @Override
    public void setVideoConvertedUrl(String videoConvertedUrl) {

    }

    @Override
    public String getVideoOriginUrl() {
        return "";
    }

    @Override
    public void setImageUrl(String imageUrl) {

    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public void setLikeCount(int likeCount) {

    }

    @Override
    public int getLikeCount() {
        return 0;
    }

    @Override
    public void setCommentCount(int commentCount) {

    }

    @Override
    public int getCommentCount() {
        return 0;
    }

    @Override
    public void setVideoOriginUrl(String videoOriginUrl) {

    }

    @Override
    public boolean isAuto() {
        return false;
    }

    @Override
    public void setAutoMute(boolean autoMute) {

    }

    @Override
    public boolean autoMute() {
        return false;
    }

    @Override
    public void setAuto(boolean auto) {

    }

    @Override
    public void setPlayTime(long playTime) {

    }

    @Override
    public long getPlayTime() {
        return 0;
    }

    @Override
    public void setCard(Card card) {

    }

    @Nullable
    @Override
    public Card getCard() {
        // Returns null, so code that uses the card must check it first.
        return null;
    }

    @Override
    public void setRelatedVideos(List<IVideoData> relatedVideos) {

    }

    @Override
    public List<IVideoData> getRelatedVideos() {
        // Returns a fresh list on each call, so anything added to it is not kept and the next call
        // returns an empty list again.
        return new ArrayList<>();
    }

    @Override
    public void setDragTime(long time) {

    }

    @Override
    public long getDragTime() {
        return 0;
    }

    @Override
    public void setCurrentPosition(long time) {

    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public void setVideoDuration(long time) {

    }

    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public boolean useProxy() {
        return false;
    }

    @Override
    public void setUseProxy(boolean useProxy) {

    }

    @Nullable
    @Override
    public VideoSource getSourceByQuality(int quality) {
        // Returns null for every quality, which matches the null source list below.
        return null;
    }

    @Override
    public void setVideoSourceList(List<VideoSource> source) {

    }

    @Nullable
    @Override
    public List<VideoSource> getVideoSourceList() {
        return null;
    }

    @Override
    public void setQuality(int quality) {

    }

    @Override
    public int getQuality() {
        // Returns -1, the only numeric getter in this class that does not return zero.
        return -1;
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public boolean isNullable() {
        // VideoStackManager.push tests this flag and refuses the entry before it reads any field.
        return true;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public void setComplete(boolean complete) {

    }

    /**
     * Ignores the source, so this object never takes on another video's fields.
     */
    @Override
    public void copy(IVideoData other) {

    }

    @Override
    public void setAd(boolean ad) {

    }

    @Override
    public boolean showShare() {
        return false;
    }

    @Override
    public void setShare(boolean show) {

    }

    @Override
    public boolean showImageAd() {
        return false;
    }

    @Override
    public void setImageAd(boolean show) {

    }

    @Nullable
    @Override
    public IAdInfoData getAdInfoData() {
        return null;
    }

    @Override
    public void setAdInfoData(IAdInfoData data) {

    }

    @Override
    public void setInterData(IVideoData data) {
    }

    @Override
    public IVideoData getInterData() {
        // Returns this same instance, so chained getInterData calls never reach null.
        return getInstance();
    }

    @Override
    public void setInterPosition(IInterPosition position) {
    }

    @Nullable
    @Override
    public IInterPosition getInterPosition() {
        // Returns null rather than NullInterPosition.getInstance(), so callers must check for
        // null, as VideoStackManager.beenInterPosition does.
        return null;
    }

    @Override
    public boolean isInterAd() {
        return false;
    }

    @Override
    public void setInterAd(boolean isInterAd) {

    }

    @Override
    public boolean originClick() {
        return false;
    }

    @Override
    public void setOriginClick(boolean originClick) {

    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public void setRotation(float rotation) {

    }

    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public int getLoopCount() {
        // Stays 0 because incLoopCount does nothing.
        return 0;
    }

    @Override
    public void incLoopCount() {

    }

    @Override
    public boolean isShowBackFlow() {
        return false;
    }

    @Override
    public void setShowBackFlow(boolean backFlow) {

    }
}
