/*
 * Holds one splash-screen ad and builds it from a server JSON object. fromJSON fills a fresh
 * instance in a fixed order: the start and end times first, then scalar fields with defaults, then
 * the click-target fields chosen by type, then the correlated ad and the extra fields. Any
 * exception along the way is logged, and the partly filled instance is still returned. Each
 * monitor URL list is kept twice: as an inherited array for use, and as JSON-array text for
 * storage. The long constructor restores an instance from that text and those plain values.
 * isNotExpired compares endTime with server time, equals compares only aid, and toJSONObject
 * writes a subset of the fields back out as JSON.
 */
package com.wellatro.ad.data;

import android.text.TextUtils;

import com.wellatro.ad.bean.SNMonitorBean;
import com.wellatro.ad.util.SplashScreenDbUtil;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A splash ad record that is both an AdvertisementCard and Serializable. Most fields mirror a JSON
 * key read in fromJSON, and several fields come in two forms (an array and a string) that callers
 * must keep in step.
 */
public class SplashScreenConfig extends AdvertisementCard implements Serializable {

    /**
     * Serialized instances carry this value, so changing it makes earlier serialized data fail to
     * deserialize.
     */
    private static final long serialVersionUID = 24L;
    /**
     * Candidate values for displayType. fromJSON defaults displayType to 0, which matches neither
     * constant when the key is absent.
     */
    public static final int DISPLAY_TYPE_REALTIME = 1;
    public static final int DISPLAY_TYPE_PRELOAD = 2;

    public static String TAG = SplashScreenConfig.class.getSimpleName();

    /**
     * Epoch milliseconds produced by parseDateTime.
     */
    private long startTime;
    /**
     * Epoch milliseconds. A value of -1 makes isNotExpired return true whatever the clock says.
     */
    private long endTime;
    /**
     * Written by fromJSON from full_screen and read by toJSONObject. The private fullScreen field
     * below is the one the long constructor and getFullScreen use, so the two are not kept in
     * sync.
     */
    public int isFullScreen = 0;
    private int max;
    private int adDuration;
    private int reportEvent;
    /**
     * Selects which click-target fields fromJSON reads: 0 click url, 1 ad channel, 2 doc id, 3
     * panorama, 4 mini program. Any other value, including the default -1, fills none of them.
     */
    private int type;
    private String clickUrl;
    private String adChannelId;
    private String adChannelName;
    private String adChannelType;
    private String docId;
    private String bgColor;
    private String miniProgramId;
    private String miniProgramPath;
    private String videoUrl;
    private String videoLocalPath;
    private String panoramaUrl;
    private String codeSiteUrl;
    private boolean isCache;
    public boolean isPushSplash = false;
    private boolean specialFreqCtrl;
    private int remainingViewNum;
    private String adChannelImage;
    private int splashDuration;
    private double displayProbability;
    private int imageDuration;// 图片展示时长
    private int progressBar;
    private int screenType;
    private int hideSplashImage;
    private int noFlag;
    private int zoomTime;
    private int fullScreen;
    private int displayType;

    /**
     * Boxed so it can stay null until a storage id is assigned through the Long constructor or
     * setColId.
     */
    private Long colId;
    private long aid;
    private String eid;
    private String tid;
    private String adsFrom;
    private String ex;
    /**
     * JSON-array text of the inherited clickMonitorUrls array, stored alongside it so the list can
     * be persisted as a single string. viewMonitorUrlsStr pairs with viewMonitorUrls the same way.
     */
    private String clickMonitorUrlsStr;
    private String viewMonitorUrlsStr;
    private String dspName;
    private String adMessage;
    private int template;
    private int externalApp;
    private int showShare;
    private int playSound;
    private String imageUrl;
    private String localImageFilePath;
    private String deeplinkUrl;
    private String hybridContentString;
    private String action;
    private String actionParams;
    private int displayCount;
    private int isValid;
    /**
     * Ad parsed from the correlatedAd JSON text by parseScaleAd. It stays null when correlatedAd
     * is empty or fails to parse.
     */
    public AdvertisementCard scaleAd;

    public HashMap<String, String> multiVideoLocalPath = new HashMap<>();// <url, path>

