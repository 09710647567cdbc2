package com.wellatro.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's own screens from deep links (scheme://host/path?key=value). Which screen takes
 * a link comes from the deep links the manifest declares; the answer is kept per scheme, host and
 * path until resetRouterMap.
 */
public final class YdRouter {

    public static final int ERROR_EMPTY_LINK = 1;
    public static final int ERROR_NO_TARGET = 2;

    private static final YdRouter instance = new YdRouter();

    private final Map<String, ComponentName> routerMap = new HashMap<>();

    private YdRouter() {
    }

    public static YdRouter getInstance() {
        return instance;
    }

    public synchronized void resetRouterMap() {
        routerMap.clear();
    }

    public void openAppDeepLink(Activity activity, String link, YdRouterCallback.PostCallback callback) {
        Uri uri = TextUtils.isEmpty(link) ? null : Uri.parse(link);
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            callback.onError(ERROR_EMPTY_LINK, "not a link: " + link);
            return;
        }
        ComponentName target = findTarget(activity, uri);
        if (target == null) {
            callback.onError(ERROR_NO_TARGET, "no screen for " + link);
            return;
        }
        Bundle metaBundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            metaBundle.putString(key, uri.getQueryParameter(key));
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setComponent(target).putExtras(metaBundle));
        callback.onPostNavigate(metaBundle);
    }

    private synchronized ComponentName findTarget(Activity activity, Uri uri) {
        String key = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        if (!routerMap.containsKey(key)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
            ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
            routerMap.put(key, info == null || info.activityInfo == null ? null
                    : new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return routerMap.get(key);
    }
}
