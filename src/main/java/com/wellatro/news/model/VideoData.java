/*
 * Holds the state of one video item: playback URLs, a list of per-quality sources, counters,
 * playback positions, ad and intercut data, and display flags. getVideoUrl, getType and getQuality
 * work together: the quality is resolved lazily from the source list and the global video setting,
 * cached in the quality field, then handed to getSourceByQuality. The chosen source's URL is
 * returned as is or after the base prefix. copy pulls most state from another IVideoData and
 * routes some fields through setters, so nulls and ranges are normalized on the way in.
 */
package com.wellatro.news.model;

import com.wellatro.ad.IAdInfoData;
import com.wellatro.ad.NullableAdInfoData;
import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.card.Card;
import com.wellatro.video.VideoSettings;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.intercut.NullInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 Model 实现
 */
public class VideoData implements IVideoData {

    /**
     * Prefix joined to a source URL that is not already absolute, so a stored key such as abc
     * becomes this prefix followed by abc.
     */
    private static final String BASE_VIDEO_URL = "http://video.example/video/get-url?key=";
    private String mVideoDocId = "";
    private String mVideoUrl = "";
    private String mVideoUrlSeed = "";
    private String mVideoTitle = "";
    private String mSdkProvider = "";
    private String mVideoOriginUrl = "";
    private String mVideoConvertedUrl = "";
    private VideoType mVideoType = VideoType.UNKNOWN;
    private String mImageUrl = "";
    private long mDuration;
    private long mPlayTime;
    private Card mCard;
    private int mLikeCount;
    private int mCommentCount;
    private boolean IsAuto;
    private boolean autoMute;
    private List<IVideoData> mRelatedVideos;
    private long mDragTime;
    private long mCurrentPosition;
    private long mVideoDuration;
    private boolean useProxy;
    private boolean mbIsLocal;
    /**
     * Starts empty and never becomes null, since setVideoSourceList ignores null, so the quality
     * and source lookups can call isEmpty and get without a null check.
     */
    private List<VideoSource> mSourceList = new ArrayList<>();
    /**
     * Holds -1 while the quality is unresolved; getQuality fills it on first use, and setQuality
     * keeps only values 0 to 2, turning anything else back into -1.
     */
    private int quality = -1;
    private boolean mIsComplete;
    private boolean mShowShare;
    private boolean mAd;
    private boolean mShowImageAd;
    /**
     * Always one of 0, 90, 180 or 270 once set through setRotation.
     */
    private float rotation;
    /**
     * Ad info and inter position start as shared null objects, and their setters swap null back to
     * them, so callers need no null checks; interData also starts as a null object, but
     * setInterData stores whatever it is given.
     */
    private IAdInfoData adInfoData = NullableAdInfoData.getInstance();
    private IInterPosition interPosition = NullInterPosition.getInstance();
    private IVideoData interData = NullableVideoData.getInstance();
    private boolean isInterAd;
    private boolean originClick;
    private int loopCount;
    private boolean isShowBackFlow;

    public VideoData() {
        mRelatedVideos = new ArrayList<>();
    }

    /**
     * @return 视频ID
     */
    @Override
    public String getVideoDocId() {
        return mVideoDocId;
    }

    /**
     * 设置视频Doc Id
     *
     * @param videoDocId 视频Doc Id
     */
    @Override
    public void setVideoDocId(String videoDocId) {
        mVideoDocId = videoDocId;
    }

    /**
     * @return 视频地址
     */
    @Override
    public String getVideoUrl() {
        // With the proxy flag on, the converted URL wins even when sources exist; otherwise the
        // source list is consulted first.
        if (useProxy) {
            return mVideoConvertedUrl;
        } else {
            // 按当前清晰度选取的视频链接，非完整地址时拼接基础地址
            VideoSource source = getSourceByQuality(getQuality());
            if (source != null) {
                // A full http or https link is returned unchanged; anything else, such as a key
                // abc, is treated as relative and prefixed with the base address.
                if (source.url.startsWith("http://") || source.url.startsWith("https://")) {
                    return source.url;
                }
                return BASE_VIDEO_URL + source.url;
            } else {
                // Only reached when the source list is empty, so the plain URL is used when there
                // are no per-quality sources.
                return mVideoUrl;
            }
        }
    }

