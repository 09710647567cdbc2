/*
 * Static checks for the privacy flow: one ends the app when CacheUtil's force-close flag is set,
 * and one tells whether a privacy user has not yet allowed the permission.
 */
package com.wellatro.news.ui.guide.privacy;

import android.app.Activity;

import com.wellatro.news.R;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.CacheUtil;

public class PrivacyUtil {
    public static boolean verifyCloseApp(Activity activity) {
        //返回true，代表执行了强制退出
        //返回false，代表没有执行强制退出
        if (CacheUtil.isForceCloseApp()) {
            if (activity != null && !activity.isFinishing()) {
                // The flag is cleared only on this path, so with a null or finishing activity the
                // process exits with the flag still set.
                CacheUtil.setForceCloseApp(false);
                activity.overridePendingTransition(R.anim.slide_down, R.anim.slide_out_down);
                activity.finish();
            }

            System.exit(0);

            return true;
        }

        return false;
    }

    public static boolean needShowPrivacy() {
        return GlobalConfig.getInstance().isPrivacyUser() && !GlobalConfig.getInstance().getAllowGxbPermission();
    }
}
