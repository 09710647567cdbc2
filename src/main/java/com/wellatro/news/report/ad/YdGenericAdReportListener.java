/*
 * Reports ad-module events that carry no ad model of their own, as a lazily created singleton.
 * Only failures and bad feedback produce reports. Successes, and the non-silent install and
 * install-wait callbacks, send nothing.
 */
package com.wellatro.news.report.ad;

import android.content.Context;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.IAdRelatedStatusListener;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

/**
 * {@link YdGenericAdReportListener} listens for events(got involved by ad module, but no model info)
 * related to the status of ad module.
 */
public class YdGenericAdReportListener implements IAdRelatedStatusListener {
    private static volatile YdGenericAdReportListener mInstance;

    private YdGenericAdReportListener() {
    }

    public static YdGenericAdReportListener getInstance() {
        if (mInstance == null) {
            synchronized (YdGenericAdReportListener.class) {
                if (mInstance == null) {
                    mInstance = new YdGenericAdReportListener();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void badFeedbackOnAd(Context context) {
        // Page stays 0 unless the context is a ReportPage that supplies its page enum id.
        int page = 0;
        if (context instanceof ReportPage) {
            page = ((ReportPage) context).getPageEnumId();
        }
        // Action 3054 is reported with that page and location 16.
        YdReportHelper.reportSimpleActionWithLocation(3054,
                page, 16);
    }

    @Override
    public void silentInstallApp(String path, boolean result) {
        if (!result) {
            ReportProxy.logEventWithParam(ContextUtil.getContext(),
                    "installApp", "silentInstall", "false");
        }
    }

    /**
     * No report is made for non-silent installs, whatever the result.
     */
    @Override
    public void nonSilentInstallApp(String path, boolean result) {
    }

    @Override
    public void waitForInstallApp(AdvertisementCard ad, boolean autoInstall) {
    }

    @Override
    public void checkDownloadAppByPackageName(String filePath, boolean pass) {
        // The failing file path is passed as the event's parameter.
        if (!pass) {
            ReportProxy.logEvent(ContextUtil.getContext(), "download_check_fail", filePath);
        }
    }

    @Override
    public void reportThirdPartyEvent(String url, boolean status) {
        // A failed third-party ping submits a bare report 3016 and logs reportAdExposalFailed with
        // the ad module's application context rather than ContextUtil's.
        if (!status) {
            new Report.Builder(3016).submit();
            ReportProxy.logEvent(AdvertisementModule.getApplicationContext(), "reportAdExposalFailed");
        }
    }
}
