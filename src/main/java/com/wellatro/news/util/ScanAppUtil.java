/*
 * Builds comma-joined reports of the non-system installed apps from PackageManager, plus a few
 * device fields, and checks whether a package is installed. A static flag set through
 * setPrivacyAllow gates the listing methods: while it is false they return an empty string without
 * querying PackageManager. getInstalledApps also caches the joined app labels in appNames.
 * getAppNames reuses that cache and rebuilds it only when it is empty, so the two methods share
 * this state.
 */
package com.wellatro.news.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

final public class ScanAppUtil {
    /**
     * Cached labels joined by commas. Null or empty makes getAppNames rebuild it on its next call.
     */
    private static String appNames;
    /**
     * Starts false, so every listing call returns "" until setPrivacyAllow(true) runs.
     */
    private static boolean hasPrivacyAllow = false;

    private ScanAppUtil() {
    }

    public static void setPrivacyAllow(boolean allow) {
        hasPrivacyAllow = allow;
    }

    /**
     * Not gated by the privacy flag. An empty name or a NameNotFoundException yields false.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            final PackageManager pm = PackageUtils.getPackageManager();
            try {
                pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /**
     * Returns "" when the flag is off, but null for an empty name or when no non-system app
     * matches, so callers must handle both.
     */
    public static String getInstalledAppName(String packageName) {
        if (!hasPrivacyAllow) {
            return "";
        } else if (TextUtils.isEmpty(packageName)) {
            return null;
        } else {
            final PackageManager pm = PackageUtils.getPackageManager();
            final List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (final ApplicationInfo appInfo : appList) {
                // A clear FLAG_SYSTEM bit marks an app the user installed. System apps never match
                // here, even when their package name does.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && packageName.equals(appInfo.packageName)) {
                    return appInfo.loadLabel(pm).toString();
                }
            }
            return null;
        }
    }

    public static String getInstalledApps() {
        if (!hasPrivacyAllow) {
            return "";
        } else {
            try {
                final PackageManager pm = PackageUtils.getPackageManager();
                final List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);

                final StringBuilder packageNameBuilder = new StringBuilder();
                final StringBuilder appNameBuilder = new StringBuilder();
                if (appList != null && !appList.isEmpty()) {
                    for (ApplicationInfo i : appList) {
                        if ((i.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            // Each package name gets a trailing comma, so the key=value pairs
                            // below follow straight on. The result therefore looks like
                            // "a.b,c.d,lbs=x,device_name=y,os=z,distribution_channel=w," and ends
                            // with a comma.
                            packageNameBuilder.append(i.packageName).append(',');
                            appNameBuilder.append(i.loadLabel(pm)).append(',');
                        }
                    }
                    // Trims the final comma from the labels: "A,B," has its last comma at 3 and
                    // gives "A,B". A single empty label leaves "," with index 0, which is stored
                    // as "".
                    final int lastIndex = appNameBuilder.lastIndexOf(",");
                    appNames = lastIndex > 0 ? appNameBuilder.substring(0, lastIndex) : "";

                    appendExtraInfo(packageNameBuilder, "lbs", LocationInfoUtil.getWeatherLocationName());
                    appendExtraInfo(packageNameBuilder, "device_name", Build.MODEL);
                    appendExtraInfo(packageNameBuilder, "os", Build.VERSION.RELEASE);
                    appendExtraInfo(packageNameBuilder, "distribution_channel", AppInfoUtil.getChannelName());
                    return packageNameBuilder.toString();
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

    public static String getAppNames() {
        if (!hasPrivacyAllow) {
            return "";
        } else {
            // Reuses the cache filled by getInstalledApps or an earlier call. A rebuild applies
            // the same non-system filter and comma trimming.
            if (TextUtils.isEmpty(appNames)) {
                final PackageManager pm = PackageUtils.getPackageManager();
                final List<ApplicationInfo> appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                final StringBuilder appNameBuilder = new StringBuilder();
                for (ApplicationInfo i : appList) {
                    if ((i.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        appNameBuilder.append(i.loadLabel(pm)).append(',');
                    }
                }
                final int lastIndex = appNameBuilder.lastIndexOf(",");
                if (lastIndex > 0) {
                    appNames = appNameBuilder.substring(0, lastIndex);
                } else {
                    appNames = "";
                }
            }
            return appNames;
        }
    }

    private static void appendExtraInfo(StringBuilder builder, String key, String value) {
        // A null value is written as an empty string, so all four keys always appear.
        String extraInfo = value == null ? "" : value;
        builder.append(key).append('=')
                .append(extraInfo).append(',');
    }


    /**
     * Not gated by the privacy flag. Joins the package of each task's top activity, each followed
     * by a comma, and any exception yields "".
     */
    static String getRunningTasks() {
        try {
            final ActivityManager am = (ActivityManager) ContextUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return "";

            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
            final StringBuilder sb = new StringBuilder();
            for (ActivityManager.RunningTaskInfo i : tasks) {
                sb.append(i.topActivity.getPackageName()).append(',');
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
