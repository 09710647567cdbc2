/*
 * Shows a no-Wi-Fi prompt dialog at most once until reset, and only after the settings,
 * image-loading and network-type checks all pass. It reports an action event through
 * YdReportHelper before showing the dialog.
 */
package com.wellatro.news.util;

import android.content.Context;

import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.widgets.dialog.NoWifiPromptDialog;

public class NoneWifiPromptUtil {

    static boolean mInstanceExist;

    public static void alertUserChangeDownloadSetting(Context ctx){
        if (mInstanceExist) {
            return;
        }
        if (SettingsUtil.readBoolean("dont_show_wifi_tip", false)) {
            return;
        }
        if (CacheUtil.isDontNeedNoPicAlert()) {
            return;
        }

        if (1 != ImageUtil.loadingImage) {
            return;
        }

        String netType = NetworkUtil.getNetworkType();
        if(!"".equals(netType)){
            return;
        }

        YdReportHelper.reportSimpleActionWithLocation(1905, 0, 69);

        try {
            NoWifiPromptDialog dialog = new NoWifiPromptDialog(ctx);
            dialog.show();
        } catch (Exception e) {}

        // Set even when the dialog fails to show, so a failure still blocks further attempts until
        // reset.
        mInstanceExist = true;
    }

    public static void reset() {
        mInstanceExist = false;
    }
}