    /**
     * The play, first, mid, third and finish strings here are JSON-array text paired with the
     * inherited arrays of the same stem, filled together in fromJSON.
     */
    private String playMonitorUrlStr;
    private String firstMonitorUrlStr;
    private String midMonitorUrlStr;
    private String thirdMonitorUrlStr;
    private String finishMonitorUrlStr;
    // 5/15/30s监测链接
    private String s5MonitorUrlStr;
    private String s15MonitorUrlStr;
    private String s30MonitorUrlStr;
    /**
     * Parsed form of the sNMonitorUrls array. snMonitorUrlJson keeps its raw text.
     */
    public ArrayList<SNMonitorBean> snMonitorUrls = new ArrayList<>();
    private String snMonitorUrlJson;// 把多组监测链接转为jsonArray
    private String correlatedAd;// 关联广告
    private String multiClickTypeStr;
    private String zipLocalPath;

    /**
     * Leaves every field at its Java default; fromJSON relies on this and then overwrites fields
     * one by one.
     */
    public SplashScreenConfig() {
    }

    public SplashScreenConfig(Long colId) {
        this.colId = colId;
    }

    /**
     * Assigns each argument to the field of the same name without parsing or defaults. Only the
     * string forms of the monitor lists are set here, so the inherited arrays, snMonitorUrls,
     * scaleAd and multiClickType stay unset, and full-screen state goes to fullScreen rather than
     * isFullScreen.
     */
    public SplashScreenConfig(Long colId, long aid, String eid, String tid, String adsFrom, String ex,
                              String clickMonitorUrlsStr, String viewMonitorUrlsStr, String dspName, String adMessage,
                              int template, int externalApp, int showShare, int playSound, int reportEvent, int adDuration,
                              String imageUrl, String localImageFilePath, String deeplinkUrl, String hybridContentString,
                              int type, String clickUrl, String adChannelId, String adChannelName, String adChannelType,
                              String adChannelImage, String docId, String miniProgramId, String miniProgramPath,
                              boolean specialFreqCtrl, int remainingViewNum, String action, String actionParams, long startTime,
                              long endTime, int max, int displayCount, int isValid, int fullScreen, int splashDuration,
                              int displayType, double displayProbability, String videoUrl, String videoLocalPath, int noFlag,
                              int screenType, String panoramaUrl, boolean isCache, int imageDuration, String playMonitorUrlStr,
                              String firstMonitorUrlStr, String midMonitorUrlStr, String thirdMonitorUrlStr,
                              String finishMonitorUrlStr, String s5MonitorUrlStr, String s15MonitorUrlStr,
                              String s30MonitorUrlStr, String snMonitorUrlJson, int progressBar, String bgColor,
                              int hideSplashImage, String correlatedAd, int zoomTime, String multiClickTypeStr, String codeSiteUrl, String zipLocalPath) {
        this.colId = colId;
        this.aid = aid;
        this.eid = eid;
        this.tid = tid;
        this.adsFrom = adsFrom;
        this.ex = ex;
        this.clickMonitorUrlsStr = clickMonitorUrlsStr;
        this.viewMonitorUrlsStr = viewMonitorUrlsStr;
        this.dspName = dspName;
        this.adMessage = adMessage;
        this.template = template;
        this.externalApp = externalApp;
        this.showShare = showShare;
        this.playSound = playSound;
        this.reportEvent = reportEvent;
        this.adDuration = adDuration;
        this.imageUrl = imageUrl;
        this.localImageFilePath = localImageFilePath;
        this.deeplinkUrl = deeplinkUrl;
        this.hybridContentString = hybridContentString;
        this.type = type;
        this.clickUrl = clickUrl;
        this.adChannelId = adChannelId;
        this.adChannelName = adChannelName;
        this.adChannelType = adChannelType;
        this.adChannelImage = adChannelImage;
        this.docId = docId;
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
        this.specialFreqCtrl = specialFreqCtrl;
        this.remainingViewNum = remainingViewNum;
        this.action = action;
        this.actionParams = actionParams;
        this.startTime = startTime;
        this.endTime = endTime;
        this.max = max;
        this.displayCount = displayCount;
        this.isValid = isValid;
        this.fullScreen = fullScreen;
        this.splashDuration = splashDuration;
        this.displayType = displayType;
        this.displayProbability = displayProbability;
        this.videoUrl = videoUrl;
        this.videoLocalPath = videoLocalPath;
        this.noFlag = noFlag;
        this.screenType = screenType;
        this.panoramaUrl = panoramaUrl;
        this.isCache = isCache;
        this.imageDuration = imageDuration;
        this.playMonitorUrlStr = playMonitorUrlStr;
        this.firstMonitorUrlStr = firstMonitorUrlStr;
        this.midMonitorUrlStr = midMonitorUrlStr;
        this.thirdMonitorUrlStr = thirdMonitorUrlStr;
        this.finishMonitorUrlStr = finishMonitorUrlStr;
        this.s5MonitorUrlStr = s5MonitorUrlStr;
        this.s15MonitorUrlStr = s15MonitorUrlStr;
        this.s30MonitorUrlStr = s30MonitorUrlStr;
        this.snMonitorUrlJson = snMonitorUrlJson;
        this.progressBar = progressBar;
        this.bgColor = bgColor;
        this.hideSplashImage = hideSplashImage;
        this.correlatedAd = correlatedAd;
        this.zoomTime = zoomTime;
        this.multiClickTypeStr = multiClickTypeStr;
        this.codeSiteUrl = codeSiteUrl;
        this.zipLocalPath = zipLocalPath;
    }

