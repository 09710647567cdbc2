package com.wellatro.ad.data;

import android.text.TextUtils;

import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.TimeUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A "blossom" ad: images that fall over a channel's list for a while, at most once a day. Parsed
 * from the "blossoms" of the splash ads API and stored by BlosoomConfigDao.
 */
public class BlosoomConfig extends AdvertisementCard {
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
    private int enableRotate;
    private String fromId;
    private String blossomImgs;
    private int enableScale;
    private long startTime;
    private long endTime;
    private long lastShowTime;

    public BlosoomConfig() {
    }

    public BlosoomConfig(Long colId, long aid, String eid, String tid, String adsFrom, String ex, String clickMonitorUrlsStr, String viewMonitorUrlsStr, String dspName, String adMessage, int template, int externalApp, int showShare, int playSound, int reportEvent, int adDuration, String imageUrl, String localImageFilePath, String deeplinkUrl, String hybridContentString, int type, String clickUrl, String adChannelId, String adChannelName, String adChannelType, String adChannelImage, String docId, String miniProgramId, String miniProgramPath, boolean specialFreqCtrl, int remainingViewNum, String action, String actionParams, int enableRotate, String fromId, String blossomImgs, int enableScale, long startTime, long endTime, long lastShowTime) {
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
        this.enableRotate = enableRotate;
        this.fromId = fromId;
        this.blossomImgs = blossomImgs;
        this.enableScale = enableScale;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lastShowTime = lastShowTime;
    }

    /**
     * Returns null when start_time or end_time is missing or can't be parsed, as such a config can
     * never be shown.
     */
    public static BlosoomConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BlosoomConfig config = new BlosoomConfig();
        Date start = parseTime(JsonUtil.readStringFromJson(json, "start_time"));
        Date end = parseTime(JsonUtil.readStringFromJson(json, "end_time"));
        if (start == null || end == null) {
            return null;
        }
        config.startTime = start.getTime();
        config.endTime = end.getTime();
        config.aid = JsonUtil.readLongFromJson(json, "aid", -1L);
        config.eid = json.optString("eid");
        config.tid = json.optString("tid");
        config.ex = json.optString("ex");
        config.adsFrom = json.optString("adsfrom");
        config.dspName = json.optString("dspname");
        config.template = json.optInt("template", 0);
        config.type = json.optInt("type", 0);
        config.clickUrl = json.optString("click_url");
        config.deeplinkUrl = json.optString("deepLinkUrl");
        config.adDuration = json.optInt("duration", 0);
        config.viewMonitorUrls = extractStringArray(json, "viewMonitorUrls", true);
        config.viewMonitorUrlsStr = getJsonArrayStr(json.optJSONArray("viewMonitorUrls"));
        config.clickMonitorUrls = extractStringArray(json, "clickMonitorUrls", true);
        config.clickMonitorUrlsStr = getJsonArrayStr(json.optJSONArray("clickMonitorUrls"));
        config.image_urls = extractStringArray(json, "image_urls", true);
        config.blossomImgs = getJsonArrayStr(json.optJSONArray("image_urls"));
        JSONArray fromIds = json.optJSONArray("fromId");
        config.fromId = fromIds != null ? fromIds.toString() : json.optString("fromId");
        config.enableRotate = json.optInt("enableRotate", 0);
        config.enableScale = json.optInt("enableScale", 0);
        return config;
    }

    private static Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        Date date = TimeUtil.convertDateTime(time);
        return date != null ? date : TimeUtil.convertYearMonthDate(time);
    }

    @Override
    public long getExpireTime() {
        return endTime;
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

    public int getEnableRotate() {
        return enableRotate;
    }

    public void setEnableRotate(int enableRotate) {
        this.enableRotate = enableRotate;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getBlossomImgs() {
        return blossomImgs;
    }

    public void setBlossomImgs(String blossomImgs) {
        this.blossomImgs = blossomImgs;
    }

    public int getEnableScale() {
        return enableScale;
    }

    public void setEnableScale(int enableScale) {
        this.enableScale = enableScale;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }
}
