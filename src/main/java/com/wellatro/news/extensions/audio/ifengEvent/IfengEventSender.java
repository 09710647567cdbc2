/*
 * Builds statistics URLs for audio playback and hands each one to
 * APIExecutor.Send_Event_For_3rd_Party, tagged with Audio.AUDIO_FROM_IFENG. The static block fixes
 * the device fields once, while the network type is read again on every build. Each public method
 * makes a session string that starts with the current formatted time, then passes it to
 * buildFinalURL, which adds the shared query parameters. Play records join a "#v#" segment and a
 * "#page#" segment with "@".
 */
package com.wellatro.news.extensions.audio.ifengEvent;

import android.os.Build;
import android.text.TextUtils;

import com.tortemex.signature.US;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.HipuConstants;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.extensions.audio.service.Audio;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ReportVersionUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发送凤凰新闻统计数据
 */
public class IfengEventSender {
    private static final String SOFT_VERSION;
    private static String PUBLISH_ID = "";
    private static final String MOBILE_OS;
    private static final String UA;
    private static final String USER_KEY;
    /**
     * Not final: getRunTimeParameters overwrites it before every URL is built, so each report
     * carries the network type current at send time.
     */
    private static String NET;
    /**
     * The '+' is a literal character, so date and time are joined by '+' instead of a space; this
     * string opens every session segment.
     */
    private static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");
    private static final String API = "http://stadig.tortemex.com/appsta.js?datatype=fmyd";

    static {
        SOFT_VERSION = ReportVersionUtil.getAppVersion();
        PUBLISH_ID = HipuConstants.ZIXUN_VERSION ? "xinwen" : "wellatro";
        MOBILE_OS = "android_" + Build.VERSION.RELEASE;
        UA = Build.MODEL;
        USER_KEY = DeviceInfoUtil.getMD5MacAddress();
    }

    private static void getRunTimeParameters() {
        NET = NetworkUtil.getNetworkType();
    }

    /**
     * Builds "time#page#id=..." and adds the ref and type only when they are non-empty. With ref
     * "导航栏" and a null type the result is "T#page#id=电台$ref=导航栏". A null pageId still becomes the
     * text "id=null" through string concatenation.
     */
    private static String generatePageSessionStr(String timeStr, String pageId, String pageRef, String pageType) {
        String result = timeStr;
        result += "#page#";
        result += "id=" + pageId;
        if (!TextUtils.isEmpty(pageRef)) {
            result += "$ref=" + pageRef;
        }
        if (!TextUtils.isEmpty(pageType)) {
            result += "$type=" + pageType;
        }
        return result;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static String generateSession(String timeStr, int totalLength, int startPos, int duration, String vid) {
        String result = timeStr;
        result += "#v#";
        result += "vid=" + vid;
        result += "$yn=" + "yes";
        result += "$pdur=";
        result += String.valueOf(duration);
        result += "$pstart=";
        result += String.valueOf(startPos);
        result += "$ptime=";
        result += String.valueOf(totalLength);
        return result;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static String generateAbnormalSession(String vid, String errInfo) {
        String timeStr = TIME_FORMATTER.format(new Date());
        String result = timeStr;
        result += "#v#";
        result += "vid=" + vid;
        result += "$yn=" + "no";
        result += "$err=";
        result += errInfo;
        return result;
    }

    /**
     * Only the publish id, the ua and the session are URL-encoded; the other parameters go in as they are.
     * The assembled URL then goes through US.s before it is returned.
     */
    private static String buildFinalURL(String sessionStr) {
        // Must run before the concatenation below, or NET would be null on the first call or stale
        // afterwards.
        getRunTimeParameters();
        String oldUrl = API + "&mos=" + MOBILE_OS +
                "&softversion=" + SOFT_VERSION +
                "&publishid=" + URLEncoder.encode(PUBLISH_ID) +
                "&userkey=" + USER_KEY +
                "&ua=" + URLEncoder.encode(UA) +
                "&net=" + NET +
                "&logintime=1449216485" +
                "&session=" + URLEncoder.encode(sessionStr);
        String newUrl = US.s(oldUrl);
        return newUrl;
    }

    /**
     * The play and page segments share one timestamp. A null pageInfo leaves all three page fields
     * null, which gives "id=null" with no ref or type.
     */
    public static void sendPlayRecordEvent(int totalLength, int startPos, int duration, String vid, Audio.PageInfo pageInfo) {
        String timeStr = TIME_FORMATTER.format(new Date());
        String sessionStr = generateSession(timeStr, totalLength, startPos, duration, vid);
        String pageType = null;
        String pageId = null;
        String pageRef = null;
        if (pageInfo != null) {
            pageId = pageInfo.pageId;
            pageRef = pageInfo.pageRef;
            pageType = pageInfo.pageType;
        }
        final String pageSessionStr = generatePageSessionStr(timeStr, pageId, pageRef, pageType);
        // The joined string is URL-encoded only once, inside buildFinalURL, so "@", "#" and "$"
        // reach the server encoded.
        sessionStr += "@" + pageSessionStr;
        String finalURL = buildFinalURL(sessionStr);
        APIExecutor.Send_Event_For_3rd_Party(!BuildConfig.DEBUG ? Audio.AUDIO_FROM_IFENG : Audio.AUDIO_FROM_IFENG, finalURL);
    }

    /**
     * Sends only a page segment, with a fixed id and ref and no type or play segment.
     */
    public static void sendNaviToFMEvent() {
        final String pageSessionStr = generatePageSessionStr(TIME_FORMATTER.format(new Date()), "电台", "导航栏", null);
        String finalURL = buildFinalURL(pageSessionStr);
        APIExecutor.Send_Event_For_3rd_Party(Audio.AUDIO_FROM_IFENG, finalURL);
    }

    /**
     * Sends only the failure segment, with no page information attached.
     */
    public static void sendAbnormalEvent(String vid, String errFromMediaServer) {
        String sessionStr = generateAbnormalSession(vid, errFromMediaServer);
        String finalURL = buildFinalURL(sessionStr);
        APIExecutor.Send_Event_For_3rd_Party(Audio.AUDIO_FROM_IFENG, finalURL);
    }
}