    @Override
    public Long getColId() {
        return colId;
    }

    @Override
    public void setColId(Long colId) {
        this.colId = colId;
    }

    @Override
    public long getAid() {
        return aid;
    }

    @Override
    public void setAid(long aid) {
        this.aid = aid;
    }

    @Override
    public String getEid() {
        return eid;
    }

    @Override
    public void setEid(String eid) {
        this.eid = eid;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String getAdsFrom() {
        return adsFrom;
    }

    @Override
    public void setAdsFrom(String adsFrom) {
        this.adsFrom = adsFrom;
    }

    @Override
    public String getEx() {
        return ex;
    }

    @Override
    public void setEx(String ex) {
        this.ex = ex;
    }

    @Override
    public String getClickMonitorUrlsStr() {
        return clickMonitorUrlsStr;
    }

    @Override
    public void setClickMonitorUrlsStr(String clickMonitorUrlsStr) {
        this.clickMonitorUrlsStr = clickMonitorUrlsStr;
    }

    @Override
    public String getViewMonitorUrlsStr() {
        return viewMonitorUrlsStr;
    }

    @Override
    public void setViewMonitorUrlsStr(String viewMonitorUrlsStr) {
        this.viewMonitorUrlsStr = viewMonitorUrlsStr;
    }

    @Override
    public String getDspName() {
        return dspName;
    }

    @Override
    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    @Override
    public String getAdMessage() {
        return adMessage;
    }

    @Override
    public void setAdMessage(String adMessage) {
        this.adMessage = adMessage;
    }

    @Override
    public int getTemplate() {
        return template;
    }

    @Override
    public void setTemplate(int template) {
        this.template = template;
    }

    @Override
    public int getExternalApp() {
        return externalApp;
    }

    @Override
    public void setExternalApp(int externalApp) {
        this.externalApp = externalApp;
    }

    @Override
    public int getShowShare() {
        return showShare;
    }

    @Override
    public void setShowShare(int showShare) {
        this.showShare = showShare;
    }

    @Override
    public int getPlaySound() {
        return playSound;
    }

    @Override
    public void setPlaySound(int playSound) {
        this.playSound = playSound;
    }

    @Override
    public int getReportEvent() {
        return reportEvent;
    }

    @Override
    public void setReportEvent(int reportEvent) {
        this.reportEvent = reportEvent;
    }

    @Override
    public int getAdDuration() {
        return adDuration;
    }

    @Override
    public void setAdDuration(int adDuration) {
        this.adDuration = adDuration;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getLocalImageFilePath() {
        return localImageFilePath;
    }

    @Override
    public void setLocalImageFilePath(String localImageFilePath) {
        this.localImageFilePath = localImageFilePath;
    }

    @Override
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    @Override
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    @Override
    public String getHybridContentString() {
        return hybridContentString;
    }

    @Override
    public void setHybridContentString(String hybridContentString) {
        this.hybridContentString = hybridContentString;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public String getAdChannelId() {
        return adChannelId;
    }

    @Override
    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    @Override
    public String getAdChannelName() {
        return adChannelName;
    }

    @Override
    public void setAdChannelName(String adChannelName) {
        this.adChannelName = adChannelName;
    }

    @Override
    public String getAdChannelType() {
        return adChannelType;
    }

    @Override
    public void setAdChannelType(String adChannelType) {
        this.adChannelType = adChannelType;
    }

    @Override
    public String getAdChannelImage() {
        return adChannelImage;
    }

    @Override
    public void setAdChannelImage(String adChannelImage) {
        this.adChannelImage = adChannelImage;
    }

    @Override
    public String getDocId() {
        return docId;
    }

    @Override
    public void setDocId(String docId) {
        this.docId = docId;
    }

    @Override
    public String getMiniProgramId() {
        return miniProgramId;
    }

    @Override
    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    @Override
    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    @Override
    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    @Override
    public boolean getSpecialFreqCtrl() {
        return specialFreqCtrl;
    }

    @Override
    public void setSpecialFreqCtrl(boolean specialFreqCtrl) {
        this.specialFreqCtrl = specialFreqCtrl;
    }

    @Override
    public int getRemainingViewNum() {
        return remainingViewNum;
    }

    @Override
    public void setRemainingViewNum(int remainingViewNum) {
        this.remainingViewNum = remainingViewNum;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getActionParams() {
        return actionParams;
    }

    @Override
    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Epoch milliseconds. -1 marks an ad that isNotExpired always accepts.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    /**
     * Returns the constructor-set fullScreen field, not isFullScreen, which fromJSON fills.
     */
    public int getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public void setSplashDuration(int splashDuration) {
        this.splashDuration = splashDuration;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public double getDisplayProbability() {
        return displayProbability;
    }

    public void setDisplayProbability(double displayProbability) {
        this.displayProbability = displayProbability;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public int getNoFlag() {
        return noFlag;
    }

    public void setNoFlag(int noFlag) {
        this.noFlag = noFlag;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }

    /**
     * True only when fromJSON read is_cache equal to 1, or a caller set it.
     */
    public boolean getIsCache() {
        return isCache;
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    /**
     * Defaults to 3000 in fromJSON when image_duration is absent.
     */
    public int getImageDuration() {
        return imageDuration;
    }

    public void setImageDuration(int imageDuration) {
        this.imageDuration = imageDuration;
    }

    public String getPlayMonitorUrlStr() {
        return playMonitorUrlStr;
    }

    public void setPlayMonitorUrlStr(String playMonitorUrlStr) {
        this.playMonitorUrlStr = playMonitorUrlStr;
    }

    public String getFirstMonitorUrlStr() {
        return firstMonitorUrlStr;
    }

    public void setFirstMonitorUrlStr(String firstMonitorUrlStr) {
        this.firstMonitorUrlStr = firstMonitorUrlStr;
    }

    public String getMidMonitorUrlStr() {
        return midMonitorUrlStr;
    }

    public void setMidMonitorUrlStr(String midMonitorUrlStr) {
        this.midMonitorUrlStr = midMonitorUrlStr;
    }

    public String getThirdMonitorUrlStr() {
        return thirdMonitorUrlStr;
    }

    public void setThirdMonitorUrlStr(String thirdMonitorUrlStr) {
        this.thirdMonitorUrlStr = thirdMonitorUrlStr;
    }

    public String getFinishMonitorUrlStr() {
        return finishMonitorUrlStr;
    }

    public void setFinishMonitorUrlStr(String finishMonitorUrlStr) {
        this.finishMonitorUrlStr = finishMonitorUrlStr;
    }

    public String getS5MonitorUrlStr() {
        return s5MonitorUrlStr;
    }

    public void setS5MonitorUrlStr(String s5MonitorUrlStr) {
        this.s5MonitorUrlStr = s5MonitorUrlStr;
    }

    public String getS15MonitorUrlStr() {
        return s15MonitorUrlStr;
    }

    public void setS15MonitorUrlStr(String s15MonitorUrlStr) {
        this.s15MonitorUrlStr = s15MonitorUrlStr;
    }

    public String getS30MonitorUrlStr() {
        return s30MonitorUrlStr;
    }

    public void setS30MonitorUrlStr(String s30MonitorUrlStr) {
        this.s30MonitorUrlStr = s30MonitorUrlStr;
    }

    @Override
    public String getSnMonitorUrlJson() {
        return snMonitorUrlJson;
    }

    @Override
    public void setSnMonitorUrlJson(String snMonitorUrlJson) {
        this.snMonitorUrlJson = snMonitorUrlJson;
    }

    public int getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(int progressBar) {
        this.progressBar = progressBar;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getHideSplashImage() {
        return hideSplashImage;
    }

    public void setHideSplashImage(int hideSplashImage) {
        this.hideSplashImage = hideSplashImage;
    }

    public String getCorrelatedAd() {
        return correlatedAd;
    }

    public void setCorrelatedAd(String correlatedAd) {
        this.correlatedAd = correlatedAd;
    }

    public int getZoomTime() {
        return zoomTime;
    }

    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }

    public String getMultiClickTypeStr() {
        return multiClickTypeStr;
    }

    public void setMultiClickTypeStr(String multiClickTypeStr) {
        this.multiClickTypeStr = multiClickTypeStr;
    }

    public String getCodeSiteUrl() {
        return codeSiteUrl;
    }

    public void setCodeSiteUrl(String codeSiteUrl) {
        this.codeSiteUrl = codeSiteUrl;
    }

    /**
     * Local path of a zip resource. It is set only through the constructor or this setter, since
     * fromJSON does not read it.
     */
    public String getZipLocalPath() {
        return zipLocalPath;
    }

    public void setZipLocalPath(String zipLocalPath) {
        this.zipLocalPath = zipLocalPath;
    }

    /**
     * Returns null only if the constructor itself throws. Otherwise it returns the instance even
     * when parsing stops early, so fields after the failure point keep their Java defaults. For
     * example, a missing start_time leaves everything except template and aid unset.
     */
    public static SplashScreenConfig fromJSON(JSONObject json) {
        SplashScreenConfig config = null;

        try {
            config = new SplashScreenConfig();

            // Set before any parsing so that an early failure still leaves template at 6. The
            // template key read later overwrites it, with the same default.
            config.template = 6;
            config.aid = JsonUtil.readLongFromJson(json, "aid", -1L);
            // Must run before the log line and the rest of the parsing. It throws when either time
            // is missing, which skips every later field.
            config.parseDateTime(json);
            Log.v(SplashScreenDbUtil.TAG,
                    "Parse one config: Start Time:" + config.startTime + " End Time:" + config.endTime);
            config.max = json.optInt("max", 0);
            // Milliseconds. A missing duration gives 5000.
            config.adDuration = json.optInt("duration", 5000);
            // The JSON boolean is stored as 1 or 0 so it fits the int field and the constructor's
            // int argument.
            config.reportEvent = json.optBoolean("report", false) ? 1 : 0;
            config.type = json.optInt("type", -1);
            config.tid = json.optString("tid");
            config.eid = json.optString("eid");
            config.ex = json.optString("ex");
            config.playSound = json.optInt("play_sound", 1);
            config.dspName = json.optString("dspname");
            // The true flag is passed to every extractStringArray call here. The paired
            // getJsonArrayStr call keeps the raw array text for the matching string field.
            config.viewMonitorUrls = AdvertisementCard.extractStringArray(json, "viewMonitorUrls", true);
            // 将Monitor.url数组以json形式字符串存起来，用于转换为Monitor.List
            config.viewMonitorUrlsStr = getJsonArrayStr(json.optJSONArray("viewMonitorUrls"));
            config.clickMonitorUrls = AdvertisementCard.extractStringArray(json, "clickMonitorUrls", true);
            config.clickMonitorUrlsStr = getJsonArrayStr(json.optJSONArray("clickMonitorUrls"));

            config.firstMonitorUrls = AdvertisementCard.extractStringArray(json, "firstMonitorUrls", true);
            config.firstMonitorUrlStr = getJsonArrayStr(json.optJSONArray("firstMonitorUrls"));
            config.midMonitorUrls = AdvertisementCard.extractStringArray(json, "midMonitorUrls", true);
            config.midMonitorUrlStr = getJsonArrayStr(json.optJSONArray("midMonitorUrls"));
            config.thirdMonitorUrls = AdvertisementCard.extractStringArray(json, "thirdMonitorUrls", true);
            config.thirdMonitorUrlStr = getJsonArrayStr(json.optJSONArray("thirdMonitorUrls"));
            config.playMonitorUrls = AdvertisementCard.extractStringArray(json, "playMonitorUrls", true);
            config.playMonitorUrlStr = getJsonArrayStr(json.optJSONArray("playMonitorUrls"));
            config.finishMonitorUrls = AdvertisementCard.extractStringArray(json, "finishMonitorUrls", true);
            config.finishMonitorUrlStr = getJsonArrayStr(json.optJSONArray("finishMonitorUrls"));

            config.s5MonitorUrls = AdvertisementCard.extractStringArray(json, "s5MonitorUrls", true);
            config.s5MonitorUrlStr = getJsonArrayStr(json.optJSONArray("s5MonitorUrls"));
            config.s15MonitorUrls = extractStringArray(json, "s15MonitorUrls", true);
            config.s15MonitorUrlStr = getJsonArrayStr(json.optJSONArray("s15MonitorUrls"));
            config.s30MonitorUrls = extractStringArray(json, "s30MonitorUrls", true);
            config.s30MonitorUrlStr = getJsonArrayStr(json.optJSONArray("s30MonitorUrls"));

            // The key starts with a lowercase s and an uppercase N, and it must match the server's
            // spelling exactly.
            String key = "sNMonitorUrls";
            config.snMonitorUrls = extractSNMonitorArray(json, key);
            config.snMonitorUrlJson = getJsonArrayStr(json.optJSONArray(key));

            // Only the branch for the current type reads its keys, so, for example, a type 1 ad
            // ignores any click_url in the JSON. Missing string keys come back from optString as
            // empty strings, not null.
            switch (config.type) {
                case 0: // click url
                    config.setClickUrl(json.optString("click_url"));
                    if (!TextUtils.isEmpty(config.getClickUrl())) {
                        // Macro pre-replacement runs only for type 0 and only on a non-empty URL.
                        // The type 3 click_url is stored unchanged.
                        config.setClickUrl(preReplaceMacro(config.getClickUrl()));
                    }
                    break;
                case 1: // ad channel
                    config.adChannelId = json.optString("channel_id");
                    config.adChannelName = json.optString("channel_name");
                    config.adChannelType = json.optString("channel_type");
                    config.adChannelImage = json.optString("channel_image");
                    break;
                case 2: // doc id
                    config.setDocId(json.optString("docid"));
                    break;
                case 3: // panorama
                    config.setPanoramaUrl(json.optString("panoramaUrl"));
                    config.setClickUrl(json.optString("click_url"));
                    break;
                case 4: // mini program
                    config.miniProgramId = json.optString("mini_program_id");
                    config.miniProgramPath = json.optString("mini_program_path");
                    break;
                default:
                    break;
            }

            config.imageUrl = json.optString("img_url");
            if (!TextUtils.isEmpty(config.imageUrl)) {
                // Spaces are the only characters encoded here. For example, "a b.jpg" becomes
                // "a%20b.jpg" so the value parses as a URI; other unsafe characters pass through.
                config.imageUrl = config.imageUrl.replace(" ", "%20");// 解析为URI
            }
            // Uses a null fallback, unlike the other optString calls, so a missing adsfrom stays
            // null rather than becoming an empty string.
            config.adsFrom = json.optString("adsfrom", null);
            config.displayType = json.optInt("displayType", 0);
            config.displayProbability = json.optDouble("displayProbability", 0);
            // A missing externalApp key counts as true and is stored as 1.
            config.externalApp = json.optBoolean("externalApp", true) ? 1 : 0;
            config.template = json.optInt("template", 6);
            config.showShare = json.optInt("show_share", 1);
            // Milliseconds, defaulting to 5000. It is separate from adDuration although both
            // default to 5000.
            config.splashDuration = json.optInt("splash_duration", 5 * 1000);
            config.isFullScreen = json.optInt("full_screen", 0);
            config.videoUrl = json.optString("videoUrl");
            config.adMessage = json.optString("adMessage");

            config.noFlag = json.optInt("no_flag", 0);
            config.screenType = json.optInt("screen_type", 0);

            config.deeplinkUrl = json.optString("deepLinkUrl");
            // Only the integer 1 gives true. Any other value, or a missing key, gives false.
            config.isCache = json.optInt("is_cache", 0) == 1;
            config.imageDuration = json.optInt("image_duration", 3 * 1000);
            config.progressBar = json.optInt("progress_bar", 0);
            config.bgColor = json.optString("bg_color");
            config.hybridContentString = parseHybridContent(config, json.optJSONObject("hybrid_content"));
            config.hideSplashImage = json.optInt("hide_splash_image", 0);
            config.correlatedAd = json.optString("correlatedAd");
            // optInt without a default returns 0 when zoomTime is missing.
            config.zoomTime = json.optInt("zoomTime");
            // Must run after videoUrl is read from JSON, because a correlated ad that parses
            // successfully replaces videoUrl with its own.
            parseScaleAd(config, config.correlatedAd);// 解析关联广告
            config.action = json.optString("action");
            config.actionParams = json.optString("actionParams");

            // 多级点击样式
            config.multiClickTypeStr = getJsonArrayStr(json.optJSONArray("MultiClickType"));
            if (json.has("MultiClickType"))
                config.multiClickType = AdvertisementCard.toMultiClickType(json.optJSONArray("MultiClickType"));

            config.codeSiteUrl = json.optString("codeSiteUrl");

            // Runs last, so specialFreqCtrl and remainingViewNum come from extraField and not from
            // any top-level key.
            parseVar(config, json);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            Log.e(TAG, "Parse SplashScreenConfig failed.");
            return config;
        }
        return config;
    }

    /**
     * Does nothing for a null config or empty text. Text that is not valid JSON is logged and
     * swallowed, which leaves scaleAd null and videoUrl as read from the splash JSON.
     */
    public static void parseScaleAd(SplashScreenConfig config, String correlatedAd) {
        if (config == null || TextUtils.isEmpty(correlatedAd)) {
            return;
        }
        try {
            JSONObject scaleAdJson = new JSONObject(correlatedAd);
            config.scaleAd = AdvertisementCard.fromJSON(scaleAdJson);
            if (config.scaleAd != null) {
                // Overwrites the splash's own videoUrl, even when the correlated ad's videoUrl is
                // null or empty.
                config.videoUrl = config.scaleAd.videoUrl;// 取关联广告的视频链接
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Returns the video of each multiClickType entry in the same order, so index i lines up with
     * multiClickType element i. Null video values are added as they are.
     */
    public ArrayList<String> getMultiVideoUrl() {
        ArrayList<String> multiVideoUrl = new ArrayList<>();
        for (MultiClickTypeEntity multiClickTypeEntity : multiClickType) {
            multiVideoUrl.add(multiClickTypeEntity.video);
        }
        return multiVideoUrl;
    }

    /**
     * Without an extraField object, specialFreqCtrl stays false and remainingViewNum stays 0. Both
     * values are read as strings and converted by the helpers with those same fallbacks.
     */
    public static void parseVar(SplashScreenConfig config, JSONObject json) {
        JSONObject varObject = json.optJSONObject("extraField");
        if (varObject == null) {
            return;
        }
        config.specialFreqCtrl = getExtraBooleanField((varObject.optString("specialFreqCtrl")), false);
        config.remainingViewNum = getExtraIntField((varObject.optString("remainingViewNum")), 0);
    }

    /**
     * Each time is first tried as a full date-time and then as a date only. An empty or missing
     * value throws IllegalArgumentException, which fromJSON catches.
     */
    private void parseDateTime(JSONObject json) {
        String startTimeTmp = JsonUtil.readStringFromJson(json, "start_time");
        if (TextUtils.isEmpty(startTimeTmp)) {
            throw new IllegalArgumentException("start_time is missing.");
        } else {
            Date date = TimeUtil.convertDateTime(startTimeTmp);
            if (date == null) {
                date = TimeUtil.convertYearMonthDate(startTimeTmp);
            }
            // A date-only start keeps whatever time of day the date parser gives; it is not moved
            // to the start of the day.
            startTime = date.getTime();
        }

        String endTimeTmp = JsonUtil.readStringFromJson(json, "end_time");
        if (TextUtils.isEmpty(endTimeTmp)) {
            throw new IllegalArgumentException("end_time is missing.");
        } else {
            Date date = TimeUtil.convertDateTime(endTimeTmp);
            if (date == null) {
                date = TimeUtil.convertYearMonthDate(endTimeTmp);
                // a date-only end time lasts until the end of that day
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                date = calendar.getTime();
            }
            endTime = date.getTime();
        }
    }

    /**
     * The expiry reported to shared card code is the same as endTime, so -1 is passed through
     * unchanged.
     */
    @Override
    public long getExpireTime() {
        return endTime;
    }

    /**
     * If endTime is -1, the ad is always valid, otherwise determine whether
     * the current server time has not passed the set endTime
     */
    @Override
    public boolean isNotExpired() {
        if (endTime == -1) {
            return true;
        }
        // Device time is converted to server time before comparing. The check is inclusive: with
        // endTime 1000 and server time 1000, it returns true, and at 1001 it returns false.
        long time = System.currentTimeMillis();
        return endTime >= TimeUtil.convertToServerTimeMillis(time);
    }

    /**
     * The superclass copy always runs. The fields below are copied only when isKeepLocalInfo is
     * true, and the cast throws ClassCastException if card is not a SplashScreenConfig.
     */
    @Override
    public void copyContent(Card card, boolean isKeepLocalInfo) {
        super.copyContent(card, isKeepLocalInfo);
        SplashScreenConfig other = (SplashScreenConfig) card;
        if (isKeepLocalInfo) {
            this.colId = other.colId;
            this.aid = other.aid;
            this.eid = other.eid;
            this.tid = other.tid;
            this.adsFrom = other.adsFrom;
            this.ex = other.ex;

            // viewId, viewno, viewType and mHybridContent are inherited fields copied alongside
            // this class's own.
            this.viewId = other.viewId;
            this.viewno = other.viewno;
            this.viewType = other.viewType;
            this.clickMonitorUrlsStr = other.clickMonitorUrlsStr;
            this.clickMonitorUrls = other.clickMonitorUrls;
            this.viewMonitorUrlsStr = other.viewMonitorUrlsStr;
            this.viewMonitorUrls = other.viewMonitorUrls;
            // Only the play and first monitor arrays are copied here; the other monitor arrays and
            // their string forms keep this instance's values.
            this.playMonitorUrls = other.playMonitorUrls;

            this.firstMonitorUrls = other.firstMonitorUrls;

            this.dspName = other.dspName;
            this.adMessage = other.adMessage;
            this.template = other.template;
            this.externalApp = other.externalApp;
            this.showShare = other.showShare;
            this.playSound = other.playSound;
            this.reportEvent = other.reportEvent;
            this.adDuration = other.adDuration;
            this.imageUrl = other.imageUrl;
            this.localImageFilePath = other.localImageFilePath;
            this.type = other.type;
            this.clickUrl = other.clickUrl;
            this.adChannelId = other.adChannelId;
            this.adChannelName = other.adChannelName;
            this.adChannelType = other.adChannelType;
            this.adChannelImage = other.adChannelImage;
            this.docId = other.docId;

            this.deeplinkUrl = other.deeplinkUrl;
            this.mHybridContent = other.mHybridContent;
            this.hybridContentString = other.hybridContentString;
            this.specialFreqCtrl = other.specialFreqCtrl;
            this.remainingViewNum = other.remainingViewNum;
        }
    }

    /**
     * 给H5提供
     */
    @Override
    public JSONObject toHybridAdJSON() {
        // Returns null when hybridContentString is empty or is not valid JSON. end_time is sent as
        // epoch milliseconds, not as the string form fromJSON parses.
        if (!TextUtils.isEmpty(hybridContentString)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ex", ex);
                jsonObject.put("aid", aid);
                jsonObject.put("template", template);
                jsonObject.put("end_time", endTime);
                jsonObject.put("play_sound", playSound);
                jsonObject.put("hybrid_content", new JSONObject(hybridContentString));
                return jsonObject;
            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity, then null, then type, and finally only aid is compared, so two configs with
        // the same aid are equal even if every other field differs.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof SplashScreenConfig))
            return false;
        SplashScreenConfig other = (SplashScreenConfig) obj;
        return (aid == other.getAid()) ? true : false;
    }

    @Override
    public String toString() {
        // Uses the same subset of fields as toJSONObject, so fields it omits, such as the video
        // and deep-link data, do not appear in the text.
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        // Times are written as epoch milliseconds and report as 1 or 0. Any string field that is
        // null has its key dropped by JSONObject.put, so missing keys here mean null values.
        JSONObject json = new JSONObject();
        try {
            json.put("aid", aid);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            json.put("max", max);
            json.put("duration", adDuration);
            json.put("report", reportEvent);
            json.put("type", type);
            json.put("tid", tid);
            json.put("eid", eid);
            json.put("ex", ex);
            json.put("viewMonitorUrls", convertArray(viewMonitorUrls));
            json.put("clickMonitorUrls", convertArray(clickMonitorUrls));
            json.put("firstMonitorUrls", convertArray(firstMonitorUrls));
            json.put("midMonitorUrls", convertArray(midMonitorUrls));
            json.put("thirdMonitorUrls", convertArray(thirdMonitorUrls));
            json.put("playMonitorUrls", convertArray(playMonitorUrls));
            json.put("finishMonitorUrls", convertArray(finishMonitorUrls));
            json.put("click_url", clickUrl);
            json.put("channel_id", adChannelId);
            json.put("channel_name", adChannelName);
            json.put("channel_type", adChannelType);
            json.put("channel_image", adChannelImage);
            json.put("docid", getDocId());
            // Uses the key image_url, while fromJSON reads img_url. The local image path goes out
            // under local_image_path.
            json.put("image_url", imageUrl);
            json.put("local_image_path", localImageFilePath);
            json.put("adsfrom", adsFrom);
            json.put("dspname", dspName);
            json.put("displayType", displayType);
            json.put("displayProbability", displayProbability);
            json.put("externalApp", externalApp);
            // Written from isFullScreen, the field fromJSON fills, not from fullScreen.
            json.put("full_screen", isFullScreen);
            json.put("splash_duration", splashDuration);
            json.put("template", template);
            json.put("specialFreqCtrl", specialFreqCtrl);
            json.put("remainingViewNum", remainingViewNum);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return json;
    }

    /**
     * A null array gives an empty JSONArray instead of null, so every monitor key above is always
     * present. Elements keep their order.
     */
    public JSONArray convertArray(String[] arr) {
        JSONArray jsonArray = new JSONArray();
        if (arr != null) {
            for (String s : arr) {
                jsonArray.put(s);
            }
        }
        return jsonArray;
    }
}
