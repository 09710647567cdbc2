/*
 * Translates splash-screen ad status callbacks into analytics. Numeric action reports go through
 * YdReportHelper with ContentValues, and named events go through ReportProxy.logEvent with
 * optional string parameters; several callbacks send both. Status and reason codes from the splash
 * module are mapped to fixed strings in switch statements, with a default branch for values not
 * listed. It holds no state beyond the lazily created singleton.
 */
package com.wellatro.news.report.ad;

import android.content.ContentValues;
import android.text.TextUtils;

import com.wellatro.ad.ui.splash.ISplashStateListener;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;

/**
 * {@link SplashReportListener} listens for events related to the status of Splash Ad Window.
 */
public class SplashReportListener implements ISplashStateListener {
    /**
     * volatile supports the double-checked locking in getInstance.
     */
    private static volatile SplashReportListener mInstance;

    private SplashReportListener() {
    }

    public static SplashReportListener getInstance() {
        if (mInstance == null) {
            synchronized (SplashReportListener.class) {
                if (mInstance == null) {
                    mInstance = new SplashReportListener();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onShowSplashSuccess(String aid, String tid, int template) {
        // aid and tid go in as strings and template as an integer, then action 3010 is reported.
        ContentValues values = new ContentValues();
        values.put("aid", aid);
        values.put("tid", tid);
        values.put("template", template);
        YdReportHelper.reportSimpleActionWithContentValues(3010, values);
    }

    @Override
    public void showSplash(long aid, long stime, long etime, long ptime, boolean timeCond,
                           long timeDiff, long fetchConfigTime, long waitConfigTime, long fetchTime,
                           long downloadTime, long prepareTime) {
        // Every timing value is converted to a string except prepareTime, which is stored as a
        // long. Action 3012 is followed by a splashScreenEvent log.
        ContentValues values = new ContentValues();
        values.put("aid", String.valueOf(aid));
        values.put("stime", String.valueOf(stime));
        values.put("etime", String.valueOf(etime));
        values.put("ptime", String.valueOf(ptime));
        values.put("timeCond", String.valueOf(timeCond));
        values.put("timeDiff", String.valueOf(timeDiff));
        // Some keys differ from the parameter names: fetchConfigTime is sent as fetchTimeConfig,
        // waitConfigTime as waitingTimeConfig and downloadTime as imageDownload.
        values.put("fetchTimeConfig", String.valueOf(fetchConfigTime));
        values.put("waitingTimeConfig", String.valueOf(waitConfigTime));
        values.put("fetchTime", String.valueOf(fetchTime));
        values.put("imageDownload", String.valueOf(downloadTime));
        values.put("prepareTime", prepareTime);
        YdReportHelper.reportSimpleActionWithContentValues(3012, values);
        ReportProxy.logEvent(ContextUtil.getContext(), "splashScreenEvent", "launchScreenHelper");
    }

    @Override
    public void onShowSplashFail() {
        HashMap<String, String> params = new HashMap<>();
        // sessionType is always no_config, whatever caused the failure.
        params.put("sessionType", "no_config");
        ReportProxy.logEvent(ContextUtil.getContext(), "splash_fail", params);

    }

    @Override
    public void onProcessConfigs(int startState) {
        HashMap<String, String> params = new HashMap<>();
        // 400, 401 and 402 each map to their own config_status; any other state, for example 0 or
        // 403, reports image_show_local.
        switch (startState) {
            case 400: {
                params.put("config_status", "image_download");
                break;
            }
            case 401: {
                params.put("config_status", "image_in_cache");
                break;
            }
            case 402: {
                params.put("config_status", "no_config_show_local");
                break;
            }
            default: {
                params.put("config_status", "image_show_local");
                break;
            }
        }

        ReportProxy.logEvent(ContextUtil.getContext(), "splash_config", params);
    }

    @Override
    public void onApiReturnResult(int receivingStatus) {
        HashMap<String, String> params = new HashMap<>();
        // Only 301 counts as success; every other code, including 200, reports api_fail.
        if (receivingStatus != 301) {
            params.put("api_status", "api_fail");
        } else {
            params.put("api_status", "api_success");
        }

        ReportProxy.logEvent(ContextUtil.getContext(), "splash_api", params);
    }

    @Override
    public void onFinishDownloadMaterial(int status, long time) {
        HashMap<String, String> params = new HashMap<>();
        // 200 means timeout and 201 means failure; any other status, known or not, is logged as
        // image_download_success.
        switch (status) {
            case 201:
                params.put("image_status", "image_download_fail");
                break;
            case 200:
                params.put("image_status", "image_download_timeout");
                break;
            default:
                params.put("image_status", "image_download_success");
                break;
        }
        ReportProxy.logEvent(ContextUtil.getContext(), "splash_image_download", params);

        // The duration action 3022 is sent only for positive times, so zero or negative times
        // produce only the named event.
        if (time > 0) {
            ContentValues values = new ContentValues();
            values.put("duration", String.valueOf(time));
            YdReportHelper.reportSimpleActionWithContentValues(3022, values);
        }
    }

    @Override
    public void onSkipSplash() {
        // Reported with null values, so the action carries no parameters.
        YdReportHelper.reportSimpleActionWithContentValues(3015, null);
        ReportProxy.logEvent(ContextUtil.getContext(), "adSkipAd");
    }

    @Override
    public void onShowLandingPage(int url_type, String aid) {
        ContentValues values = new ContentValues();
        // A url_type outside 100 to 103 adds no type key. If aid is also empty, 3020 is sent with
        // an empty ContentValues.
        switch (url_type) {
            case 100: {
                values.put("type", "unknown");
                break;
            }
            case 101: {
                values.put("type", "link");
                break;
            }
            case 102: {
                values.put("type", "panorama");
                break;
            }
            case 103: {
                values.put("type", "channel");
                break;
            }
        }
        if (!TextUtils.isEmpty(aid)) {
            values.put("aid", aid);
        }

        YdReportHelper.reportSimpleActionWithContentValues(3020, values);
        ReportProxy.logEvent(ContextUtil.getContext(), "clickSplashScreen");
    }

    @Override
    public void onApiReturnInvalidData(int reason) {
        // Reasons 2 and 3 share the CatchExpiredAd event and differ only in expiredType (endTime
        // vs startTime). 0 is CatchNullConfig, and any reason outside 0 to 7 logs
        // CatchEmptyResult.
        switch (reason) {
            case 1: {
                ReportProxy.logEvent(ContextUtil.getContext(), "CatchEmptyUrl");
                break;
            }
            case 2: {
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("expiredType", "endTime");
                ReportProxy.logEvent(ContextUtil.getContext(), "CatchExpiredAd", params2);
                break;
            }
            case 3: {
                HashMap<String, String> params3 = new HashMap<>();
                params3.put("expiredType", "startTime");
                ReportProxy.logEvent(ContextUtil.getContext(), "CatchExpiredAd", params3);
                break;
            }
            case 4: {
                ReportProxy.logEvent(ContextUtil.getContext(), "CatchInvalidScreenType");
                break;
            }
            case 5: {
                ReportProxy.logEvent(ContextUtil.getContext(), "SplashProbabilityAllZero");
                break;
            }
            case 6: {
                ReportProxy.logEvent(ContextUtil.getContext(), "SplashGetInvalidResult");
                break;
            }
            case 7: {
                ReportProxy.logEvent(ContextUtil.getContext(), "SplashTimeOrImageInvalid");
                break;
            }
            case 0:
                ReportProxy.logEvent(ContextUtil.getContext(), "CatchNullConfig");
                break;
            default:
                ReportProxy.logEvent(ContextUtil.getContext(), "CatchEmptyResult");
                break;
        }
    }
}
