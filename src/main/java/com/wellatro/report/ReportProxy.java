/*
 * Routes the app's analytics calls to the Umeng MobclickAgent SDK through three static switches.
 * init stores whether Umeng reporting is on and the application context to use when a caller
 * passes null. umengInit and setReportUmengIfForground open the other two gates. Session, page and
 * error calls need only the init gate and the reporting switch, while event calls also need the
 * foreground flag. The named report methods build a string map through putParamsIntoMap, which
 * drops empty values and excluded names, then hand it to the map-taking logEvent for sending.
 */
package com.wellatro.report;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.wellatro.news.util.LogUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReportProxy {
    private static final String TAG = "ReportProxy";
    /**
     * Checked before each MobclickAgent call; when false nothing reaches the SDK, though event
     * methods still write their debug line once the other two gates pass.
     */
    private static boolean sReportUseUmeng = false;
    /**
     * Set by umengInit; while false, session, page, event and error methods return before touching
     * the SDK or the debug log.
     */
    private static boolean sInitUmeng = false;
    /**
     * Set by setReportUmengIfForground; event-sending paths return early while it is false, but
     * session, page and error calls ignore it.
     */
    private static boolean sReportUmengIfForground = false;
    /**
     * Fallback for null context arguments; it stays null until init runs, so earlier calls with a
     * null ctx hand null on to the SDK.
     */
    private static Context sAppContext;
    /**
     * Names that putParamsIntoMap refuses to copy, so ids, urls, queries and channel names added
     * through it never reach Umeng; entries added with map.put directly bypass this set.
     */
    private static final Collection<String> paramsDoNoSentToUmeng = new HashSet<String>();

    static {
        paramsDoNoSentToUmeng.add("docId");
        paramsDoNoSentToUmeng.add("itemid");
        paramsDoNoSentToUmeng.add("impid");
        paramsDoNoSentToUmeng.add("logmeta");
        paramsDoNoSentToUmeng.add("groupId");
        paramsDoNoSentToUmeng.add("groupFromId");
        paramsDoNoSentToUmeng.add("from_id");
        paramsDoNoSentToUmeng.add("interestId");
        paramsDoNoSentToUmeng.add("circle_id");
        paramsDoNoSentToUmeng.add("chnId");
        paramsDoNoSentToUmeng.add("channel");
        paramsDoNoSentToUmeng.add("url");
        paramsDoNoSentToUmeng.add("PID");
        paramsDoNoSentToUmeng.add("query");
        paramsDoNoSentToUmeng.add("srcChnId");
        paramsDoNoSentToUmeng.add("srcChnName");
        paramsDoNoSentToUmeng.add("id");
        paramsDoNoSentToUmeng.add("PT");
        paramsDoNoSentToUmeng.add("rtype");
        paramsDoNoSentToUmeng.add("rstype");

    }

    /**
     * Flags for the platform argument of the session methods: 1 << 1 is 2, and 3 sets bits 0 and
     * 1.
     */
    public static int PLATFORM_UMENG = 1 << 1;
    public static int PLATFORM_BOTH = 3;

    /**
     * Must run before any call that may receive a null context, since those substitute
     * sAppContext; it does not enable sending alone, because umengInit must also be called with
     * true.
     */
    public static void init(boolean reportUmeng, Context appContext) {
        sReportUseUmeng = reportUmeng;
        sAppContext = appContext;
    }

    public static void umengInit(boolean init) {
        sInitUmeng = init;
    }

    public static void setReportUmengIfForground(boolean forground) {
        sReportUmengIfForground = forground;
    }

    /**
     * Maps to MobclickAgent.onResume; unlike onResume below, a null ctx falls back to the stored
     * application context.
     */
    public static void startSession(Context ctx, int platform) {
        if (!sInitUmeng) {
            return;
        }

        if (ctx == null) {
            ctx = sAppContext;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onResume(ctx);
        }
    }

    /**
     * Counterpart of startSession, mapped to MobclickAgent.onPause with the same null-context
     * fallback.
     */
    public static void endSession(Context ctx, int platform) {
        if (!sInitUmeng) {
            return;
        }

        if (ctx == null) {
            ctx = sAppContext;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onPause(ctx);
        }
    }

    /**
     * Passes ctx straight to the SDK with no fallback, so callers must supply a real context here.
     */
    public static void onResume(Context ctx) {
        if (!sInitUmeng) {
            return;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onResume(ctx);
        }
    }

    public static void onPause(Context ctx) {
        if (!sInitUmeng) {
            return;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onPause(ctx);
        }
    }

    /**
     * Only pageName reaches the SDK; pair each call with onPageEnd using the same page name.
     */
    public static void onPageStart(String pageName, Context ctx) {
        if (!sInitUmeng) {
            return;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName, Context ctx) {
        if (!sInitUmeng) {
            return;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * Sends a bare event with no parameters after all three gates; the debug line is written
     * whenever the first two gates pass, even if reporting is off.
     */
    public static void logEvent(Context ctx, String eventId) {
        if (!sInitUmeng) {
            return;
        }

        if (!sReportUmengIfForground) {
            return;
        }

        if (ctx == null) {
            ctx = sAppContext;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onEvent(ctx, eventId);
        }

        LogUtils.d(TAG, "logEvent = " + eventId);
    }

    /**
     * Passes value as the int argument of onEventValue together with a null parameter map.
     */
    public static void logEvent(Context ctx, String eventId, int value) {
        if (!sInitUmeng) {
            return;
        }

        if (!sReportUmengIfForground) {
            return;
        }

        if (ctx == null) {
            ctx = sAppContext;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onEventValue(ctx, eventId, null, value);
        }

        LogUtils.d(TAG, "logEvent = " + eventId);
    }

    /**
     * The foreground check runs before the map is built. url is added with put, so the
     * excluded-name filter, which lists url, does not apply. The map-taking logEvent still applies
     * the init and reporting gates.
     */
    public static void reportHugeStream(String url) {
        if (!sReportUmengIfForground) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        logEvent(sAppContext, "huge_stream", params);
    }

    // 点赞文章
    public static void reportThumbUpDoc(Context ctx) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            // String.valueOf in putParamsIntoMap turns true into "true", giving {up=true}.
            putParamsIntoMap(params, "up", true);
            logEvent(context, "thumb_up_article", params);
        }
    }

    // 取消点赞文章
    public static void reportThumbUpDocCancel(Context ctx) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            // Sends {up=false} under its own event id rather than reusing thumb_up_article.
            putParamsIntoMap(params, "up", false);
            logEvent(context, "thumb_up_article_cancel", params);
        }
    }

    // 点踩文章
    public static void reportThumbDownDoc(Context ctx) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "down", true);
            logEvent(context, "thumb_down_article", params);
        }
    }

    // 取消点踩文章
    public static void reportThumbDownDocCancel(Context ctx) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "down", false);
            logEvent(context, "thumb_down_article_cancel", params);
        }
    }

    // 开屏兴趣界面入口
    public static void reportEnterSplashInterest(Context ctx, String UiType) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }
        if (sReportUseUmeng) {
            HashMap<String, String> uMengParams = new HashMap<>();
            putParamsIntoMap(uMengParams, "SplashUiType", UiType);
            logEvent(context, "enter_splash_interest", uMengParams);
        }
    }

    public static void reportDeleteDoc(Context ctx, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            // A null or empty actionSrc is skipped, so deleteNews is still sent, with an empty
            // map.
            putParamsIntoMap(params, "actionSrc", actionSrc);
            logEvent(context, "deleteNews", params);
        }
    }

    // 登录
    public static void reportLoginEvent(Context ctx, String loginType, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> uMengParams = new HashMap<>();
            // For this event the source is stored under the key from, not actionSrc.
            putParamsIntoMap(uMengParams, "from", actionSrc);
            putParamsIntoMap(uMengParams, "loginType", loginType);
            logEvent(context, "login", uMengParams);
        }
    }

    // 一键登录
    public static void reportJiGuangAuthEvent(String function, String code, String operator, String actionSrc) {
        // Always uses the stored application context, so init must have run first.
        Context context = sAppContext;
        if (sReportUseUmeng) {
            HashMap<String, String> uMengParams = new HashMap<>();
            putParamsIntoMap(uMengParams, "function", function);
            putParamsIntoMap(uMengParams, "code", code);
            putParamsIntoMap(uMengParams, "operator", operator);
            putParamsIntoMap(uMengParams, "from", actionSrc);
            logEvent(context, "jiguang_login_auth", uMengParams);
        }
    }

    // 底部bar 点击
    public static void reportCLickBottomEvent(String page) {
        Context context = sAppContext;
        if (sReportUseUmeng) {
            HashMap<String, String> uMengParams = new HashMap<>();
            putParamsIntoMap(uMengParams, "page", page);
            logEvent(context, "exploreTab", uMengParams);
        }
    }

    public static void reportLikeDoc(Context ctx, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "actionSrc", actionSrc);
            putParamsIntoMap(params, "like", true);
            logEvent(context, "likeNews", params);
        }
    }

    public static void reportDislikeDoc(Context ctx, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "actionSrc", actionSrc);
            // Shares the likeNews event id with reportLikeDoc and differs only by like=false.
            putParamsIntoMap(params, "like", false);
            logEvent(context, "likeNews", params);
        }
    }

    // 分享文章
    public static void reportShareDoc(Context ctx, String destination) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "destination", destination);
            logEvent(context, "share", params);
        }
    }

    public static void reportShareChannel(Context ctx, String destination) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        // Delegates with byUser set to true.
        reportShareChannel(context, destination, true);
    }

    public static void reportShareChannel(Context ctx, String destination, boolean byUser) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "destination", destination);
            logEvent(context, "share_channel", params);
        }
    }

    // 评论点赞，分享
    public static void reportThumbUpCommentShare(Context ctx, String destination) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "destination", destination);
            logEvent(context, "thumb_up_comment_share", params);
        }
    }

    public static void reportListWordNews(Context ctx, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        HashMap<String, String> params = new HashMap<>();
        putParamsIntoMap(params, "actionSrc", actionSrc);
        if (sReportUseUmeng) {
            logEvent(context, "clickKeyword", params);
        }
    }

    public static void reportListChannelNews(Context ctx, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        HashMap<String, String> params = new HashMap<>();
        putParamsIntoMap(params, "actionSrc", actionSrc);
        if (sReportUseUmeng) {
            logEvent(context, "clickChannel", params);
        }

    }

    public static void reportReadDoc(Context ctx, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            // Goes through the three-string logEvent, which wraps actionSrc as {actionSrc=...}
            // under the event id clickDoc.
            logEvent(context, "clickDoc", actionSrc);
        }
    }

    /**
     * The second argument is the event id, and actionSrc becomes the only parameter when it is
     * non-empty.
     */
    public static void logEvent(Context ctx, String subType, String actionSrc) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "actionSrc", actionSrc);
            logEvent(context, subType, params);
        }
    }

    /**
     * Passes a null actionSrc, which putParamsIntoMap drops, so only the ContentValues entries are
     * sent.
     */
    public static void logEvent(String subType, ContentValues params) {
        logEvent(sAppContext, subType, null, params);
    }

    /**
     * actionSrc is put first, then each ContentValues entry goes through putParamsIntoMap, so an
     * entry also named actionSrc replaces it. Entries with excluded names or null values are
     * dropped. Example: actionSrc "feed" with values {count=3, url=x} gives {actionSrc=feed,
     * count=3}.
     */
    public static void logEvent(Context ctx, String subType, String actionSrc, ContentValues otherParams) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "actionSrc", actionSrc);
            if (otherParams != null) {
                Set<Map.Entry<String, Object>> values = otherParams.valueSet();
                for (Map.Entry<String, Object> entry : values) {
                    putParamsIntoMap(params, entry.getKey(), entry.getValue());
                }
            }

            logEvent(context, subType, params);
        }
    }

    /**
     * Converts value with String.valueOf and stores it only if value is non-null, name is
     * non-empty, the text is neither empty nor "null" in any case, and name is not excluded;
     * otherwise the map is unchanged. Example: ("up", true) stores up=true, while ("from_id", 5)
     * and ("x", "NULL") store nothing.
     */
    private static void putParamsIntoMap(HashMap<String, String> map, String name, Object value) {
        if (value == null) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        String v = String.valueOf(value);
        if (TextUtils.isEmpty(v) || "null".equalsIgnoreCase(v)) {
            return;
        }

        if (paramsDoNoSentToUmeng.contains(name)) {
            return;
        }

        map.put(name, v);
    }

    /**
     * Final sender for map-based events. It checks the init gate, then the foreground flag,
     * substitutes the app context for null, and sends only when reporting is on. The map is passed
     * as given, with no filtering here.
     */
    public static void logEvent(Context ctx, String eventId, HashMap<String, String> parameters) {
        if (!sInitUmeng) {
            return;
        }

        if (!sReportUmengIfForground) {
            return;
        }

        if (ctx == null) {
            ctx = sAppContext;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onEvent(ctx, eventId, parameters);
        }

        LogUtils.d(TAG, "logEvent = " + eventId);
    }

    /**
     * Same gates as the map form, but uses onEventValue, so duration travels as the event's int
     * value alongside the map.
     */
    public static void logEvent(Context ctx, String eventId, HashMap<String, String> parameters, int duration) {
        if (!sInitUmeng) {
            return;
        }

        if (!sReportUmengIfForground) {
            return;
        }

        if (ctx == null) {
            ctx = sAppContext;
        }

        if (sReportUseUmeng) {
            MobclickAgent.onEventValue(ctx, eventId, parameters, duration);
        }

        LogUtils.d(TAG, "logEvent = " + eventId);
    }

    /**
     * Builds a one-entry map with put, so key and value skip putParamsIntoMap's emptiness checks
     * and excluded-name filter.
     */
    public static void logEventWithParam(Context ctx, String eventId, String key, String value) {
        if (!sInitUmeng) {
            return;
        }

        if (!sReportUmengIfForground) {
            return;
        }

        if (ctx == null) {
            ctx = sAppContext;
        }

        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        if (sReportUseUmeng) {
            MobclickAgent.onEvent(ctx, eventId, params);
        }

        LogUtils.d(TAG, "logEvent = " + eventId);
    }

    /**
     * Does not resolve a null context itself; the map-taking logEvent substitutes sAppContext.
     */
    public static void logAutoVideoPlayEvent(Context context, String fromPage, String actionSrc) {
        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            putParamsIntoMap(params, "from", fromPage);
            putParamsIntoMap(params, "actionSrc", actionSrc);
            logEvent(context, "autoVideoPlay", params);
        }
    }

    public static void reportOpenTvPlugin(Context ctx, PluginStatistics pluginStatistics) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        // log event for umeng
        if (sReportUseUmeng) {
            // Bare-event overload, so the foreground gate applies and no parameters are sent.
            logEvent(context, "open_tv_live_plugin");
        }
    }

    public static void reportCloseTvPlugin(Context ctx, PluginStatistics pluginStatistics) {
        Context context = ctx;
        if (ctx == null) {
            context = sAppContext;
        }

        // A null statistics object ends the call with nothing sent, since runTime is needed for
        // the bucket.
        if (pluginStatistics == null) {
            return;
        }

        // log time event for umeng
        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            String duration = null;
            // The thresholds treat runTime as milliseconds, with 60 * 1000 as one minute. Example:
            // 90000 falls in [60000, 600000) and gives "1m ~ 10m". Values of 3600000 or more, and
            // any negative value, reach the else branch.
            long time = pluginStatistics.runTime;
            if (time >= 0 && time < 60 * 1000) {
                duration = "0m ~ 1m";
            } else if (time >= 60 * 1000 && time < 10 * 60 * 1000) {
                duration = "1m ~ 10m";
            } else if (time >= 10 * 60 * 1000 && time < 30 * 60 * 1000) {
                duration = "10m ~ 30m";
            } else if (time >= 30 * 60 * 1000 && time < 60 * 60 * 1000) {
                duration = "30m ~ 1h";
            } else {
                duration = "1h ~ oo";
            }
            params.put("duration", duration);
            logEvent(context, "close_tv_live_plugin", params);
        }
    }

    public static void reportError(String crashString) {
        if (!sInitUmeng) {
            return;
        }

        if (sReportUseUmeng) {
            // Uses the stored application context and needs only the init gate and reporting
            // switch, not the foreground flag.
            MobclickAgent.reportError(sAppContext, crashString);
        }
    }

    public static void reportError(Throwable e) {
        if (!sInitUmeng) {
            return;
        }

        if (sReportUseUmeng) {
            MobclickAgent.reportError(sAppContext, e);
        }
    }

    public static boolean isReportUseUmeng() {
        return sReportUseUmeng;
    }

    public static void reportBuglyEvent(String actionSrc) {
        if (sReportUseUmeng) {
            HashMap<String, String> uMengParams = new HashMap<>();
            putParamsIntoMap(uMengParams, "actionSrc", actionSrc);
            logEvent(sAppContext, "bugly_operate_process", uMengParams);
        }
    }

    public static void reportLargeImage(String levelKey, String url) {
        // Both strings must be non-empty. levelKey becomes the parameter name and url its value,
        // put directly so the filter does not apply; example: ("level2", u) sends {level2=u}.
        if (TextUtils.isEmpty(levelKey)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!sReportUmengIfForground) {
            return;
        }
        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            params.put(levelKey, url);
            logEvent(sAppContext, "large_image_url", params);
        }
    }

    public static void reportInvalidDirectImageUrl(String url) {
        if (!sReportUmengIfForground) {
            return;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> params = new HashMap<>();
            // The url goes in under the name url with put, so putParamsIntoMap's filter is
            // bypassed.
            params.put("url", url);
            logEvent(sAppContext, "invalidImageDirectUrl", params);
        }

    }

    //瀑布流卡片切换到底部tab
    public static void reportFunctionCardToTab(String tabId) {

        if (!sReportUmengIfForground) {
            return;
        }

        if (sReportUseUmeng) {
            HashMap<String, String> uMengParams = new HashMap<>();
            // An empty tabId is dropped, leaving cardToBottomTab with an empty map.
            putParamsIntoMap(uMengParams, "tabId", tabId);
            logEvent(sAppContext, "cardToBottomTab", uMengParams);
        }
    }
}
