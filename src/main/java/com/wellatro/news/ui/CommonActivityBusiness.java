/*
 * Forwards one activity's create, resume and pause events to app-wide singletons: the splash
 * monitor, the push popup monitor, the Umeng push delegate and ReportProxy. All other lifecycle
 * events fall back to the SimpleLifeCycleCallbacks defaults.
 */
package com.wellatro.news.ui;

import android.app.Activity;
import android.os.Bundle;

import com.wellatro.ad.util.SplashMonitor;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.push.popup.PushPopupMonitor;
import com.wellatro.news.push.umeng.UmengPushDelegate;
import com.wellatro.news.util.activitylifecycle.SimpleLifeCycleCallbacks;
import com.wellatro.report.ReportProxy;

class CommonActivityBusiness extends SimpleLifeCycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This flag is set again each time any activity is created.
        ReportProxy.setReportUmengIfForground(true);
        SplashMonitor.getInstance().onCreate(activity);
        UmengPushDelegate.getInstance(activity.getApplicationContext()).onAppStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SplashMonitor.getInstance().onResume(activity);
        PushPopupMonitor.getInstance().onResume(activity);
        ReportProxy.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SplashMonitor.getInstance().onPause(activity);
        PushPopupMonitor.getInstance().onPause(activity);
        // While a network warning is needed, the pause report is skipped, but onActivityResumed
        // still reports every resume.
        if (!CommonBusinessModule.getInstance().needShowNetworkWarning()) {
            ReportProxy.onPause(activity);
        }
    }
}
