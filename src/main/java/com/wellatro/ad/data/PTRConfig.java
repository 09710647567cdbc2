/*
 * Holds one pull-to-refresh ad configuration as an AdvertisementCard, keeping each field plus the
 * inherited viewMonitorUrls and image_urls lists. fromJSON builds a config from a server JSON
 * object. It first calls parseDateTime to fill the start and expiry times, then reads ids, monitor
 * URLs and the fromId list, and turns that list into fromIdStr with getFromIdListStr.
 * copyToNewConig makes a fresh instance from part of an existing one. copyFromNewConfig merges the
 * time window, fromId, monitor string and adType of a newer config into this one. isEqual compares
 * only the fields that the merge and display logic depend on.
 */
package com.wellatro.ad.data;

import android.text.TextUtils;

import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PTRConfig extends AdvertisementCard{
    /**
     * Boxed so that an unsaved config can hold a null key.
     */
    private Long colId;
    private long aid;
    private String eid;
    private int adType;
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
    //PTR广告专属
    private long lastShowTime;
    /**
     * A single id, separate from fromIds and fromIdStr. It is set only through the constructor,
     * the setter or copyFromNewConfig.
     */
    private String fromId;
    /**
     * Bracketed, comma-joined text of fromIds; for example ["12","-999"] becomes "[12,-999]".
     */
    public String fromIdStr;
    public ArrayList<String> fromIds;

    public PTRConfig() {
    }

    public PTRConfig(Long colId) {
        this.colId = colId;
    }

    /**
     * adType is the last parameter even though its field is declared fourth, so positional callers
     * must pass it at the end; fromIdStr and fromIds are not set here.
     */
    public PTRConfig(Long colId, long aid, String eid, String tid, String adsFrom, String ex, String clickMonitorUrlsStr, String viewMonitorUrlsStr, String dspName, String adMessage, int template, int externalApp, int showShare, int playSound, int reportEvent, int adDuration, String imageUrl, String localImageFilePath, String deeplinkUrl, String hybridContentString, int type, String clickUrl, String adChannelId, String adChannelName, String adChannelType, String adChannelImage, String docId, String miniProgramId, String miniProgramPath, boolean specialFreqCtrl, int remainingViewNum, String action, String actionParams, long startTime, long expireTime, long lastShowTime, String fromId, int adType) {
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
        this.expireTime = expireTime;
        this.lastShowTime = lastShowTime;
        this.fromId = fromId;
        this.adType = adType;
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

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public static PTRConfig fromJSON(JSONObject json) {
        PTRConfig config = null;
        try {
            // Created before any parsing, so fromJSON never returns null; a failure returns this
            // partly filled instance.
            config = new PTRConfig();
            // 解析时间范围
            parseDateTime(config, json);
            // 广告模板
            config.template = 18;
            //广告aid
            config.aid = JsonUtil.readLongFromJson(json, "aid", -1L);
            //广告来源
            config.adsFrom = json.optString("adsfrom");
            //广告类型
            config.adType = json.optInt("adType");
            // optString yields an empty string, not null, when a key is absent; the same holds for
            // eid, tid, adsFrom and deeplinkUrl.
            config.ex = json.optString("ex");
            //事件id
            config.eid = json.optString("eid");
            config.tid = json.optString("tid");
            // Falls back to 3000 when showTime is absent or not numeric.
            config.adDuration = json.optInt("showTime", 3000);
            config.viewMonitorUrls = AdvertisementCard.extractStringArray(json, "viewMonitorUrls", true);
            //deeplink支持
            config.deeplinkUrl = json.optString("deepLinkUrl");
            // The raw array text is kept as well, because isEqual and copyFromNewConfig work on
            // viewMonitorUrlsStr; it stays null when the key is absent.
            JSONArray viewMonitorUrlsAsArray = json.optJSONArray("viewMonitorUrls");
            if (viewMonitorUrlsAsArray != null) {
                config.viewMonitorUrlsStr = viewMonitorUrlsAsArray.toString();
            }

            if(json.has("image_urls")) {
                // Read only when the key is present; otherwise image_urls keeps its inherited
                // value. The imageUrl field is never set by fromJSON.
                config.image_urls = AdvertisementCard.extractStringArray(json, "image_urls", false);
            }

            // An absent or empty fromId array leaves fromIds null.
            JSONArray array = json.optJSONArray("fromId");
            if (array != null && array.length() > 0) {
                config.fromIds = new ArrayList<>();
                for(int i = 0, length = array.length(); i < length; i++) {
                    String fromId = array.getString(i);
                    // For example ["12","promotion",""] gives fromIds ["12","-999"], since the
                    // next check drops the empty entry.
                    if (TextUtils.equals(fromId, "promotion")) {
                        fromId = "-999";
                    }

                    if(!TextUtils.isEmpty(fromId)) {
                        config.fromIds.add(fromId);
                    }
                }
            }
            // Runs even when fromIds is null, and then yields "[]".
            config.fromIdStr = getFromIdListStr(config.fromIds);
        } catch (Exception e) {
            // Any exception is swallowed here, including the IllegalArgumentException from
            // parseDateTime. After a missing time, only the defaults are left, because
            // parseDateTime runs before every other field is read.
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Appends every element except the last with a trailing comma, then the last one alone, with
     * no quoting. For example ["a","b","c"] gives "[a,b,c]", and a null or empty list gives "[]".
     */
    public static String getFromIdListStr(List<String> idList) {
        StringBuilder idsBuilder = new StringBuilder();
        idsBuilder.append("[");
        if (idList != null && idList.size() > 0) {
            for (int i = 0; i < idList.size() - 1; i++) {
                idsBuilder.append(idList.get(i));
                idsBuilder.append(",");
            }
            idsBuilder.append(idList.get(idList.size() - 1));
        }
        idsBuilder.append("]");
        return idsBuilder.toString();
    }

    /**
     * Copies a subset of fields. colId, lastShowTime, fromId, image_urls, deeplinkUrl and the
     * channel and mini-program fields keep their defaults. fromIds and viewMonitorUrls are
     * assigned by reference, so both configs share the same list objects. A null argument yields
     * an all-default config.
     */
    public static PTRConfig copyToNewConig(PTRConfig oldConfig) {
        PTRConfig tempConfig = new PTRConfig();

        if (oldConfig != null) {
            tempConfig.aid = oldConfig.aid;
            tempConfig.eid = oldConfig.eid;
            tempConfig.tid = oldConfig.tid;
            tempConfig.adsFrom = oldConfig.adsFrom;
            tempConfig.expireTime = oldConfig.expireTime;
            tempConfig.adDuration = oldConfig.adDuration;
            tempConfig.template = oldConfig.template;
            tempConfig.ex = oldConfig.ex;
            tempConfig.viewMonitorUrls = oldConfig.viewMonitorUrls;
            tempConfig.viewMonitorUrlsStr = oldConfig.viewMonitorUrlsStr;
            tempConfig.adType = oldConfig.adType;
            tempConfig.startTime = oldConfig.startTime;
            tempConfig.imageUrl = oldConfig.imageUrl;
            tempConfig.localImageFilePath = oldConfig.localImageFilePath;
            tempConfig.fromIdStr = oldConfig.fromIdStr;
            tempConfig.fromIds = oldConfig.fromIds;

        }

        return tempConfig;
    }

    private static void parseDateTime(PTRConfig config, JSONObject json) {
        Date date;
        // Both times are required; a missing or empty value throws before any field is written.
        String startTime = JsonUtil.readStringFromJson(json, "start_time");
        if(TextUtils.isEmpty(startTime)) {
            throw new IllegalArgumentException("start_time is missing.");
        }
        // 尝试日期+时间
        date = TimeUtil.convertDateTime(startTime);
        if(date == null) {
            // 尝试只有日期的
            date =  TimeUtil.convertYearMonthDate(startTime);

            // 开始时间设置为0.00.00
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // A date-only start is moved to midnight local time at the beginning of that day,
            // using the default time zone of Calendar.getInstance.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            date = c.getTime();
        }
        // Stored as epoch milliseconds, the same unit that Date.getTime returns.
        config.startTime = date.getTime();


        String endTime = JsonUtil.readStringFromJson(json, "end_time");
        if(TextUtils.isEmpty(endTime)) {
            throw new IllegalArgumentException("end_time is missing.");
        }
        // 尝试日期+时间
        date = TimeUtil.convertDateTime(endTime);
        if(date == null) {
            // 尝试只有日期的
            date = TimeUtil.convertYearMonthDate(endTime);

            // 结束时间设置为23.59.59
            Calendar c = Calendar.getInstance();
            // A date-only end covers the whole of that day.
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            date = c.getTime();
        }
        // Together with the 23:59:59 adjustment, a date-only start and end given as the same day
        // cover that whole day.
        config.expireTime = date.getTime();
    }


    /**
     * 判断两个PTRConfig是否相等
     * */
    public boolean isEqual(PTRConfig ptrConfig){
        // TextUtils.equals treats two nulls as equal. Fields outside this list, such as adType,
        // fromIds and fromIdStr, can differ while this still returns true.
        return ptrConfig != null
                && (getAid() == ptrConfig.getAid()) // 比较aid
                && TextUtils.equals(getImageUrl(), ptrConfig.getImageUrl()) // 比较image_url是否相同
                && (lastShowTime ==ptrConfig.getLastShowTime()) //比较最后展示时间
                && (startTime ==ptrConfig.getStartTime())//比较开始时间
                && (expireTime ==ptrConfig.getExpireTime())//比较到期时间
                && TextUtils.equals(viewMonitorUrlsStr, ptrConfig.getViewMonitorUrlsStr());//比较曝光监测地址
    }

    /**
     * newConfig must be non-null. fromId is kept when the new value is empty, while
     * viewMonitorUrlsStr, the times and adType are overwritten even when null or zero. aid,
     * imageUrl and lastShowTime stay as they are.
     */
    public void copyFromNewConfig(PTRConfig newConfig) {
        startTime = newConfig.startTime;
        expireTime = newConfig.expireTime;
        if (!TextUtils.isEmpty(newConfig.fromId)){
            fromId = newConfig.fromId;
        }
        viewMonitorUrlsStr = newConfig.viewMonitorUrlsStr;
        adType = newConfig.adType;
    }
}
