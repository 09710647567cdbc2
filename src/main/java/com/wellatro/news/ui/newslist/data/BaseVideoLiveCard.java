package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video fields every video card shares: the video and its sources, the cover, the player
 * (its own or a provider's SDK), where the video came from, its author and review state.
 */
public class BaseVideoLiveCard extends ContentCard
        implements IUgcInfo, IWeMediaInfo, IReviewState, IThemeVineInfo, CityInfo.ICityInfo {
    private static final long serialVersionUID = 1L;

    public static final String SDK_YOUKU = "youku";
    public static final String SDK_1905 = "1905";
    public static final String SDK_KEEP = "keep";
    public static final String SDK_KUAISHOU = "kuaishou";
    public static final String SDK_MIGU = "migu";

    public String videoUrl;
    public List<VideoSource> videoUrls = new ArrayList<>();
    public int videoDuration;
    public int playTimes;
    public String mCoverPicture;
    public int picWidth;
    public int picHeight;
    public int mDisplayMode;
    public String mSdkProvider;
    public String mSdkVideoId;
    public YoukuVideoCard youkuCard;

    public String sourceId;
    public String sourceFromId;
    public String sourceName;
    public String sourcePic;
    public String sourceSummary;
    public String sourceType;
    public String srcDocId;
    public String authorDType;
    public String wmCopyright;
    public String mashType;
    public String description;

    public List<String> mVsctList;
    public List<String> mVsctShowList;
    public List<String> mKeywords;

    public UgcInfo ugcInfo;
    public HotEventInfo hotEventInfo;
    public MediaOnlineReportData onlineReportData = new MediaOnlineReportData();
    /** Where the video was played from, for the play reports. */
    public String actionSrc;
    /** Set when the video came in a push. */
    public PushMeta pushMeta;

    /** 1 when the player offers sharing once the video ends. */
    public int finishMode;
    public boolean isFromHot;
    /** Put into a list by recommendation rather than asked for. */
    public boolean isRecommended;
    public boolean isBrandPlan;
    public boolean forceFetch;
    public boolean isHideFeedback;
    public boolean mPlayInContent;

    private CityInfo cityInfo;
    private List<ThemeVineInfo> themeVineInfos;
    private int reviewState = ReviewStateDelegate.getDefaultState();
    /** Where the video plays when its card is clicked; 0 plays it in the list. */
    private int playPosition;

    protected static void parseCardFields(JSONObject json, BaseVideoLiveCard card) {
        ContentCard.fromJSON(card, json);
        card.videoUrl = json.optString("video_url");
        JSONArray sources = json.optJSONArray("video_urls");
        if (sources != null) {
            for (int i = 0; i < sources.length(); i++) {
                JSONObject item = sources.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                VideoSource source = new VideoSource();
                source.url = item.optString("url");
                source.size = item.optLong("size");
                source.type = item.optString("type");
                source.quality = item.optInt("quality", VideoSource.NORMAL);
                source.isDefault = item.optBoolean("default");
                card.videoUrls.add(source);
            }
        }
        if (TextUtils.isEmpty(card.videoUrl) && !card.videoUrls.isEmpty()) {
            card.videoUrl = card.videoUrls.get(0).url;
        }
        card.videoDuration = json.optInt("duration");
        card.playTimes = json.optInt("play_times");
        card.mCoverPicture = json.optString("image");
        card.picWidth = json.optInt("pic_width");
        card.picHeight = json.optInt("pic_height");
        card.mDisplayMode = json.optInt("display_mode");
        // Where a tap plays it: 0 in the list, 1 on the video page, 2 immersive, 3 in the vine channel.
        card.playPosition = json.optInt("play_position");
        card.mSdkProvider = json.optString("sdk_provider");
        card.mSdkVideoId = json.optString("sdk_video_id");
        JSONObject youku = json.optJSONObject("youku");
        if (youku != null) {
            YoukuVideoCard youkuCard = new YoukuVideoCard();
            youkuCard.title = youku.optString("title");
            youkuCard.cover = youku.optString("cover");
            youkuCard.duration = youku.optString("duration");
            youkuCard.urlAndroid = youku.optString("url_android");
            youkuCard.urlIos = youku.optString("url_ios");
            youkuCard.h5 = youku.optString("h5");
            youkuCard.h5_inline = youku.optString("h5_inline");
            youkuCard.urlAndroid_inline = youku.optString("url_android_inline");
            card.youkuCard = youkuCard;
        }
        card.sourceId = json.optString("source_id");
        card.sourceFromId = json.optString("source_fromid");
        card.sourceName = json.optString("source_name");
        card.sourcePic = json.optString("source_pic");
        card.sourceSummary = json.optString("source_summary");
        card.sourceType = json.optString("source_type");
        card.srcDocId = json.optString("src_docid");
        card.authorDType = json.optString("author_dtype");
        card.wmCopyright = json.optString("wm_copyright");
        card.mashType = json.optString("mash_type");
        card.description = json.optString("description");
        card.mVsctList = stringList(json.optJSONArray("vsct_list"));
        card.mVsctShowList = stringList(json.optJSONArray("vsct_show_list"));
        card.mKeywords = stringList(json.optJSONArray("keywords"));
        card.isBrandPlan = json.optBoolean("is_brand_plan");
        card.reviewState = json.optInt("state", ReviewStateDelegate.getDefaultState());
        JSONObject author = json.optJSONObject("author_info");
        if (author != null) {
            card.ugcInfo = new Gson().fromJson(author.toString(), UgcInfo.class);
        }
        JSONObject hotEvent = json.optJSONObject("hot_event");
        if (hotEvent != null) {
            card.hotEventInfo = new HotEventInfo(hotEvent.optString("title"),
                    hotEvent.optString("url"), hotEvent.optString("docId"));
        }
        JSONObject city = json.optJSONObject("city_info");
        if (city != null) {
            CityInfo info = new CityInfo();
            info.name = city.optString("name");
            info.city = city.optString("city");
            info.location = city.optString("location");
            info.uid = city.optString("uid");
            card.cityInfo = info;
        }
        JSONArray themes = json.optJSONArray("theme_info");
        if (themes != null) {
            card.themeVineInfos = new ArrayList<>();
            for (int i = 0; i < themes.length(); i++) {
                JSONObject theme = themes.optJSONObject(i);
                if (theme != null) {
                    ThemeVineInfo info = new ThemeVineInfo();
                    info.fromid = theme.optString("fromid");
                    info.name = theme.optString("name");
                    info.channelName = theme.optString("channelName");
                    card.themeVineInfos.add(info);
                }
            }
        }
    }

    private static List<String> stringList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    @Override
    public void copyContent(Card source, boolean isFullCopy) {
        super.copyContent(source, isFullCopy);
        if (!(source instanceof BaseVideoLiveCard)) {
            return;
        }
        BaseVideoLiveCard video = (BaseVideoLiveCard) source;
        videoUrl = video.videoUrl;
        videoUrls = video.videoUrls;
        videoDuration = video.videoDuration;
        playTimes = video.playTimes;
        mCoverPicture = video.mCoverPicture;
        picWidth = video.picWidth;
        picHeight = video.picHeight;
        mSdkProvider = video.mSdkProvider;
        mSdkVideoId = video.mSdkVideoId;
        youkuCard = video.youkuCard;
    }

    /** A video whose cover is taller than wide is drawn at its own size. */
    public boolean isSpecialSize() {
        return picWidth > 0 && picHeight > picWidth;
    }

    public boolean isYoukuCard() {
        return youkuCard != null;
    }

    public boolean is1905Card() {
        return SDK_1905.equalsIgnoreCase(mSdkProvider);
    }

    public boolean isKeepCard() {
        return SDK_KEEP.equalsIgnoreCase(mSdkProvider);
    }

    public boolean isKuaishou() {
        return SDK_KUAISHOU.equalsIgnoreCase(mSdkProvider);
    }

    public boolean isMiguShortVideo() {
        return SDK_MIGU.equalsIgnoreCase(mSdkProvider);
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public HotEventInfo getHotEventInfo() {
        return hotEventInfo;
    }

    @Override
    public CityInfo getCityInfo() {
        return cityInfo;
    }

    @Override
    public void setCityInfo(CityInfo city) {
        this.cityInfo = city;
    }

    @Override
    public ThemeVineInfo getSingleThemeVineInfo() {
        return themeVineInfos == null || themeVineInfos.isEmpty() ? null : themeVineInfos.get(0);
    }

    @Override
    public List<ThemeVineInfo> getAllThemeVineInfos() {
        return themeVineInfos;
    }

    @Override
    public UgcInfo getUgcInfo() {
        return ugcInfo;
    }

    /** The we-media author of the video, or null when it has none. */
    @Override
    public Channel getWeMediaChannel() {
        if (TextUtils.isEmpty(sourceFromId) && TextUtils.isEmpty(sourceId)) {
            return null;
        }
        Channel channel = new Channel();
        channel.id = sourceId;
        channel.fromId = sourceFromId;
        channel.name = sourceName;
        channel.image = sourcePic;
        channel.summary = sourceSummary;
        channel.type = sourceType;
        return channel;
    }

    @Override
    public boolean isUnderReview() {
        return new ReviewStateDelegate(reviewState).isUnderReview();
    }

    @Override
    public boolean isReviewFailed() {
        return new ReviewStateDelegate(reviewState).isReviewFailed();
    }

    @Override
    public boolean isPassReview() {
        return new ReviewStateDelegate(reviewState).isPassReview();
    }
}
