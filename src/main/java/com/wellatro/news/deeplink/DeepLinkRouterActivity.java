/*
 * Routes an incoming scheme URI the same way as the return router, but without the zhihu return
 * reports. Push launches go to the Huawei push handler. Other launches store OEM back-button data
 * and the ad source and send open reports. The activity then either finishes after a delay when
 * return is set, or routes deep_data through DeepLinkRouter with the main page as fallback. Both
 * delayed finishes skip their work if the activity is already finishing.
 */
package com.wellatro.news.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.DeepLinkBackUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.ReportProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页，外部Scheme跳转入口
 *
 */
public class DeepLinkRouterActivity extends DeepLinkBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void _onLoginFinish() {
        // Runs after guest creation in the base class succeeds, resuming the same processIntent
        // path that a logged-in launch takes directly.
        processIntent();
    }


    @Override
    protected void onProcessIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            launchMainPage();
            return;
        }

        String backSrc = uri.getQueryParameter("src");
        // 当前是华为的push，直接跳转
        if (TextUtils.equals("push", backSrc)) {
            // Push launches return before mReturn and mDeepData are read, so they send no open
            // report.
            boolean go = handleHuaweiPush(intent);
            if (!go) {
                finishActivityOpenByPush();
            }
            return;
        } else if (RomUtil.isVivo() || RomUtil.isOppo()) {
            // oppo：back_url，vivo：backurl不一致。
            String backUrl = uri.getQueryParameter(
                    RomUtil.isOppo() ? "back_url" : "backurl");
            DeepLinkBackUtil.setBackUrl(backUrl);
            DeepLinkBackUtil.setButtonName(uri.getQueryParameter("btn_name"));

        }

        mReturn = uri.getQueryParameter("return");
        mDeepData = uri.getQueryParameter("deep_data");

        String adSrc = uri.getQueryParameter("ad_src");
        if (!TextUtils.isEmpty(adSrc)) {
            // 如果能获取到参数，说明该页面是从别App调起到你的App的
            AdvertisementUtil.reportBackEvent(adSrc);
        }

        sendOpenReport();   //发送打开文章请求
        // Example: with return present, the activity finishes after the delay and never parses
        // deep_data; with return absent, empty deep_data or a parse failure opens the main page.
        if (!TextUtils.isEmpty(mReturn)) {
            finishActivityOpenByNormal();
        } else {
            if (TextUtils.isEmpty(mDeepData)) {
                launchMainPage();
                return;
            }

            if (!parseDeepLinkJson(mDeepData)) {
                launchMainPage();
            }
        }
    }

    /**
     * Returns true only after starting the push target and finishing; a missing payload, an
     * unrecognised rtype, a null launch intent or a JSON error returns false, so the caller
     * schedules a delayed finish.
     */
    private boolean handleHuaweiPush(Intent intent) {
        Uri uri = intent.getData();
        try {
            String payloadString = uri.getQueryParameter("payload");
            if (!TextUtils.isEmpty(payloadString)) {
                PushData pushData = PushData.fromJson(new JSONObject(payloadString), "huawei");
                if (pushData != null && YdPushUtil.isValidRtype(pushData.rtype)) {
                    Intent wellatroIntent = YdPushUtil.getLaunchIntent(this, pushData, 1);
                    if (wellatroIntent != null) {
                        wellatroIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(wellatroIntent);

                        // 打开push后的一系列上报
                        if ("news".equals(pushData.rtype)) {
                            GlobalDataCache.getInstance().mbHasNewPush = true;
                        } else if ("topic".equals(pushData.rtype)) {
                            YdReportHelper.reportSimpleActionWithPushMeta(3028,
                                    pushData.meta, TimeUtil.getCurrentTimeForLog(), null);
                            ReportProxy.logEvent(null, "receivePushList");
                        }
                        finish();
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;

    }

    private void finishActivityOpenByPush() {
        // Waits ACTIVITY_START_DELAY_TIME, the same 1000 ms that the return router writes as a
        // literal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                boolean hasNavibarHome = RunningTaskUtil.hasOneMoreActivity(DeepLinkRouterActivity.this);
                if (!hasNavibarHome) {
                    startActivity(new Intent(DeepLinkRouterActivity.this, NavibarHomeActivity.class));
                }
                finish();
            }
        }, ACTIVITY_START_DELAY_TIME);
    }

    private void finishActivityOpenByNormal(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // Uses hasPageDownStack, not the push path's hasOneMoreActivity, to decide
                    // whether to start the home page before finishing.
                    boolean hasNavibarHome = RunningTaskUtil.hasPageDownStack(DeepLinkRouterActivity.this);
                    if (!hasNavibarHome) {
                        startActivity(new Intent(DeepLinkRouterActivity.this, NavibarHomeActivity.class));
                    }
                    finish();
                }
            }
        }, ACTIVITY_START_DELAY_TIME);
    }
}
