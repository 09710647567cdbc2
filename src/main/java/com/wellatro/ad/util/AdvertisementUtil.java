/*
 * Sends advertisement lifecycle events to the ad log service and fires the matching monitor URLs.
 * These cover views, clicks, dislikes, reservations, landing pages, app download and install
 * steps, video playback, splash and SDK metrics. Most public methods put event-specific values
 * into a string map, often adding a URL-encoded docSource, and then call the private reportEvent.
 * That method builds a BaseAdReportAPI through AdLogApiFactory, picks a setter by event type,
 * copies an allowed set of map keys as customized parameters, dispatches the request, and resends
 * once on failure when asked to. Monitor URLs go to AdMonitorHelper for the app's own ads (ad type
 * 0) and to ThirdAdMonitorHelper or TencentAdMonitorHelper for third-party ones. The static flags
 * logEnabled and mbReportAdEvent are shared by every caller, and the last few methods check
 * whether an ad's app can be opened or installed.
 */
package com.wellatro.ad.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.FeedAdHelper;
import com.wellatro.ad.VideoInsertAdType;
import com.wellatro.ad.api.AdLogApiFactory;
import com.wellatro.ad.api.BaseAdReportAPI;
import com.wellatro.ad.api.GetAdvertorialInfoApi;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.download.AdDownloadManagerUtil;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.thirdad.Ad360Data;
import com.wellatro.ad.thirdad.TencentAdData;
import com.wellatro.ad.thirdad.TencentAdMonitorHelper;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdMonitorHelper;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RefreshControlUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdvertisementUtil {
    /**
     * Compared against the attempt counter in the private reportEvent. The first send uses count
     * 0, and a failure resends with count 1. Because 1 < 1 is false, a failing event is sent at
     * most twice.
     */
    private static final int RETRY_LIMIT = 1;
    /**
     * Read once at class load from the log level of the YdLogAdvertisement tag. Later changes to
     * that level are not seen unless the field is reassigned.
     */
    public static boolean reportLogEnabled = Log.isLoggable("YdLogAdvertisement", android.util.Log.INFO);
    public static String mClientIp;

    /**
     * Gates the verbose Log.v tracing in the report methods. Like reportLogEnabled, it is fixed at
     * class load unless reassigned.
     */
    public static boolean logEnabled = Log.isLoggable("YdLogAdvertisement", android.util.Log.INFO);
    /**
     * When false, the public four-argument reportEvent, reportReserveEvent, the private
     * reportClickEvent and reportVideoClickEvent skip the log-service request. Methods that call
     * the private reportEvent directly, such as reportViewEvent and the download reporters, do not
     * read it. Click monitors in reportClickEvent still fire because they sit outside this check.
     */
    public static boolean mbReportAdEvent = true;


    /**
     * Convenience overload with no extra parameters; the null map reaches the private reportEvent,
     * where the customized-parameter branches that need a map are skipped.
     */
    public static void reportEvent(AdvertisementCard adCard, String eventType, boolean shouldAddToSucessRetryQueue) {
        reportEvent(adCard, eventType, shouldAddToSucessRetryQueue, null);
    }

    /**
     * Each call makes a fresh random UUID to identify the event. A retry in the private
     * reportEvent reuses that same UUID, so a resent event carries its first id.
     */
    public static void reportEvent(AdvertisementCard adCard, String eventType, boolean shouldAddToSucessRetryQueue,
                                   HashMap<String, String> extendParameters) {
        if (adCard == null) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:" + eventType + ",template:" + adCard.getTemplate());
        }
        if (mbReportAdEvent) {
            // A loadTime of -1 and a null landing result mean no landing data. A count of 0 marks
            // the first attempt.
            reportEvent(adCard, eventType, -1, null, 0, UUID.randomUUID().toString(), extendParameters, shouldAddToSucessRetryQueue);
        }
    }

    public static void reportViewEvent(AdvertisementCard adCard) {
        reportViewEvent(adCard, "view", true, null);
    }

    public static void reportViewEvent(AdvertisementCard adCard, HashMap<String, String> extendParameters) {
        reportViewEvent(adCard, "view", true, extendParameters);
    }

    /**
     * Shared path for view, view_ns and view_original. It may refresh the card's viewId, decides
     * whether view monitors are due, adds the encoded doc_source, sends the log event, and then
     * fires monitors for plain views only.
     */
    private static void reportViewEvent(AdvertisementCard adCard, String eventType, boolean shouldAddToSucessRetryQueue, HashMap<String, String> extendParameters) {
        if (adCard == null) {
            return;
        }

        boolean viewMonitorNeedSend = false;

        // The view id is refreshed only for view and view_original, and only when the card asks
        // for it. view_ns keeps the previous id.
        if ((TextUtils.equals(eventType, "view") || TextUtils.equals(eventType, "view_original"))
                && adCard.shouldResetViewId) {
            adCard.viewId = System.currentTimeMillis();
        }

        // Decided before the log event is sent and for every event type, but only read afterwards
        // for plain "view".
        viewMonitorNeedSend = AdMonitorHelper.shouldReportMonitor(adCard);

        if (!TextUtils.isEmpty(adCard.docSource)) {
            String docSource = adCard.docSource;
            // The one-argument URLEncoder.encode uses the platform default charset and turns a
            // space into '+', so "a b" becomes "a+b". If encoding throws, the raw docSource is
            // sent instead.
            try {
                docSource = URLEncoder.encode(adCard.docSource);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
            // A map passed in by the caller is modified in place here, so the caller's own HashMap
            // gains the doc_source entry.
            if (extendParameters == null) {
                extendParameters = new HashMap<>();
            }
            extendParameters.put("doc_source", docSource);
        }

        reportEvent(adCard, eventType, -1, null, 0, UUID.randomUUID().toString(), extendParameters, shouldAddToSucessRetryQueue);
        // The log event is dispatched first. Third-party view monitors and the exposure record in
        // AdExposeDbUtil follow only for plain "view" with monitor URLs present, so view_ns and
        // view_original never touch them.
        if (TextUtils.equals(eventType, "view")) {
            if (viewMonitorNeedSend && adCard.viewMonitorUrls != null && adCard.viewMonitorUrls.length > 0) {
                AdMonitorHelper.reportThirdPartyEvents(adCard.viewMonitorUrls, String.valueOf(adCard.getAid()), true);
                AdExposeDbUtil.updateAdExpose(adCard);
            }
        }
    }


    /**
     * Skipped entirely when the module reports a Zixun build. Otherwise it behaves as a view with
     * event type view_ns, which does not reset viewId or fire monitors.
     */
    public static void reportViewNSEvent(AdvertisementCard adCard) {
        if (AdvertisementModule.getInstance().isZixunBuild()) {
            return;
        }
        reportViewEvent(adCard, "view_ns", true, null);
    }

    public static void reportViewOriginalEvent(AdvertisementCard adCard) {
        reportViewEvent(adCard, "view_original", true, null);
    }

    public static void reportThirdAdViewEvent(AdvertisementCard adCard) {
        reportThirdAdViewEvent(adCard, true);
    }

    /**
     * Sends nothing at all, neither the log event nor monitors, unless the helper allows a view
     * report and the card has at least one view monitor URL. Passing needSendViewEvent as false
     * sends only the third-party monitors, for callers that have already logged the view.
     */
    public static void reportThirdAdViewEvent(AdvertisementCard adCard, boolean needSendViewEvent) {
        if (adCard == null) {
            return;
        }
        ThirdAdMonitorHelper thirdAdMonitorHelper = ThirdAdMonitorHelper.newInstance(adCard);
        boolean isAvailable = thirdAdMonitorHelper.shouldReportView();
        if (!isAvailable || adCard.viewMonitorUrls == null || adCard.viewMonitorUrls.length == 0) {
            return;
        }

        //已经在外面上报过曝光了 这里就不需要再上报了
        if (needSendViewEvent) {
            if (!TextUtils.isEmpty(adCard.docSource)) {
                String docSource = adCard.docSource;
                try {
                    docSource = URLEncoder.encode(adCard.docSource);
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
                Map<String, String> extendParameters = new HashMap<>();
                extendParameters.put("doc_source", docSource);
                // With a docSource present, the private reportEvent is called directly, so
                // mbReportAdEvent is not consulted. The branch without docSource goes through the
                // public overload, which does check it.
                reportEvent(adCard, "view", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
            } else {
                reportEvent(adCard, "view", true);
            }
        }
        // The third-party helper fires the card's viewMonitorUrls itself. This differs from
        // reportViewEvent, which uses AdMonitorHelper and also records the exposure.
        thirdAdMonitorHelper.reportThirdPartyEvents(adCard.viewMonitorUrls);
    }

    /**
     * Both keys are put even when their values are null. The private reportEvent reads dr and
     * reason back out of this map for setDislikeEvent.
     */
    public static void reportDislikeEvent(AdvertisementCard adCard, String reason, String reasons) {
        if (adCard == null) {
            return;
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("dr", reason);
        extendParameters.put("reason", reasons);
        reportEvent(adCard, "dislike", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * Only News cards with businesssType 1 are handled; any other card returns at once. The
     * advertorial info for the card id is fetched asynchronously, and the URLs it returns are
     * fired as non-view monitors keyed by the card id.
     */
    public static void reportAdvertorialClickEvent(final Context context, @Nullable final Card card) {
        if (card == null) {
            return;
        }
        if (card instanceof News) {
            News news = (News) card;
            if (news.businesssType != 1) {
                return;
            }
            context.getApplicationContext();
            GetAdvertorialInfoApi api = new GetAdvertorialInfoApi(new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask task) {
                    // Both the task result and the API result must be successful before the
                    // returned URLs are fired; any failure is dropped without retry.
                    if (task.getResult().isSuccessful()) {
                        GetAdvertorialInfoApi getAdvertorialInfoApi = (GetAdvertorialInfoApi) task;
                        if (getAdvertorialInfoApi.getAPIResult().isSuccessful()) {
                            AdMonitorHelper.reportThirdPartyEvents(getAdvertorialInfoApi.getUrlStrings(), card.id, false);
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            api.setDocId(card.id);
            api.dispatch();
        }
    }

    /**
     * Only non-empty name, phone and click id values are put in the map. The reserve branch of the
     * private reportEvent then finds missing keys as null and skips them.
     */
    public static void reportReserveEvent(AdvertisementCard adCard, String clientname, String clientphone,
                                          String clickid) {
        if (adCard == null) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:reserve,template:" + adCard.getTemplate());
        }
        if (mbReportAdEvent) {
            Map<String, String> extendParameters = new HashMap<>();
            if (!TextUtils.isEmpty(clientname)) {
                extendParameters.put("clientname", clientname);
            }
            if (!TextUtils.isEmpty(clientphone)) {
                extendParameters.put("clientphone", clientphone);
            }
            if (!TextUtils.isEmpty(clickid)) {
                extendParameters.put("clickid", clickid);
            }

            if (!TextUtils.isEmpty(adCard.docSource)) {
                String docSource = adCard.docSource;
                try {
                    docSource = URLEncoder.encode(adCard.docSource);
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
                extendParameters.put("doc_source", docSource);
            }

            // Uses the generic setAdInputs path in the private reportEvent, with the reserve
            // values attached afterwards as customized parameters.
            reportEvent(adCard, "reserve", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
        }
    }

    public static void reportClickEvent(AdvertisementCard adCard, boolean shouldSendThirdAdClickMonitor, String clickid) {
        reportClickEvent(adCard, shouldSendThirdAdClickMonitor, clickid, true, null);
    }

    public static void reportClickEvent(AdvertisementCard adCard, boolean shouldSendThirdAdClickMonitor, String clickid, HashMap<String, String> params) {
        reportClickEvent(adCard, shouldSendThirdAdClickMonitor, clickid, true, params);
    }

    /**
     * Packs the Tencent touch geometry into __WIDTH__, __HEIGHT__, __DOWN_X__ and similar keys,
     * which the click branch of the private reportEvent forwards. A null clickParamData leaves
     * params null, and reportClickEvent then starts an empty map.
     */
    public static void reportTencentClickEvent(AdvertisementCard adCard, boolean shouldSendThirdAdClickMonitor,
                                               String clickid, TencentAdData.ClickData clickParamData) {
        HashMap<String, String> params = null;
        if (clickParamData != null) {
            params = new HashMap<>();
            params.put("__WIDTH__", String.valueOf(clickParamData.getWidth()));
            params.put("__HEIGHT__", String.valueOf(clickParamData.getHeight()));
            params.put("__DOWN_X__", String.valueOf(clickParamData.getDownX()));
            params.put("__DOWN_Y__", String.valueOf(clickParamData.getDownY()));
            params.put("__UP_X__", String.valueOf(clickParamData.getUpX()));
            params.put("__UP_Y__", String.valueOf(clickParamData.getUpY()));
        }
        reportClickEvent(adCard, shouldSendThirdAdClickMonitor, clickid, true, params);
    }

    /**
     * Same as the Tencent variant but with the two offset keys, which the click branch forwards
     * under its 360 section.
     */
    public static void report360AdClickEvent(AdvertisementCard adCard, boolean shouldSendThirdAdClickMonitor,
                                             String clickid, Ad360Data.ClickData clickParamData) {
        HashMap<String, String> params = null;
        if (clickParamData != null) {
            params = new HashMap<>();
            params.put("__OFFSET_X__", String.valueOf(clickParamData.getOffsetX()));
            params.put("__OFFSET_Y__", String.valueOf(clickParamData.getOffsetY()));
        }
        reportClickEvent(adCard, shouldSendThirdAdClickMonitor, clickid, true, params);
    }

    public static void reportClickEvent(AdvertisementCard adCard, boolean shouldSendThirdAdClickMonitor,
                                        String clickid, boolean shouldAddToSucessRetryQueue) {
        reportClickEvent(adCard, shouldSendThirdAdClickMonitor, clickid, shouldAddToSucessRetryQueue, null);
    }

    /**
     * Core click path. The caller's params map is reused and modified in place with clickid and
     * doc_source. The log event depends on mbReportAdEvent, but click monitors depend only on
     * shouldSendThirdAdClickMonitor and a non-empty clickMonitorUrls array.
     */
    private static void reportClickEvent(AdvertisementCard adCard, boolean shouldSendThirdAdClickMonitor,
                                         String clickid, boolean shouldAddToSucessRetryQueue, HashMap<String, String> params) {
        if (adCard == null) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:click,template:" + adCard.getTemplate());
        }
        if (mbReportAdEvent) {
            Map<String, String> extendParameters;
            if (params != null) {
                extendParameters = params;
            } else {
                extendParameters = new HashMap<>();
            }
            if (!TextUtils.isEmpty(clickid)) {
                extendParameters.put("clickid", clickid);
            }

            if (!TextUtils.isEmpty(adCard.docSource)) {
                String docSource = adCard.docSource;
                try {
                    docSource = URLEncoder.encode(adCard.docSource);
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
                extendParameters.put("doc_source", docSource);
            }

            reportEvent(adCard, "click", -1, null, 0, UUID.randomUUID().toString(), extendParameters, shouldAddToSucessRetryQueue);
        }
        if (shouldSendThirdAdClickMonitor && adCard.clickMonitorUrls != null && adCard.clickMonitorUrls.length > 0) {
            // Third-party ads let ThirdAdMonitorHelper decide which click URLs to fire, yet this
            // branch is still reached only when the card's own clickMonitorUrls array is
            // non-empty.
            if (ThirdAdData.isThirdAd(adCard)) { //三方广告
                ThirdAdMonitorHelper thirdAdMonitorHelper = ThirdAdMonitorHelper.newInstance(adCard);
                thirdAdMonitorHelper.reportClickMonitorUrls();
            } else { //自家广告
                AdMonitorHelper.reportThirdPartyEvents(adCard.clickMonitorUrls, String.valueOf(adCard.getAid()), false);
            }
        }
    }

    /**
     * The video_click event shares the click branch in the private reportEvent, so clickid and
     * doc_source are forwarded the same way. It fires no click monitors.
     */
    public static void reportVideoClickEvent(AdvertisementCard adCard, String clickid) {
        if (adCard == null) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:video_click,template:" + adCard.getTemplate());
        }
        if (mbReportAdEvent) {
            Map<String, String> extendParameters = new HashMap<>();
            if (!TextUtils.isEmpty(clickid)) {
                extendParameters.put("clickid", clickid);
            }
            if (!TextUtils.isEmpty(adCard.docSource)) {
                String docSource = adCard.docSource;
                try {
                    docSource = URLEncoder.encode(adCard.docSource);
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
                extendParameters.put("doc_source", docSource);
            }

            reportEvent(adCard, "video_click", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
        }
    }

    /**
     * 上报开屏广告展现失败的埋点事件
     *
     * @param failReasons 失败原因
     * @param splashType  开屏展现类型
     */
    public static void reportSplashFailEvent(List<String> failReasons, String splashType) {
        // An empty or null reason list sends nothing.
        if (failReasons == null || failReasons.size() < 1) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Appends every reason followed by a comma. ["timeout", "no_ad"] becomes "timeout,no_ad,",
        // and the substring below trims this to "timeout,no_ad". A null element is appended as the
        // text "null".
        for (String reason : failReasons) {
            sb.append(reason);
            sb.append(',');
        }
        Map<String, String> extendParameters = new HashMap<>();
        // The list is non-empty at this point and every pass adds a comma, so the builder always
        // has at least one character and length - 1 is a valid end index.
        if (!TextUtils.isEmpty(sb.toString())) {
            extendParameters.put("fail_reason", sb.toString().substring(0, sb.length() - 1));
        }
        extendParameters.put("splash_type", splashType);
        // No card is passed, so AdLogApiFactory builds the API with a null card, and
        // setSplashFailedReasons reads both values back from the map.
        reportEvent(null, "fail", -1, null, 0, UUID.randomUUID().toString(), extendParameters,
                true);
    }

    /**
     * 只上报三方和服务端传过来的点击上报链接，不发送本地无网、下载弹窗等点击链接
     */
    public static void reportSimpleClickMonitors(AdvertisementCard adCard) {
        if (adCard == null) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:click,template:" + adCard.getTemplate());
        }

        if (adCard.clickMonitorUrls != null && adCard.clickMonitorUrls.length > 0) {
            AdMonitorHelper.reportThirdPartyEvents(adCard.clickMonitorUrls, String.valueOf(adCard.getAid()), false);
        }
    }

    public static void reportLandingPageEvent(AdvertisementCard adCard, long loadTime, String landingPageResult) {
        reportLandingPageEvent(adCard, loadTime, landingPageResult, true);
    }

    /**
     * The load time and landing result travel to setLandingPageEvent. No extra map is used, so no
     * customized parameters are attached.
     */
    private static void reportLandingPageEvent(AdvertisementCard adCard, long loadTime, String landingPageResult,
                                               boolean shouldAddToSucessRetryQueue) {
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportLandingPageEvent:landing_page, template="
                    + adCard.getTemplate() + " ,URL" + " =" + landingPageResult);
        }
        reportEvent(adCard, "landing_page", loadTime, landingPageResult, 0, UUID.randomUUID().toString(), null, shouldAddToSucessRetryQueue);
    }

    /**
     * stay_time is stored as a string. The stay branch of the private reportEvent copies it
     * without an emptiness check, and loadTime and landingPageResult still go through the generic
     * setAdInputs path.
     */
    public static void reportLandingPageStayEvent(AdvertisementCard adCard, long loadTime, String landingPageResult,
                                                  long stayTime) {

        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportLandingPageStayEvent:stay, template="
                    + adCard.getTemplate() + " ,URL" + " =" + landingPageResult + " ,stayTime=" + stayTime);
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("stay_time", String.valueOf(stayTime));
        reportEvent(adCard, "stay", loadTime, landingPageResult, 0, UUID.randomUUID().toString(), extendParameters, true);

    }

    /**
     * The three app-launch reporters differ only in event name. Each stores otype as a string,
     * which the launch branch of the private reportEvent forwards as a customized parameter.
     */
    public static void reportAppLaunchStartEvent(AdvertisementCard adCard, int otype) {
        if (adCard == null) {
            return;
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("otype", String.valueOf(otype));
        reportEvent(adCard, "app_launch_start", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    public static void reportAppLaunchSuccessEvent(AdvertisementCard adCard, int otype) {
        if (adCard == null) {
            return;
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("otype", String.valueOf(otype));
        reportEvent(adCard, "app_launch_success", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    public static void reportAppLaunchFailEvent(AdvertisementCard adCard, int otype) {
        if (adCard == null) {
            return;
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("otype", String.valueOf(otype));
        reportEvent(adCard, "app_launch_fail", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);

    }

    /**
     * Sends a skip event with no extra map, so no skip_time is attached. A null card logs the
     * trace line but sends nothing.
     */
    public static void reportSkipEvent(AdvertisementCard adCard) {

        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportSkipEvent:skip");
        }
        if (adCard != null) {
            reportEvent(adCard, "skip", -1, null, 0, UUID.randomUUID().toString(), null, true);
        }
    }

    /**
     * Same as reportSkipEvent but with event type slide, which has no customized-parameter branch.
     */
    public static void reportSlideEvent(AdvertisementCard adCard) {

        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportSkipEvent:slide");
        }
        if (adCard != null) {
            reportEvent(adCard, "slide", -1, null, 0, UUID.randomUUID().toString(), null, true);
        }
    }

    /**
     * An empty time leaves the map null. The skip branch of the private reportEvent needs a
     * non-null map, so the event then goes out without skip_time.
     */
    public static void reportSkipEventWithTime(AdvertisementCard adCard, String time) {

        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportSkipEvent:skip");
        }
        if (adCard != null) {
            Map<String, String> extendParameters = null;
            if (!TextUtils.isEmpty(time)) {
                extendParameters = new HashMap<>();
                extendParameters.put("skip_time", time);
            }
            reportEvent(adCard, "skip", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
        }
    }

    /**
     * Nothing is sent when the landing result is empty. share_source is stringified here and
     * parsed back with Integer.valueOf before it reaches setShareEvent.
     */
    public static void reportShareEvent(AdvertisementCard adCard, long loadTime, String landingPageResult,
                                        int share_source) {

        if (TextUtils.isEmpty(landingPageResult)) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportShareEvent:share, template="
                    + adCard.getTemplate() + " ,share_source" + " =" + share_source);
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("share_source", String.valueOf(share_source));
        reportEvent(adCard, "share", loadTime, landingPageResult, 0, UUID.randomUUID().toString(), extendParameters, true);

    }

    /**
     * SplashScreenConfig is accepted where an AdvertisementCard is expected, so it is a subtype of
     * it. Retry is turned off, so a failed splashtime event is not resent, and the whole caller
     * map goes to setSplashTime.
     */
    public static void reportSplashTimeEvent(Map<String, String> extendParameters, SplashScreenConfig adCard) {

        reportEvent(adCard, "splashtime", -1, null, 0, UUID.randomUUID().toString(), extendParameters, false);
    }

    /**
     * Sent without a card and with a null UUID. setBackEvent receives only back_source, and an
     * empty source returns without sending.
     */
    public static void reportBackEvent(@NonNull String back_source) {
        if (TextUtils.isEmpty(back_source)) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:back,back_source:" + back_source);
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("back_source", back_source);
        reportEvent(null, "back", -1, null, 0, null, extendParameters, true);

    }


    /**
     * Logs the event first and then fires start-download monitors. Ad type 0 uses the card's
     * startDownloadMonitorUrls, and any other type asks the third-party helper for the URL
     * registered under app_start_download.
     */
    public static void reportAppStartDownload(AdvertisementCard adCard, int downloadSource) {
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:app_start_download,download_source:" + downloadSource);
        }

        //上报eventDownload事件
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("app_download_source", String.valueOf(downloadSource));
        reportEvent(adCard, "app_start_download", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
        //上报monitor
        if (ThirdAdData.getAdType(adCard) == 0) {
            //自家广告
            AdMonitorHelper.reportThirdPartyEvents(adCard.startDownloadMonitorUrls, String.valueOf(adCard.getAid()), false);
        } else {
            //上报第三方三方监控
            ThirdAdMonitorHelper thirdAdMonitorHelper = ThirdAdMonitorHelper.newInstance(adCard);
            thirdAdMonitorHelper.reportThirdPartyEvents(thirdAdMonitorHelper.getDownloadMonitorUrl("app_start_download"));
        }

    }

    /**
     * Third-party ads return before anything is sent, so only the app's own ads log
     * app_start_install. install_source is parsed back into setAppStartInstall.
     */
    public static void reportAppStartInstall(AdvertisementCard adCard, int installSource) {
        if (adCard == null) {
            return;
        }
        //三方广告没有安装上报
        if (ThirdAdData.isThirdAd(adCard)) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:app_start_install,install_source:" + installSource);
        }

        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("app_install_source", String.valueOf(installSource));
        reportEvent(adCard, "app_start_install", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * The source is stringified here and parsed back in the shared download branch of the private
     * reportEvent, which also handles start and cancel.
     */
    public static void reportAppDownloadPause(AdvertisementCard adCard, int downloadSource) {
        if (adCard == null) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:app_download_pause,download_source:" + downloadSource);
        }

        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("app_download_source", String.valueOf(downloadSource));
        reportEvent(adCard, "app_download_pause", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * Same shape as the pause report, with event type app_download_cancel.
     */
    public static void reportAppDownloadCancel(AdvertisementCard adCard, int downloadSource) {
        if (adCard == null) {
            return;
        }
        if (logEnabled) {
            Log.v("YdLogAdvertisement", "reportEvent:app_download_cancel,download_source:" + downloadSource);
        }
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("app_download_source", String.valueOf(downloadSource));
        reportEvent(adCard, "app_download_cancel", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * Unlike the start-download report, monitors fire before the log event. Ad type 0 uses
     * finishDownloadMonitorUrls, and others use the helper's app_download_success URL.
     */
    public static void reportAppDownloadSuccess(AdvertisementCard adCard) {

        //上报monitor
        if (ThirdAdData.getAdType(adCard) == 0) {
            //自家广告
            AdMonitorHelper.reportThirdPartyEvents(adCard.finishDownloadMonitorUrls, String.valueOf(adCard.getAid()), false);
        } else {
            //上报第三方三方监控
            ThirdAdMonitorHelper thirdAdMonitorHelper = ThirdAdMonitorHelper.newInstance(adCard);
            thirdAdMonitorHelper.reportThirdPartyEvents(thirdAdMonitorHelper.getDownloadMonitorUrl(
                    "app_download_success"));
        }

        reportEvent(adCard, "app_download_success", -1, null, 0, UUID.randomUUID().toString(), null, true);
    }

    /**
     * An aid already in AdDownloadUtil.installAdList returns at once. The aid is added before
     * anything is sent, so a later call for the same ad is ignored even if this send fails after
     * its one retry.
     */
    public static void reportAppInstallSuccess(final AdvertisementCard adCard) {
        //一个广告只上报一次
        if (AdDownloadUtil.installAdList.contains(adCard.getAid())) {
            return;
        }
        AdDownloadUtil.installAdList.add(adCard.getAid());

        //上报monitor
        if (ThirdAdData.getAdType(adCard) == 0) {
            //自家广告
            AdMonitorHelper.reportThirdPartyEvents(adCard.finishInstallMonitorUrls, String.valueOf(adCard.getAid()), false);
        } else {
            //上报第三方三方监控
            ThirdAdMonitorHelper thirdAdMonitorHelper = ThirdAdMonitorHelper.newInstance(adCard);
            thirdAdMonitorHelper.reportThirdPartyEvents(thirdAdMonitorHelper.getDownloadMonitorUrl(
                    "app_install_success"));
        }

        // On success, the listener in the private reportEvent saves the time of the last
        // AD_APP_INSTALL_CHECK operation through RefreshControlUtil.
        reportEvent(adCard, "app_install_success", -1, null, 0, UUID.randomUUID().toString(), null, true);

    }

    /**
     * direction is read back out of the map for setAppInstallPopupEvent, even if it is null.
     */
    public static void reportAppInstallPopup(AdvertisementCard adCard, String direction) {

        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("direction", direction);
        reportEvent(adCard, "app_install_popup", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }


    /**
     * For Tencent ads with video_end, video_finish or video_fail, Tencent video monitors fire and
     * play data is merged into the map. For other non-third-party ads, video_start fires
     * playMonitorUrls and video_finish fires finishMonitorUrls. In every non-null case the log
     * event is sent last.
     */
    public static void reportVideoEvent(AdvertisementCard adCard, String eventType, Map<String, String> extendParameters) {
        if (adCard == null) {
            return;
        }
        if (ThirdAdData.isTencentAd(adCard) && (TextUtils.equals(eventType, "video_end") ||
                TextUtils.equals(eventType, "video_finish") || TextUtils.equals(eventType, "video_fail"))) {
            //上报腾讯三方的视频监控
            new TencentAdMonitorHelper(adCard).reportVideoMonitorUrls();
            //上报腾讯三方的视频eventlog数据
            if (adCard.thirdAdData != null) {
                // The cast relies on Tencent ads carrying TencentAdData in thirdAdData. A caller's
                // map is modified in place, and a null map is replaced by a new one only when play
                // data exists.
                TencentAdData.VideoPlayData videoPlayData = ((TencentAdData) adCard.thirdAdData).getVideoData();
                if (videoPlayData != null) {
                    if (extendParameters == null) {
                        extendParameters = new HashMap<>();
                    }
                    extendParameters.put("__VIDEO_TIME__", String.valueOf(videoPlayData.getVideoTime()));
                    extendParameters.put("__BEGIN_TIME__", String.valueOf(videoPlayData.getBeginTime()));
                    extendParameters.put("__END_TIME__", String.valueOf(videoPlayData.getEndTime()));
                    extendParameters.put("__PLAY_FIRST_FRAME__", String.valueOf(videoPlayData.getPlayFirstFrame()));
                    extendParameters.put("__PLAY_LAST_FRAME__", String.valueOf(videoPlayData.getPlayLastFrame()));
                    extendParameters.put("__SCENE__", String.valueOf(videoPlayData.getScene()));
                    extendParameters.put("__TYPE__", String.valueOf(videoPlayData.getType()));
                    extendParameters.put("__BEHAVIOR__", String.valueOf(videoPlayData.getBehavior()));
                    extendParameters.put("__STATUS__", String.valueOf(videoPlayData.getStatus()));
                }
            }
        } else if (!ThirdAdData.isThirdAd(adCard)) {
            if (TextUtils.equals(eventType, "video_start")) {
                AdMonitorHelper.reportThirdPartyEvents(adCard.playMonitorUrls, String.valueOf(adCard.getAid()), false);
            } else if (TextUtils.equals(eventType, "video_finish")) {
                AdMonitorHelper.reportThirdPartyEvents(adCard.finishMonitorUrls, String.valueOf(adCard.getAid()), false);
            }
        }
        reportEvent(adCard, eventType, -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * loading_time is copied by the loading_success branch without an emptiness check.
     */
    public static void reportPageLoadDuration(AdvertisementCard adCard, String duration) {
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("loading_time", duration);
        reportEvent(adCard, "loading_success", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);

    }

    /**
     * 统编SDK的请求日志上报
     *
     * @param sdkType   sdk类型 腾讯 or 360
     * @param showType  展现类型 信息流 or 开屏
     * @param position: 广告所在位(SDK应用场景)
     */
    public static void reportSdkRequest(int sdkType, int showType, int position) {
        // The three ints are stringified and then parsed back by the SDK branch of the private
        // reportEvent into setSdkApiEvent. The request is sent without a card.
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("sdktype", String.valueOf(sdkType));
        extendParameters.put("showType", String.valueOf(showType));
        extendParameters.put("position", String.valueOf(position));
        reportEvent(null, "sdk_request", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * 统编SDK反馈情况
     *
     * @param sdkType        sdk类型 腾讯 or 360
     * @param showType       展现类型 信息流 or 开屏
     * @param responseCode   反馈情况
     * @param position       广告所在位(SDK应用场景)
     * @param needAdsNum     广告数量
     */
    public static void reportSdkResponse(int sdkType, int showType, int responseCode, int position, int needAdsNum) {
        // needAdsNum travels as ads_num. Together with responseCode it is added again as int
        // customized parameters by the sdk_response branch.
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("sdktype", String.valueOf(sdkType));
        extendParameters.put("showType", String.valueOf(showType));
        extendParameters.put("responseCode", String.valueOf(responseCode));
        extendParameters.put("position", String.valueOf(position));
        extendParameters.put("ads_num", String.valueOf(needAdsNum));
        reportEvent(null, "sdk_response", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * 统编SDK自定义数据曝光日志上报
     *
     * @param sdkType  sdk类型 腾讯 or 360
     * @param showType 展现类型 信息流 or 开屏
     */
    public static void reportSdkCustomView(int sdkType, int showType) {
        // No position key is put, so the SDK branch of the private reportEvent falls back to
        // position 0.
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("sdktype", String.valueOf(sdkType));
        extendParameters.put("showType", String.valueOf(showType));
        reportEvent(null, "sdk_custom_view", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * 统编SDK自定义数据点击日志上报
     *
     * @param sdkType  sdk类型 腾讯 or 360
     * @param showType 展现类型 信息流 or 开屏
     */
    public static void reportSdkCustomClick(int sdkType, int showType) {
        // Like reportSdkCustomView, this is sent with no card and with position defaulting to 0.
        Map<String, String> extendParameters = new HashMap<>();
        extendParameters.put("sdktype", String.valueOf(sdkType));
        extendParameters.put("showType", String.valueOf(showType));
        reportEvent(null, "sdk_custom_click", -1, null, 0, UUID.randomUUID().toString(), extendParameters, true);
    }

    /**
     * 上报广告预览事件
     */
    public static void reportAdPreview(AdvertisementCard adCard) {
        // Skipped in a Zixun build. Otherwise ads_preview goes through the generic setAdInputs
        // path with no extra map.
        if (AdvertisementModule.getInstance().isZixunBuild()) {
            return;
        }
        reportEvent(adCard, "ads_preview", -1, null, 0, UUID.randomUUID().toString(), null, true);
    }

    /**
     * Builds and dispatches one log request. A first if/else chain picks the setter by event type,
     * and unmatched types such as view, click, skip and video events go to setAdInputs. A second
     * chain copies an allowed set of keys from the map per event type. The audio source is added
     * when a card exists, and the request is then dispatched.
     */
    private static void reportEvent(final AdvertisementCard adCard, final String eventType, final long loadTime,
                                    final String landingPageResult, final int count, final String uuid,
                                    final Map<String, String> extendParameters, final boolean shouldAddToSucessRetryQueue) {
        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                if (task instanceof BaseAdReportAPI) {
                    BaseAdReportAPI api = (BaseAdReportAPI) task;
                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                        // Runs only after both the transport and the API report success, so the
                        // install-check time is saved only for an app_install_success event that
                        // was accepted.
                        if ("app_install_success".equals(eventType)) {
                            //更新更新安装状态检测上一次操作时间
                            RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.AD_APP_INSTALL_CHECK);
                        }
                    } else if (shouldAddToSucessRetryQueue && count < RETRY_LIMIT) {
                        // Resends with the same card, UUID and map object and with count + 1. With
                        // RETRY_LIMIT 1, a first failure at count 0 resends at count 1, and a
                        // second failure stops there. Callers passing false never retry.
                        AdvertisementUtil.reportEvent(adCard, eventType, loadTime, landingPageResult, count + 1, uuid,
                                extendParameters, shouldAddToSucessRetryQueue);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // The factory gets the card, which is null for splash-fail, back and SDK events, so it
        // must handle a missing card.
        BaseAdReportAPI api = AdLogApiFactory.createApi(listener, adCard);
        //bevent
        if ("landing_page".equals(eventType)) {
            api.setLandingPageEvent(adCard, loadTime, landingPageResult, uuid);
        } else if ("dislike".equals(eventType)) {
            // Events routed to a dedicated setter read their values from the map, so their public
            // reporters must always pass a non-null map holding these keys.
            api.setDislikeEvent(adCard, uuid, extendParameters.get("dr"), extendParameters.get("reason"));
        } else if ("fail".equals(eventType)) {
            api.setSplashFailedReasons(extendParameters.get("fail_reason"), extendParameters.get("splash_type"), uuid);
        } else if ("share".equals(eventType)) {
            // Integer.valueOf needs share_source to hold a decimal integer string;
            // reportShareEvent always supplies one from an int.
            api.setShareEvent(adCard, loadTime, landingPageResult, uuid, Integer.valueOf(extendParameters.get("share_source")));
        } else if ("back".equals(eventType)) {
            api.setBackEvent(extendParameters.get("back_source"));
        } else if ("splashtime".equals(eventType)) {
            api.setSplashTime(adCard, extendParameters, uuid);
        } else if ("app_start_download".equals(eventType) ||
                "app_download_pause".equals(eventType) ||
                "app_download_cancel".equals(eventType)) {
            api.setAppDownloadEvent(eventType, adCard, Integer.valueOf(extendParameters.get("app_download_source")), uuid);
        } else if ("app_start_install".equals(eventType)) {
            api.setAppStartInstall(adCard, Integer.valueOf(extendParameters.get("app_install_source")), uuid);
        } else if ("app_install_popup".equals(eventType)) {
            api.setAppInstallPopupEvent(adCard, extendParameters.get("direction"), uuid);
        } else if ("sdk_request".equals(eventType) || "sdk_response".equals(eventType)
                || "sdk_custom_view".equals(eventType) || "sdk_custom_click".equals(eventType)) {
            // sdktype and showType must be present for all four SDK events. position is parsed
            // only when its key exists, so the custom view and click events get 0.
            int sdkType = Integer.valueOf(extendParameters.get("sdktype"));
            int showType = Integer.valueOf(extendParameters.get("showType"));
            int position = extendParameters.containsKey("position") ? Integer.valueOf(extendParameters.get("position")) : 0;
            api.setSdkApiEvent(eventType, sdkType, showType, position);
        } else {
            api.setAdInputs(adCard, eventType, uuid);
        }
        //customized
        if ("reserve".equals(eventType) && extendParameters != null) {
            if (!TextUtils.isEmpty(extendParameters.get("clientname"))) {
                api.addCustomizedParameters("clientname", extendParameters.get("clientname"));
            }
            if (!TextUtils.isEmpty(extendParameters.get("clientphone"))) {
                api.addCustomizedParameters("clientphone", extendParameters.get("clientphone"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("clickid"))) {
                api.addCustomizedParameters("clickid", extendParameters.get("clickid"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("doc_source"))) {
                api.addCustomizedParameters("doc_source", extendParameters.get("doc_source"));
            }

        } else if (("click".equals(eventType) || "video_click".equals(eventType)) &&
                extendParameters != null) {
            if (!TextUtils.isEmpty(extendParameters.get("clickid"))) {
                api.addCustomizedParameters("clickid", extendParameters.get("clickid"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("doc_source"))) {
                api.addCustomizedParameters("doc_source", extendParameters.get("doc_source"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("open_link_type"))) {
                api.addCustomizedParameters("open_link_type", extendParameters.get("open_link_type"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__WIDTH__"))) {
                api.addCustomizedParameters("__WIDTH__", extendParameters.get("__WIDTH__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__HEIGHT__"))) {
                api.addCustomizedParameters("__HEIGHT__", extendParameters.get("__HEIGHT__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__DOWN_X__"))) {
                api.addCustomizedParameters("__DOWN_X__", extendParameters.get("__DOWN_X__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__DOWN_Y__"))) {
                api.addCustomizedParameters("__DOWN_Y__", extendParameters.get("__DOWN_Y__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__UP_X__"))) {
                api.addCustomizedParameters("__UP_X__", extendParameters.get("__UP_X__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__UP_Y__"))) {
                api.addCustomizedParameters("__UP_Y__", extendParameters.get("__UP_Y__"));
            }

            // 360 广告的
            if (!TextUtils.isEmpty(extendParameters.get("__OFFSET_X__"))) {
                api.addCustomizedParameters("__OFFSET_X__", extendParameters.get("__OFFSET_X__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__OFFSET_Y__"))) {
                api.addCustomizedParameters("__OFFSET_Y__", extendParameters.get("__OFFSET_Y__"));
            }

        } else if (("view".equals(eventType)
                || "view_ns".equals(eventType)) && extendParameters != null) {
            if (!TextUtils.isEmpty(extendParameters.get("doc_source"))) {
                api.addCustomizedParameters("doc_source", extendParameters.get("doc_source"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("show_splash"))) {
                api.addCustomizedParameters("show_splash", extendParameters.get("show_splash"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("view_type"))) {
                api.addCustomizedParameters("view_type", extendParameters.get("view_type"));
            }

        } else if ("stay".equals(eventType) && extendParameters != null) {
            // Copied even when the value is null, since no emptiness check is made in this branch.
            api.addCustomizedParameters("stay_time", extendParameters.get("stay_time"));
        } else if (("app_launch_start".equals(eventType) ||
                "app_launch_success".equals(eventType) ||
                "app_launch_fail".equals(eventType)) && extendParameters != null) {
            api.addCustomizedParameters("otype", extendParameters.get("otype"));
        } else if ("skip".equals(eventType) && extendParameters != null) {
            api.addCustomizedParameters("skip_time", extendParameters.get("skip_time"));
        } else if ("sN".equals(eventType) && extendParameters != null) {
            // Copies the N key for event type sN.
            api.addCustomizedParameters("N", extendParameters.get("N"));
        } else if (("video_end".equals(eventType) || "video_finish".equals(eventType) || "video_fail".equals(eventType))
                && extendParameters != null) {
            if (!TextUtils.isEmpty(extendParameters.get("__VIDEO_TIME__"))) {
                api.addCustomizedParameters("__VIDEO_TIME__", extendParameters.get("__VIDEO_TIME__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__BEGIN_TIME__"))) {
                api.addCustomizedParameters("__BEGIN_TIME__", extendParameters.get("__BEGIN_TIME__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__END_TIME__"))) {
                api.addCustomizedParameters("__END_TIME__", extendParameters.get("__END_TIME__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__PLAY_FIRST_FRAME__"))) {
                api.addCustomizedParameters("__PLAY_FIRST_FRAME__", extendParameters.get("__PLAY_FIRST_FRAME__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__PLAY_LAST_FRAME__"))) {
                api.addCustomizedParameters("__PLAY_LAST_FRAME__", extendParameters.get("__PLAY_LAST_FRAME__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__SCENE__"))) {
                api.addCustomizedParameters("__SCENE__", extendParameters.get("__SCENE__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__TYPE__"))) {
                api.addCustomizedParameters("__TYPE__", extendParameters.get("__TYPE__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__BEHAVIOR__"))) {
                api.addCustomizedParameters("__BEHAVIOR__", extendParameters.get("__BEHAVIOR__"));
            }

            if (!TextUtils.isEmpty(extendParameters.get("__STATUS__"))) {
                api.addCustomizedParameters("__STATUS__", extendParameters.get("__STATUS__"));
            }

        } else if ("loading_success".equals(eventType) && extendParameters != null) {
            api.addCustomizedParameters("loading_time", extendParameters.get("loading_time"));
        } else if ("sdk_response".equals(eventType)) {
            // sdk_response already matched the SDK setter branch above; this adds its response
            // code and ad count as ints, so both keys must be present.
            api.addCustomizedParameters("responseCode", Integer.valueOf(extendParameters.get("responseCode")).intValue());
            api.addCustomizedParameters("ads_num", Integer.valueOf(extendParameters.get("ads_num")).intValue());
        }

        // Card-less events (splash fail, back, SDK events) skip the audio source parameter.
        if (adCard != null) {
            api.addAudioSourceParameter(adCard);
        }

        // The request runs asynchronously, and the listener above may call this method again for
        // one retry.
        api.dispatch();
    }

    /**
     * Forwards to AdDownloadManagerUtil with both boolean flags set to true and the caller's
     * download source.
     */
    public static void retreiveNameAnddownloadFile(Context mCtx, AdvertisementCard card, int downloadSource) {
        AdDownloadManagerUtil.retreiveNameAnddownloadFile(mCtx, card, true, true, downloadSource);
    }

    /**
     * Checks the deep link first and then the package name; either one resolving is enough to
     * return true.
     */
    public static boolean appCanOpen(AdvertisementCard adCard, Context context) {
        return isAppInstalledAccordingToDeepLinkUrl(adCard.getDeeplinkUrl(), context) ||
                isAppInstalledAccordingToPackageName(adCard.getPackageName(), context);
    }


    /**
     * 检测包名对应应用，是否已经安装
     *
     * @param packageName packageName
     */
    public static boolean isAppInstalledAccordingToPackageName(String packageName, Context context) {

        if (packageName == null) {
            return false;
        }
        if (context == null) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        }

        return true;
    }

    public static boolean isAppInstalledAccordingToDeepLinkUrl(String deepLinkUrl, Context context) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        if (TextUtils.equals("http", Uri.parse(deepLinkUrl).getScheme()) ||
                TextUtils.equals("https", Uri.parse(deepLinkUrl).getScheme())) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(deepLinkUrl));
        PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> list = mgr.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    /**
     * True when the feed helper, the content template or the video-insert template says the ad
     * supports download. The video-insert check runs only for a non-null card.
     */
    public static boolean supportDownload(AdvertisementCard adCard) {
        return FeedAdHelper.supportDownload(adCard) || supportContentInstall(adCard) ||(adCard!=null && VideoInsertAdType.isSupportDownload(adCard.getTemplate()));
    }

    /**
     * A null card is never a video ad; otherwise the feed helper, the content template and the
     * video-insert template are checked in that order.
     */
    public static boolean isVideoAd(AdvertisementCard adCard) {
        return adCard != null && (FeedAdHelper.isVideoAd(adCard) || ContentAdType.isVideoAd(adCard.getTemplate())|| VideoInsertAdType.isVideoAd(adCard.getTemplate()));
    }

    /**
     * Content-template check used by supportDownload; a null card returns false.
     */
    private static boolean supportContentInstall(AdvertisementCard adCard) {
        if (adCard == null) {
            return false;
        }
        return ContentAdType.isSupportDownload(adCard.getTemplate());
    }

}
