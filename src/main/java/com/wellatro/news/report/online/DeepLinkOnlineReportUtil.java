package com.wellatro.news.report.online;

import android.text.TextUtils;

import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.report.OnlineReport;

import org.json.JSONException;
import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineAction;

/**
 * Online (real-time) reports of how the app was opened from outside: by a URI scheme, by a deep
 * link matched on the server, or by the meta data packed into the installed apk. Each report
 * names the target (doc or channel), the preset, the inviting user and the distribution channel.
 */
public final class DeepLinkOnlineReportUtil {

    // deeplink types
    private static final int TYPE_URI = 1;
    private static final int TYPE_DEEP_LINK = 2;
    private static final int TYPE_APK_META = 3;

    private DeepLinkOnlineReportUtil() {
    }

    public static void reportUri(String deepData) {
        report(parse(deepData), TYPE_URI, "uri");
    }

    public static void reportDeepLink(JSONObject deepData) {
        report(deepData, TYPE_DEEP_LINK, "deeplink");
    }

    public static void reportApkMeta(String metaData) {
        report(parse(metaData), TYPE_APK_META, "apk_meta");
    }

    private static JSONObject parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    private static void report(JSONObject data, int type, String triggerMethod) {
        if (data == null) {
            return;
        }
        String targetId = data.optString("docid");
        if (TextUtils.isEmpty(targetId)) {
            targetId = data.optString("fromid");
        }
        OnlineReport.newBuilder(OnlineAction.OPEN_APP)
                .deepLink(new OnlineReport.OnlineDeepLinkBuilder()
                        .deeplinkId(targetId)
                        .deeplinkType(type)
                        .presetId(data.optString("preset_id"))
                        .wuid(data.optString("wuid"))
                        .distributionChannal(AppInfoUtil.getChannelName())
                        .triggerMethod(triggerMethod)
                        .build())
                .submit();
    }
}