    /**
     * 设置视频地址
     *
     * @param videoUrl 视频地址
     */
    @Override
    public void setVideoUrl(String videoUrl) {
        // Null is stored as an empty string, so the fallback branch of getVideoUrl never returns
        // null.
        mVideoUrl = videoUrl == null ? "" : videoUrl;
    }

    /**
     * @return 视频播放地址种子
     */
    @Override
    public String getVideoUrlSeed() {
        return mVideoUrlSeed;
    }

    @Override
    public void setVideoUrlSeed(String videoUrlSeed) {
        mVideoUrlSeed = videoUrlSeed;
    }

    /**
     * @return 视频类型
     */
    @Override
    public VideoType getVideoType() {
        return mVideoType;
    }

    @Override
    public void setVideoType(VideoType videoType) {
        mVideoType = videoType;
    }

    /**
     * @return 视频标题
     */
    @Override
    public String getVideoTitle() {
        return mVideoTitle;
    }

    /**
     * 设置视频标题
     *
     * @param videoTitle 视频标题
     */
    @Override
    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
    }

    /**
     * @return 视频时长
     */
    @Override
    public long getDuration() {
        return mDuration;
    }

    /**
     * 设置时长
     *
     * @param duration 时长
     */
    @Override
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * @return SDK 提供者
     */
    @Override
    public String getSdkProvider() {
        return mSdkProvider;
    }

    /**
     * 设置SDK 提供者
     *
     * @param sdkProvider
     */
    @Override
    public void setSdkProvider(String sdkProvider) {
        mSdkProvider = sdkProvider;
    }

    /**
     * @return 视频Proxy 处理地址
     */
    @Override
    public String getVideoConvertedUrl() {
        return mVideoConvertedUrl;
    }

    /**
     * 设置视频Proxy 处理地址
     *
     * @param videoConvertedUrl Proxy 处理地址
     */
    @Override
    public void setVideoConvertedUrl(String videoConvertedUrl) {
        mVideoConvertedUrl = videoConvertedUrl;
    }

    /**
     * @return 视频原地址
     */
    @Override
    public String getVideoOriginUrl() {
        return mVideoOriginUrl;
    }

    /**
     * 设置视频原地址
     *
     * @param videoOriginUrl 视频原地址
     */
    @Override
    public void setVideoOriginUrl(String videoOriginUrl) {
        mVideoOriginUrl = videoOriginUrl;
    }

    /**
     * @return 视频底图URL
     */
    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * 设置视频底图URL
     *
     * @param imageUrl 视频底图URL
     */
    @Override
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * @return 点赞数量
     */
    @Override
    public int getLikeCount() {
        return mLikeCount;
    }

    /**
     * 设置点赞数量
     *
     * @param likeCount 点赞数量
     */
    @Override
    public void setLikeCount(int likeCount) {
        mLikeCount = likeCount;
    }

    /**
     * @return 评论数量
     */
    @Override
    public int getCommentCount() {
        return mCommentCount;
    }

    /**
     * 设置评论数量
     *
     * @param commentCount 评论数量
     */
    @Override
    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }

    @Override
    public boolean isAuto() {
        return IsAuto;
    }

    @Override
    public void setAuto(boolean auto) {
        IsAuto = auto;
    }

    @Override
    public boolean autoMute() {
        return autoMute;
    }

    @Override
    public void setAutoMute(boolean autoMute) {
        this.autoMute = autoMute;
    }

    /**
     * @return 播放时间
     */
    @Override
    public long getPlayTime() {
        return mPlayTime;
    }

    @Override
    public void setPlayTime(long playTime) {
        mPlayTime = playTime;
    }

    /**
     * @return 视频详情Card
     */
    @Override
    public Card getCard() {
        return mCard;
    }

    @Override
    public void setCard(Card card) {
        mCard = card;
    }

    /**
     * @return 相关视频列表
     */
    @Override
    public List<IVideoData> getRelatedVideos() {
        return mRelatedVideos;
    }

    @Override
    public void setRelatedVideos(List<IVideoData> relatedVideos) {
        mRelatedVideos = relatedVideos;
    }

    /**
     * @return 进度栏拖动位置
     */
    @Override
    public long getDragTime() {
        return mDragTime;
    }

    @Override
    public void setDragTime(long time) {
        mDragTime = time;
    }

    /**
     * @return 当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void setCurrentPosition(long time) {
        mCurrentPosition = time;
    }

    /**
     * @return 播放总时长
     */
    @Override
    public long getVideoDuration() {
        return mVideoDuration;
    }

    @Override
    public void setVideoDuration(long time) {
        mVideoDuration = time;
    }

    /**
     * @return 是否使用 Proxy 处理地址
     */
    @Override
    public boolean useProxy() {
        return useProxy;
    }

    @Override
    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    /**
     * @return 是否为空对象
     */
    @Override
    public boolean isNullable() {
        return false;
    }

    /**
     * @return 获取视频资源列表
     */
    @Override
    public List<VideoSource> getVideoSourceList() {
        return mSourceList;
    }

    /**
     * 设置视频资源
     *
     * @param source    视频
     */
    @Override
    public void setVideoSourceList(List<VideoSource> source) {
        // A null list is ignored and the previous list is kept, which preserves the never-null
        // rule of the source list.
        if (source != null) {
            this.mSourceList = source;
        }
    }

    /**
     * 选择视频地址
     *
     * @param quality 质量系数
     */
    @Override
    public VideoSource getSourceByQuality(int quality) {
        // Starts from the first entry, lets a default entry replace it, and stops at the first
        // exact quality match. With sources of quality 0, 1 (default) and 2, asking for 2 gives
        // the quality-2 entry, asking for 5 gives the default one, and an empty list gives null. A
        // default entry placed after the match is never reached.
        VideoSource videoSource = mSourceList.isEmpty() ? null : mSourceList.get(0);
        for (int i = 0; i < mSourceList.size(); i++) {
            if (mSourceList.get(i).isDefault) {
                videoSource = mSourceList.get(i);
            }
            if (mSourceList.get(i).quality == quality) {
                videoSource = mSourceList.get(i);
                break;
            }
        }
        return videoSource;
    }

    /**
     * @return 视频清晰度
     */
    @Override
    public int getQuality() {
        // With no sources the answer is 1 and nothing is cached, so a later call after the list is
        // filled still runs the full resolution.
        if (mSourceList.isEmpty()) {
            return 1;
        }
        // Resolution runs only while the cached value is -1: first the global quality setting,
        // then the default source, then the first source.
        if (quality == -1) {
            quality = VideoSettings.getInstance().getVideoQuality();
            for (VideoSource source : mSourceList) {
                // The setting stays as the cached value only if some source offers that quality.
                if (source.quality == quality) {
                    return quality;
                }
            }
            for (VideoSource source : mSourceList) {
                if (source.isDefault) {
                    // setQuality turns a source quality outside 0 to 2 into -1, in which case -1
                    // is returned and the next call resolves again.
                    setQuality(source.quality);
                    return quality;
                }
            }
            if (mSourceList.get(0) != null) {
                setQuality(mSourceList.get(0).quality);
                return quality;
            }
        }
        // If the first entry is null, the field still holds the raw setting value read above.
        return quality;
    }

    /**
     * @return 视频源类型
     */
    @Override
    public String getType() {
        // Uses the same quality resolution as getVideoUrl, so the type matches the source the URL
        // comes from; it is an empty string when there are no sources.
        VideoSource source = getSourceByQuality(getQuality());
        return source != null ? source.type : "";
    }

    @Override
    public void setQuality(int quality) {
        // Only 0, 1 and 2 are stored; for example, 3 or -5 become -1, which makes getQuality
        // resolve again on its next call.
        this.quality = (quality < 0 || quality > 2) ? -1 : quality;
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    /**
     * 设置视频是否播放完成
     */
    @Override
    public void setComplete(boolean complete) {
        mIsComplete = complete;
    }

    /**
     * @return 分享栏展示
     */
    @Override
    public boolean showShare() {
        return mShowShare;
    }

    @Override
    public void setShare(boolean show) {
        mShowShare = show;
    }

    /**
     * @return 底图广告展示
     */
    @Override
    public boolean showImageAd() {
        return mShowImageAd;
    }

    /**
     * @return 视频是否广告
     */
    @Override
    public boolean isAd() {
        return mAd;
    }

    @Override
    public void setAd(boolean ad) {
        mAd = ad;
    }

    @Override
    public void copy(IVideoData in) {
        // Copies state from another video field by field. Quality, source list, URL, ad info,
        // inter position and rotation go through the setters, so the input's values are clamped,
        // null-guarded or normalized here; the doc id, ad flag, local flag and back-flow flag are
        // not touched.
        autoMute = in.autoMute();
        IsAuto = in.isAuto();
        mCard = in.getCard();
        mCommentCount = in.getCommentCount();
        mIsComplete = in.isComplete();
        mCurrentPosition = in.getCurrentPosition();
        mDragTime = in.getDragTime();
        mDuration = in.getDuration();
        mImageUrl = in.getImageUrl();
        mLikeCount = in.getLikeCount();
        mPlayTime = in.getPlayTime();
        // Reading the input's quality may make the input resolve and cache its own quality.
        setQuality(in.getQuality());
        mRelatedVideos = in.getRelatedVideos();
        mSdkProvider = in.getSdkProvider();
        useProxy = in.useProxy();
        mVideoConvertedUrl = in.getVideoConvertedUrl();
        mVideoDuration = in.getVideoDuration();
        mVideoOriginUrl = in.getVideoOriginUrl();
        setVideoSourceList(in.getVideoSourceList());
        mVideoTitle = in.getVideoTitle();
        mVideoType = in.getVideoType();
        // Stores the input's resolved URL, which may be its proxy URL or a prefixed source URL
        // rather than its raw plain URL.
        setVideoUrl(in.getVideoUrl());
        mVideoUrlSeed = in.getVideoUrlSeed();
        setAdInfoData(in.getAdInfoData());
        mShowImageAd = in.showImageAd();
        mShowShare = in.showShare();

        // interData is taken as it comes, without the null-object substitution the next line
        // applies to the inter position.
        interData = in.getInterData();
        setInterPosition(in.getInterPosition());
        isInterAd = in.isInterAd();
        originClick = in.originClick();
        setRotation(in.getRotation());
        loopCount = in.getLoopCount();
    }

    @Override
    public void setImageAd(boolean show) {
        mShowImageAd = show;
    }

    @Override
    public IAdInfoData getAdInfoData() {
        return adInfoData;
    }

    @Override
    public void setAdInfoData(IAdInfoData adInfoData) {
        this.adInfoData = adInfoData == null ? NullableAdInfoData.getInstance() : adInfoData;
    }

    @Override
    public void setInterData(IVideoData data) {
        interData = data;
    }

    @Override
    public IVideoData getInterData() {
        return interData;
    }

    @Override
    public void setInterPosition(IInterPosition interPosition) {
        this.interPosition = interPosition == null ? NullInterPosition.getInstance() : interPosition;
    }

    @Override
    public IInterPosition getInterPosition() {
        return interPosition;
    }

    @Override
    public boolean isInterAd() {
        return isInterAd;
    }

    @Override
    public void setInterAd(boolean isInterAd) {
        this.isInterAd = isInterAd;
    }

    @Override
    public void setOriginClick(boolean originClick) {
        this.originClick = originClick;
    }

    @Override
    public boolean originClick() {
        return originClick;
    }


    /**
     * 将角度归整为 0/90/180/270
     */
    @Override
    public void setRotation(float rotation) {
        // Rounds to the nearest right angle, with boundaries at 45, 135, 225 and 315 degrees: 100
        // gives 90, 200 gives 180, 315 gives 270, and 350, anything above 360 or any negative
        // value gives 0.
        if (rotation > 315.0f || rotation <= 45.0f) {
            this.rotation = 0.0f;
        } else if (rotation <= 135.0f) {
            this.rotation = 90.0f;
        } else if (rotation <= 225.0f) {
            this.rotation = 180.0f;
        } else if (rotation <= 315.0f) {
            this.rotation = 270.0f;
        } else {
            // Only a NaN angle reaches here, since every comparison with NaN is false; it is
            // stored as 0.
            this.rotation = 0.0f;
        }
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public void incLoopCount() {
        loopCount ++;
    }

    @Override
    public boolean isShowBackFlow() {
        return isShowBackFlow;
    }

    @Override
    public void setShowBackFlow(boolean showBackFlow) {
        isShowBackFlow = showBackFlow;
    }

    public boolean isLocal() {
        return mbIsLocal;
    }

    public void setLocal(boolean isLocal) {
        mbIsLocal = isLocal;
    }
}
