package com.wellatro.ad.data;

import android.text.TextUtils;

import com.wellatro.ad.bean.SNMonitorBean;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.base.BaseSdkAdData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad card of the news lists and article pages, also the base of the splash, pull-to-refresh
 * and blossom ad configs. The columns below are stored by AdvertisementCardDao; the monitor URL
 * arrays are kept in the database as JSON array strings and rebuilt with convertStringArray.
 */
public class AdvertisementCard extends Card implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long colId;
    private long aid;
    private String eid;
    private String tid;
    private String adsFrom;
    private String ex;
    private String clickMonitorUrlsStr;
    private String viewMonitorUrlsStr;
    private String dspName;
    private String adMessage;
    private int template;
    private int externalApp;
    private int showShare;
    private int playSound;
    private int reportEvent;
    private int adDuration;
    private String imageUrl;
    private String localImageFilePath;
    private String deeplinkUrl;
    private String hybridContentString;
    private int type;
    private String clickUrl;
    private String adChannelId;
    private String adChannelName;
    private String adChannelType;
    private String adChannelImage;
    private String docId;
    private String miniProgramId;
    private String miniProgramPath;
    private boolean specialFreqCtrl;
    private int remainingViewNum;
    private String action;
    private String actionParams;
    private long startTime;
    private long expireTime;
    private String packageName;
    private int downloadStatus;
    private int downloadProgress;
    private String newDownloadId;
    private long downloadFinishTime;
    private String event;
    private int startAppStore;
    private String stiMonitorUrlStr;
    private String fidMonitorUrlStr;
    private String fiiMonitorUrlStr;
    private String apkChannel;
    private String appRef;
    private String appClientId;
    private String appSignature;
    private String nonce;
    private String touTiaoId;
    private int position;
    private String snMonitorUrlJson;

    // Monitor URLs (third-party tracking), parsed from the card JSON.
    public String[] viewMonitorUrls;
    public String[] clickMonitorUrls;
    public String[] playMonitorUrls;
    public String[] finishMonitorUrls;
    public String[] firstMonitorUrls;
    public String[] midMonitorUrls;
    public String[] thirdMonitorUrls;
    public String[] s5MonitorUrls;
    public String[] s15MonitorUrls;
    public String[] s30MonitorUrls;
    public String[] startDownloadMonitorUrls;
    public String[] finishDownloadMonitorUrls;
    public String[] startInstallMonitorUrls;
    public String[] finishInstallMonitorUrls;
    public ArrayList<SNMonitorBean> snMonitorUrls = new ArrayList<>();

    // Display fields of the feed and article templates.
    public String summary;
    public String source;
    public String[] image_urls;
    public String[] multiUrls;
    public String[] multipleTitles;
    public String[] multi_headlines;
    public String[] multi_subtitles;
    public String[] subtitle_urls;
    public String[] bottomImageUrls;
    public String actionDescription;
    public String actionUrl;
    public String huodongButtonName;
    public String huodongButtonDesc;
    public String huodongIconUrl;
    public String huodongFormUrl;
    public String adTag;
    public boolean noAdTag;
    public String flagColor;
    public String gifUrl;
    public String videoUrl;
    public int video_type;
    public int videoDuration;
    public boolean videoAutoPlay;
    public boolean isAutoplay;
    public String subTitle;
    public String mutuallyCount;
    public int button_type;
    public String UI_type;
    public int width;
    public int height;
    public String businessCenter;
    public double distance = -1;
    public double latitude;
    public double longitude;
    public String locationInfo;
    public String phoneNumber;
    public String click_url_bottom;
    public String origin_click_url_bottom;
    public String docSource;
    public String wemediaId;
    public String audioSrc;
    public String appName;
    public String categoryName;
    public String iconUrl;
    /**
     * The downloaded background image of a scroll (window) ad.
     */
    public String backgroundImagePath;
    public List<ImageTagEntity> tags;
    public ArrayList<MultiClickTypeEntity> multiClickType = new ArrayList<>();

    // Report state of one showing of the card.
    public long viewId;
    public int viewno;
    public int viewType;
    public boolean shouldResetViewId;
    public int session;
    public String mContentDocId;
    public int allNum;
    public int viewedNum;
    public int currentPosition;
    public long loadingTime;
    public boolean isScaleAd;
    public boolean accessDeepLink = true;
    /**
     * -1 until an app-store launch was tried; then it overrides startAppStore in download reports.
     */
    public int startAppStoreStatus = -1;

    // Third-party and SDK ads.
    public ThirdAdData thirdAdData;
    public String thirdAdClickUrl;
    public boolean thirdAdHasExpose;
    public String conversionLink;
    public int interactType;
    public int sdkType;
    /**
     * The SDK ad object stays in memory only; it is not written with the card.
     */
    public transient BaseSdkAdData touTiaoAdData;
    public AdvertisementCard optionalAdsCard;

    public HybridContent mHybridContent;

    public AdvertisementCard() {
        cType = "advertisement";
    }

    /**
     * One area of an ad with several click areas (splash, gallery and carousel templates).
     */
    public static class MultiClickTypeEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        public int clickType;
        public String url;
        public String deepLinkUrl;
        public String channelId;
        public String channelName;
        public String channelType;
        public String channelImage;
        public String docId;
        public String video;
        public String imageUrl;
        public String title;
        public String summary;
        public int width;
        public int height;
        public List<ImageTagEntity> tags = new ArrayList<>();

        static MultiClickTypeEntity fromJSON(JSONObject json) {
            MultiClickTypeEntity entity = new MultiClickTypeEntity();
            entity.clickType = json.optInt("clickType", json.optInt("type", 0));
            entity.url = json.optString("click_url", json.optString("url"));
            entity.deepLinkUrl = json.optString("deepLinkUrl");
            entity.channelId = json.optString("channel_id");
            entity.channelName = json.optString("channel_name");
            entity.channelType = json.optString("channel_type");
            entity.channelImage = json.optString("channel_image");
            entity.docId = json.optString("docid");
            entity.video = json.optString("videoUrl", null);
            entity.imageUrl = json.optString("img_url", json.optString("image"));
            entity.title = json.optString("title");
            entity.summary = json.optString("summary");
            entity.width = json.optInt("width");
            entity.height = json.optInt("height");
            entity.tags = ImageTagEntity.listFromJSON(json.optJSONArray("tags"));
            return entity;
        }
    }

    /**
     * A text tag placed on an ad picture; x and y are fractions of the picture's width and height.
     */
    public static class ImageTagEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        public float x;
        public float y;
        public String content;
        /**
         * "right" puts the tag's text on the right of its point; anything else on the left.
         */
        public String direction;
        public String linkUrl;

        static List<ImageTagEntity> listFromJSON(JSONArray array) {
            List<ImageTagEntity> list = new ArrayList<>();
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                ImageTagEntity tag = new ImageTagEntity();
                tag.x = (float) json.optDouble("x", 0);
                tag.y = (float) json.optDouble("y", 0);
                tag.content = json.optString("content");
                tag.direction = json.optString("direction");
                tag.linkUrl = json.optString("linkUrl");
                list.add(tag);
            }
            return list;
        }
    }

    /**
     * The parsed "hybrid_content" of an ad whose landing page is rendered by H5 with local images.
     */
    public static class HybridContent implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<String> h5_image_url = new ArrayList<>();
        public String h5_tpl_id;
        public String webview_bgc;
        public String webview_bg;
        public int is_full_screen;
    }

    public static AdvertisementCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdvertisementCard card = new AdvertisementCard();
        card.parseAdFields(json);
        return card;
    }

    @Override
    public Card createFrom(JSONObject cardJson) {
        return fromJSON(cardJson);
    }

    protected void parseAdFields(JSONObject json) {
        Card.fromJson(this, json);
        summary = json.optString("summary");
        source = json.optString("source");

        aid = json.optLong("aid", -1L);
        eid = json.optString("eid");
        tid = json.optString("tid");
        ex = json.optString("ex");
        adsFrom = json.optString("adsfrom", null);
        dspName = json.optString("dspname");
        adMessage = json.optString("adMessage");
        template = json.optInt("template", 0);
        type = json.optInt("type", 0);
        clickUrl = json.optString("click_url", url);
        deeplinkUrl = json.optString("deepLinkUrl");
        imageUrl = json.optString("img_url", image);
        packageName = json.optString("pn");
        startAppStore = json.optInt("startAppStore", 0);
        reportEvent = json.optBoolean("report", false) ? 1 : 0;
        externalApp = json.optBoolean("externalApp", true) ? 1 : 0;
        showShare = json.optInt("show_share", 1);
        playSound = json.optInt("play_sound", 1);
        adDuration = json.optInt("duration", 0);
        startTime = json.optLong("startTime", 0L);
        expireTime = json.optLong("expireTime", -1L);
        position = json.optInt("position", 0);
        adChannelId = json.optString("channel_id");
        adChannelName = json.optString("channel_name");
        adChannelType = json.optString("channel_type");
        adChannelImage = json.optString("channel_image");
        docId = json.optString("docid");
        miniProgramId = json.optString("mini_program_id");
        miniProgramPath = json.optString("mini_program_path");
        action = json.optString("action");
        actionParams = json.optString("actionParams");
        apkChannel = json.optString("apkChannel");
        appRef = json.optString("appRef");
        appClientId = json.optString("appClientId");
        appSignature = json.optString("appSignature");
        nonce = json.optString("nonce");

        viewMonitorUrls = extractStringArray(json, "viewMonitorUrls", true);
        viewMonitorUrlsStr = getJsonArrayStr(json.optJSONArray("viewMonitorUrls"));
        clickMonitorUrls = extractStringArray(json, "clickMonitorUrls", true);
        clickMonitorUrlsStr = getJsonArrayStr(json.optJSONArray("clickMonitorUrls"));
        playMonitorUrls = extractStringArray(json, "playMonitorUrls", true);
        finishMonitorUrls = extractStringArray(json, "finishMonitorUrls", true);
        firstMonitorUrls = extractStringArray(json, "firstMonitorUrls", true);
        midMonitorUrls = extractStringArray(json, "midMonitorUrls", true);
        thirdMonitorUrls = extractStringArray(json, "thirdMonitorUrls", true);
        s5MonitorUrls = extractStringArray(json, "s5MonitorUrls", true);
        s15MonitorUrls = extractStringArray(json, "s15MonitorUrls", true);
        s30MonitorUrls = extractStringArray(json, "s30MonitorUrls", true);
        snMonitorUrls = extractSNMonitorArray(json, "sNMonitorUrls");
        snMonitorUrlJson = getJsonArrayStr(json.optJSONArray("sNMonitorUrls"));
        startDownloadMonitorUrls = extractStringArray(json, "startDownloadMonitorUrls", true);
        stiMonitorUrlStr = getJsonArrayStr(json.optJSONArray("startDownloadMonitorUrls"));
        finishDownloadMonitorUrls = extractStringArray(json, "finishDownloadMonitorUrls", true);
        fidMonitorUrlStr = getJsonArrayStr(json.optJSONArray("finishDownloadMonitorUrls"));
        startInstallMonitorUrls = extractStringArray(json, "startInstallMonitorUrls", true);
        finishInstallMonitorUrls = extractStringArray(json, "finishInstallMonitorUrls", true);
        fiiMonitorUrlStr = getJsonArrayStr(json.optJSONArray("finishInstallMonitorUrls"));

        image_urls = extractStringArray(json, "image_urls", false);
        multiUrls = extractStringArray(json, "multi_urls", false);
        multipleTitles = extractStringArray(json, "multi_titles", false);
        multi_headlines = extractStringArray(json, "multi_headlines", false);
        multi_subtitles = extractStringArray(json, "multi_subtitles", false);
        subtitle_urls = extractStringArray(json, "subtitle_urls", false);
        bottomImageUrls = extractStringArray(json, "bottom_image_urls", false);
        actionDescription = json.optString("actionDesc");
        actionUrl = json.optString("actionUrl");
        huodongButtonName = json.optString("actionName");
        huodongIconUrl = json.optString("actionIcon");
        huodongButtonDesc = json.optString("actionButtonDesc");
        huodongFormUrl = json.optString("formUrl");
        adTag = json.optString("tag");
        noAdTag = json.optInt("no_flag", 0) == 1;
        flagColor = json.optString("flagColor");
        gifUrl = json.optString("gifUrl");
        videoUrl = json.optString("videoUrl");
        video_type = json.optInt("video_type", 0);
        videoDuration = json.optInt("videoDuration", 0);
        videoAutoPlay = json.optBoolean("videoAutoPlay", false);
        isAutoplay = json.optBoolean("autoplay", false);
        subTitle = json.optString("subTitle");
        mutuallyCount = json.optString("mutuallyCount");
        button_type = json.optInt("button_type", 0);
        UI_type = json.optString("UI_type");
        width = json.optInt("width", 0);
        height = json.optInt("height", 0);
        businessCenter = json.optString("businessCenter");
        distance = json.optDouble("distance", -1);
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
        locationInfo = json.optString("locationInfo");
        phoneNumber = json.optString("phoneNumber");
        origin_click_url_bottom = json.optString("click_url_bottom");
        click_url_bottom = origin_click_url_bottom;
        docSource = json.optString("doc_source");
        wemediaId = json.optString("wemediaId");
        audioSrc = json.optString("audioSrc");
        appName = json.optString("appName");
        categoryName = json.optString("categoryName");
        iconUrl = json.optString("iconUrl");
        conversionLink = json.optString("conversionLink");
        interactType = json.optInt("interactType", 0);
        thirdAdClickUrl = clickUrl;
        tags = ImageTagEntity.listFromJSON(json.optJSONArray("tags"));
        if (json.has("MultiClickType")) {
            multiClickType = toMultiClickType(json.optJSONArray("MultiClickType"));
        }
        hybridContentString = parseHybridContent(this, json.optJSONObject("hybrid_content"));

        JSONObject extra = json.optJSONObject("extraField");
        if (extra != null) {
            specialFreqCtrl = getExtraBooleanField(extra.optString("specialFreqCtrl"), false);
            remainingViewNum = getExtraIntField(extra.optString("remainingViewNum"), 0);
        }
    }

    /**
     * A card only used to report the click of the "special selling" entry of the profile page.
     */
    public static AdvertisementCard fakeBestSellingAdCard() {
        AdvertisementCard card = new AdvertisementCard();
        card.setAid(-1L);
        card.setTemplate(0);
        card.setExpireTime(-1L);
        return card;
    }

    /**
     * An expireTime of -1 never expires; otherwise the card is valid until the server time passes
     * it.
     */
    public boolean isNotExpired() {
        long expire = getExpireTime();
        if (expire == -1) {
            return true;
        }
        return expire >= TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
    }

    @Override
    public void copyContent(Card card, boolean isKeepLocalInfo) {
        super.copyContent(card, isKeepLocalInfo);
        if (!(card instanceof AdvertisementCard)) {
            return;
        }
        AdvertisementCard other = (AdvertisementCard) card;
        setAid(other.getAid());
        setEid(other.getEid());
        setTid(other.getTid());
        setAdsFrom(other.getAdsFrom());
        setEx(other.getEx());
        setDspName(other.getDspName());
        setAdMessage(other.getAdMessage());
        setTemplate(other.getTemplate());
        setExternalApp(other.getExternalApp());
        setShowShare(other.getShowShare());
        setPlaySound(other.getPlaySound());
        setReportEvent(other.getReportEvent());
        setAdDuration(other.getAdDuration());
        setImageUrl(other.getImageUrl());
        setDeeplinkUrl(other.getDeeplinkUrl());
        setHybridContentString(other.getHybridContentString());
        setType(other.getType());
        setClickUrl(other.getClickUrl());
        setAdChannelId(other.getAdChannelId());
        setAdChannelName(other.getAdChannelName());
        setAdChannelType(other.getAdChannelType());
        setAdChannelImage(other.getAdChannelImage());
        setDocId(other.getDocId());
        setMiniProgramId(other.getMiniProgramId());
        setMiniProgramPath(other.getMiniProgramPath());
        setSpecialFreqCtrl(other.getSpecialFreqCtrl());
        setRemainingViewNum(other.getRemainingViewNum());
        setAction(other.getAction());
        setActionParams(other.getActionParams());
        setStartTime(other.getStartTime());
        setExpireTime(other.getExpireTime());
        setPackageName(other.getPackageName());
        setStartAppStore(other.getStartAppStore());
        setPosition(other.getPosition());
        setClickMonitorUrlsStr(other.getClickMonitorUrlsStr());
        setViewMonitorUrlsStr(other.getViewMonitorUrlsStr());
        setStiMonitorUrlStr(other.getStiMonitorUrlStr());
        setFidMonitorUrlStr(other.getFidMonitorUrlStr());
        setFiiMonitorUrlStr(other.getFiiMonitorUrlStr());
        viewMonitorUrls = other.viewMonitorUrls;
        clickMonitorUrls = other.clickMonitorUrls;
        playMonitorUrls = other.playMonitorUrls;
        finishMonitorUrls = other.finishMonitorUrls;
        firstMonitorUrls = other.firstMonitorUrls;
        midMonitorUrls = other.midMonitorUrls;
        thirdMonitorUrls = other.thirdMonitorUrls;
        s5MonitorUrls = other.s5MonitorUrls;
        s15MonitorUrls = other.s15MonitorUrls;
        s30MonitorUrls = other.s30MonitorUrls;
        snMonitorUrls = other.snMonitorUrls;
        startDownloadMonitorUrls = other.startDownloadMonitorUrls;
        finishDownloadMonitorUrls = other.finishDownloadMonitorUrls;
        startInstallMonitorUrls = other.startInstallMonitorUrls;
        finishInstallMonitorUrls = other.finishInstallMonitorUrls;
        summary = other.summary;
        source = other.source;
        image_urls = other.image_urls;
        multiUrls = other.multiUrls;
        multipleTitles = other.multipleTitles;
        actionDescription = other.actionDescription;
        actionUrl = other.actionUrl;
        huodongButtonName = other.huodongButtonName;
        adTag = other.adTag;
        noAdTag = other.noAdTag;
        videoUrl = other.videoUrl;
        video_type = other.video_type;
        videoDuration = other.videoDuration;
        width = other.width;
        height = other.height;
        tags = other.tags;
        multiClickType = other.multiClickType;
        mHybridContent = other.mHybridContent;
        optionalAdsCard = other.optionalAdsCard;
        thirdAdClickUrl = other.thirdAdClickUrl;
        if (isKeepLocalInfo) {
            setColId(other.getColId());
            setLocalImageFilePath(other.getLocalImageFilePath());
            setDownloadStatus(other.getDownloadStatus());
            setDownloadProgress(other.getDownloadProgress());
            setNewDownloadId(other.getNewDownloadId());
            viewId = other.viewId;
            viewno = other.viewno;
            viewType = other.viewType;
        }
    }

    /**
     * The ad data handed to H5 pages that ask for the current ad; null without hybrid content.
     */
    public JSONObject toHybridAdJSON() {
        if (TextUtils.isEmpty(getHybridContentString())) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ex", getEx());
            jsonObject.put("aid", getAid());
            jsonObject.put("template", getTemplate());
            jsonObject.put("end_time", getExpireTime());
            jsonObject.put("play_sound", getPlaySound());
            jsonObject.put("hybrid_content", new JSONObject(getHybridContentString()));
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The ad data handed to the web page's JS interface.
     */
    public JSONObject toExternalJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("aid", getAid());
        json.put("tid", getTid());
        json.put("eid", getEid());
        json.put("ex", getEx());
        json.put("template", getTemplate());
        json.put("adsfrom", getAdsFrom());
        json.put("dspname", getDspName());
        json.put("pn", getPackageName());
        json.put("click_url", getClickUrl());
        json.put("title", title);
        return json;
    }

    public String getSource() {
        return source;
    }

    public List<ImageTagEntity> getTags() {
        return tags;
    }

    public BaseSdkAdData getTouTiaoAdData() {
        return touTiaoAdData;
    }

    /**
     * Fills mHybridContent from json, or from the stored hybridContentString when json is null,
     * and returns the string form to store. mHybridContent is never left null.
     */
    public static String parseHybridContent(AdvertisementCard card, JSONObject json) {
        if (json == null && card != null && !TextUtils.isEmpty(card.getHybridContentString())) {
            try {
                json = new JSONObject(card.getHybridContentString());
            } catch (JSONException e) {
                json = null;
            }
        }
        HybridContent content = new HybridContent();
        if (json != null) {
            content.h5_tpl_id = json.optString("h5_tpl_id");
            content.webview_bgc = json.optString("webview_bgc");
            content.webview_bg = json.optString("webview_bg");
            content.is_full_screen = json.optInt("is_full_screen", 0);
            String[] urls = extractStringArray(json, "h5_image_url", false);
            if (urls != null) {
                for (String url : urls) {
                    content.h5_image_url.add(url);
                }
            }
        }
        if (card != null) {
            card.mHybridContent = content;
        }
        return json == null ? null : json.toString();
    }

    /**
     * Reads a JSON string array. With removeEmpty, empty and "null" entries are dropped. A missing
     * key gives null.
     */
    public static String[] extractStringArray(JSONObject json, String key, boolean removeEmpty) {
        if (json == null) {
            return null;
        }
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i);
            if (removeEmpty && (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value))) {
                continue;
            }
            list.add(value);
        }
        return list.toArray(new String[0]);
    }

    public static ArrayList<SNMonitorBean> extractSNMonitorArray(JSONObject json, String key) {
        ArrayList<SNMonitorBean> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            SNMonitorBean bean = SNMonitorBean.fromJson(array.optJSONObject(i));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The stored form of a URL array; null for a missing array.
     */
    public static String getJsonArrayStr(JSONArray array) {
        return array == null ? null : array.toString();
    }

    /**
     * Rebuilds a URL array from its stored JSON array string; null or invalid text gives an empty
     * array.
     */
    public static String[] convertStringArray(String str) {
        if (TextUtils.isEmpty(str)) {
            return new String[0];
        }
        try {
            JSONArray array = new JSONArray(str);
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.optString(i);
            }
            return result;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    public static ArrayList<MultiClickTypeEntity> toMultiClickType(JSONArray array) {
        ArrayList<MultiClickTypeEntity> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                list.add(MultiClickTypeEntity.fromJSON(json));
            }
        }
        return list;
    }

    public static ArrayList<MultiClickTypeEntity> stringToMultiClickType(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        try {
            return toMultiClickType(new JSONArray(str));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Server-side "extraField" values arrive as strings: "true"/"1" are true.
     */
    public static boolean getExtraBooleanField(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static int getExtraIntField(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Fills the timestamp macro of a click URL when the ad is parsed, so the URL keeps the time the
     * ad was delivered.
     */
    public static String preReplaceMacro(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }

    public Long getColId() {
        return colId;
    }

    public void setColId(Long colId) {
        this.colId = colId;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAdsFrom() {
        return adsFrom;
    }

    public void setAdsFrom(String adsFrom) {
        this.adsFrom = adsFrom;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public String getClickMonitorUrlsStr() {
        return clickMonitorUrlsStr;
    }

    public void setClickMonitorUrlsStr(String clickMonitorUrlsStr) {
        this.clickMonitorUrlsStr = clickMonitorUrlsStr;
    }

    public String getViewMonitorUrlsStr() {
        return viewMonitorUrlsStr;
    }

    public void setViewMonitorUrlsStr(String viewMonitorUrlsStr) {
        this.viewMonitorUrlsStr = viewMonitorUrlsStr;
    }

    public String getDspName() {
        return dspName;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public String getAdMessage() {
        return adMessage;
    }

    public void setAdMessage(String adMessage) {
        this.adMessage = adMessage;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getExternalApp() {
        return externalApp;
    }

    public void setExternalApp(int externalApp) {
        this.externalApp = externalApp;
    }

    public int getShowShare() {
        return showShare;
    }

    public void setShowShare(int showShare) {
        this.showShare = showShare;
    }

    public int getPlaySound() {
        return playSound;
    }

    public void setPlaySound(int playSound) {
        this.playSound = playSound;
    }

    public int getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(int reportEvent) {
        this.reportEvent = reportEvent;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public void setAdDuration(int adDuration) {
        this.adDuration = adDuration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImageFilePath() {
        return localImageFilePath;
    }

    public void setLocalImageFilePath(String localImageFilePath) {
        this.localImageFilePath = localImageFilePath;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public String getHybridContentString() {
        return hybridContentString;
    }

    public void setHybridContentString(String hybridContentString) {
        this.hybridContentString = hybridContentString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public String getAdChannelName() {
        return adChannelName;
    }

    public void setAdChannelName(String adChannelName) {
        this.adChannelName = adChannelName;
    }

    public String getAdChannelType() {
        return adChannelType;
    }

    public void setAdChannelType(String adChannelType) {
        this.adChannelType = adChannelType;
    }

    public String getAdChannelImage() {
        return adChannelImage;
    }

    public void setAdChannelImage(String adChannelImage) {
        this.adChannelImage = adChannelImage;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public boolean getSpecialFreqCtrl() {
        return specialFreqCtrl;
    }

    public void setSpecialFreqCtrl(boolean specialFreqCtrl) {
        this.specialFreqCtrl = specialFreqCtrl;
    }

    public int getRemainingViewNum() {
        return remainingViewNum;
    }

    public void setRemainingViewNum(int remainingViewNum) {
        this.remainingViewNum = remainingViewNum;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getNewDownloadId() {
        return newDownloadId;
    }

    public void setNewDownloadId(String newDownloadId) {
        this.newDownloadId = newDownloadId;
    }

    public long getDownloadFinishTime() {
        return downloadFinishTime;
    }

    public void setDownloadFinishTime(long downloadFinishTime) {
        this.downloadFinishTime = downloadFinishTime;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getStartAppStore() {
        return startAppStore;
    }

    public void setStartAppStore(int startAppStore) {
        this.startAppStore = startAppStore;
    }

    public String getStiMonitorUrlStr() {
        return stiMonitorUrlStr;
    }

    public void setStiMonitorUrlStr(String stiMonitorUrlStr) {
        this.stiMonitorUrlStr = stiMonitorUrlStr;
    }

    public String getFidMonitorUrlStr() {
        return fidMonitorUrlStr;
    }

    public void setFidMonitorUrlStr(String fidMonitorUrlStr) {
        this.fidMonitorUrlStr = fidMonitorUrlStr;
    }

    public String getFiiMonitorUrlStr() {
        return fiiMonitorUrlStr;
    }

    public void setFiiMonitorUrlStr(String fiiMonitorUrlStr) {
        this.fiiMonitorUrlStr = fiiMonitorUrlStr;
    }

    public String getApkChannel() {
        return apkChannel;
    }

    public void setApkChannel(String apkChannel) {
        this.apkChannel = apkChannel;
    }

    public String getAppRef() {
        return appRef;
    }

    public void setAppRef(String appRef) {
        this.appRef = appRef;
    }

    public String getAppClientId() {
        return appClientId;
    }

    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getSnMonitorUrlJson() {
        return snMonitorUrlJson;
    }

    public void setSnMonitorUrlJson(String snMonitorUrlJson) {
        this.snMonitorUrlJson = snMonitorUrlJson;
    }

    public String getTouTiaoId() {
        return touTiaoId;
    }

    public void setTouTiaoId(String touTiaoId) {
        this.touTiaoId = touTiaoId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    public String toString() {
        return "AdvertisementCard{aid=" + aid + ", tid=" + tid + ", template=" + template + "}";
    }
}
