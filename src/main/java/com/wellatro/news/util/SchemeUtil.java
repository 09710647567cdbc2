/*
 * Classifies URIs by scheme and starts other apps through intents. Its checks match schemes
 * against a built-in table and a remote whitelist, and test whether any activity can handle a URI.
 * It opens apps by URI, package, dial intent or explicit component, and builds deep links that
 * carry a return URL. The static hapApps list, filled by parseSupportApp, gates openHapAppWithUrl
 * through inWhiteHapList, so parseSupportApp must run first or no hap URI is opened. The openLocal
 * methods start another app and, for channel and doc, then submit a report event.
 */
package com.wellatro.news.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.newslist.data.TalkInfo;
import com.wellatro.report.Report;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeUtil {
    private static final String TAG = SchemeUtil.class.getSimpleName();

    /**
     * Package prefixes allowed for hap URIs. parseSupportApp replaces the whole list, and it stays
     * empty until then.
     */
    private static final Collection<String> hapApps = new ArrayList<String>();

    /**
     * Fixed table of lowercase schemes, each with a display name. It serves as a fallback when the
     * remote whitelist lacks a scheme and as the lookup for getAppName.
     */
    enum ECommerceScheme {
        TAOBAO("taobao", "淘宝"),
        TAOBAO2("tbopen", "淘宝"),
        DIANPING("dianping", "大众点评"),
        SUNING("suning", "苏宁"),
        JD("openapp.jdmobile", "京东"),
        YHD("yhd", "1号店"),
        VIP("vipshop", "唯品会"),
        JDFINANCE("jdmobile", "京东金融"),
        MEITUAN("imeituan", "美团"),
        CTRIP("ctrip", "携程"),
        QUNA("qunaraphone", "去哪儿"),
        YOHO("yohobuy", "有货"),
        BEIBEI("beibeiapp", "贝贝网"),
        KAOLA("kaola", "网易考拉"),
        XZDZ("openapp.xzdz", "小猪短租"),
        YOUKU("youku", "优酷");

        private final String app_scheme;
        private final String app_name;

        ECommerceScheme(String scheme, String appName) {
            this.app_scheme = scheme;
            this.app_name = appName;
        }

    }

    public static boolean isECommerceScheme(String url) {
        // The scheme is lowercased before matching, so an uppercase form of a table scheme still
        // counts. A URI with no scheme yields null, which matches no table entry.
        String temp = Uri.parse(url).getScheme();
        final String scheme = temp != null ? temp.toLowerCase() : null;
        boolean inBackUp = false;
        for (ECommerceScheme s : ECommerceScheme.values()) {
            if (TextUtils.equals(s.app_scheme, scheme)) {
                inBackUp = true;
                break;
            }
        }
        // The remote whitelist is checked with the same lowercased scheme, and a match in either
        // source returns true.
        Set<String> h5SchemeList = GlobalConfig.getInstance().getH5SchemeWhiteList();
        return (h5SchemeList != null && h5SchemeList.contains(scheme)) || inBackUp;
    }

    /**
     * Matches ignoring case, returns the first entry found, and gives "" for an unknown scheme.
     */
    public static String getAppName(String scheme) {
        for (ECommerceScheme s : ECommerceScheme.values()) {
            if (s.app_scheme.equalsIgnoreCase(scheme)) {
                return s.app_name;
            }
        }
        return "";
    }

    /**
     * http and https URIs always give false, even when a browser could open them. Any other scheme
     * is true when at least one activity resolves ACTION_VIEW for it under MATCH_DEFAULT_ONLY.
     */
    public static boolean hasAppInstalled(@NonNull String urlTemplate) {
        if (!TextUtils.equals("http", Uri.parse(urlTemplate).getScheme()) && !TextUtils.equals("https", Uri.parse(urlTemplate).getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlTemplate));

            final PackageManager mgr = CommonBusinessModule.getInstance().getApplication().getPackageManager();
            List<ResolveInfo> list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!list.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts the intent only after hasAppInstalled confirms a handler. FLAG_ACTIVITY_NEW_TASK lets
     * a non-activity context start it. Returns false for empty content, no handler, or a start
     * that throws.
     */
    public static boolean openAppWithUrl(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        if (hasAppInstalled(content)) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.d(TAG, "Activity not found.");
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void openAppWithPackage(Context context, String pkg) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage returns null for a package with no launch entry. The
            // resulting exception is caught and logged, so the method never throws.
            Intent intent = packageManager.getLaunchIntentForPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "Activity not found.");
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever no exception occurs, including when no dialer resolves and nothing is
     * started.
     */
    public static boolean openDialWithUrl(Context context, String content) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(content));
            if (intent.resolveActivity(CommonBusinessModule.getInstance().getApplication().getPackageManager()) != null) {
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for an empty originUrl or pkgId. The first substring found in pkgId, tested in
     * a fixed order, picks the return scheme, which defaults to ydnormal. For example, pkgId
     * "app.slim.food" gives ydslim because slim is tested before food. Only URIs with the one
     * scheme checked below gain a back_url parameter; all others come back unchanged.
     */
    public static String appendReturnScheme(String originUrl, String pkgId) {
        String returnUrl = null;
        if (!TextUtils.isEmpty(originUrl)) {
            if (TextUtils.isEmpty(pkgId)) {
                return returnUrl;
            }

            String recallScheme = "ydnormal";
            if (pkgId.contains("xiaomi")) {
                recallScheme = "ydxiaomi";
            } else if (pkgId.contains("dress")) {
                recallScheme = "yddress";
            } else if (pkgId.contains("slim")) {
                recallScheme = "ydslim";
            } else if (pkgId.contains("food")) {
                recallScheme = "ydfood";
            }

            try {
                StringBuilder builder = new StringBuilder(originUrl);
                if (TextUtils.equals("zhihu", Uri.parse(originUrl).getScheme())) {
                    if (!originUrl.contains("?")) {
                        builder.append('?');
                    }
                    if (!builder.toString().endsWith("?")) {
                        builder.append('&');
                    }
                    recallScheme += "://deeplink?return=true&src=zhihu";
                    // The return URI is URL-encoded as one value, so its own "?" and "&" do not
                    // split the outer query.
                    builder.append("back_url=").append(URLEncoder.encode(recallScheme, "utf-8"));
                }
                originUrl = builder.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            returnUrl = originUrl;
        }

        return returnUrl;
    }

    public static boolean isZhiHuScheme(String uri) {
        boolean result = false;
        if (!TextUtils.isEmpty(uri)) {
            result = TextUtils.equals("zhihu", Uri.parse(uri).getScheme());
        }
        return result;
    }

    public static boolean isDianPingScheme(String uri) {
        boolean result = false;
        if (!TextUtils.isEmpty(uri)) {
            result = TextUtils.equals("dianping", Uri.parse(uri).getScheme());
        }
        return result;
    }

    public static boolean isPayScheme(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith("weixin://");
    }


    public static boolean isDialScheme(String uri) {
        return !TextUtils.isEmpty(uri) && TextUtils.equals("tel", Uri.parse(uri).getScheme());
    }

    /**
     * A null array keeps the old list. Otherwise the list is cleared and refilled with each
     * element's optString text, in array order.
     */
    public static void parseSupportApp(JSONArray jsonArray){
        if (jsonArray!=null){
            hapApps.clear();
            for (int i=0;i<jsonArray.length();i++) {
                hapApps.add(jsonArray.optString(i));
            }
        }
    }

    public static boolean isHapAppScheme(String content){
        boolean bRet = false;
        if(!TextUtils.isEmpty(content)){
            bRet = TextUtils.equals("hap",Uri.parse(content).getScheme());
        }
        return bRet;
    }

    public static boolean isAiwanScheme(String content){
        boolean isAiwanScheme = false;
        if(!TextUtils.isEmpty(content)){
            final Uri uri = Uri.parse(content);
            isAiwanScheme = TextUtils.equals("js",uri.getScheme()) &&
                    TextUtils.equals("webview",uri.getAuthority());
        }

        return isAiwanScheme;
    }

    /**
     * Returns the matching whitelisted prefix after a successful start, or "" otherwise. Unlike
     * openAppWithUrl, nothing is resolved first, so a missing handler shows up as a caught
     * exception.
     */
    public static String openHapAppWithUrl(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String pkg = inWhiteHapList(content);
        if(!TextUtils.isEmpty(pkg)){
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return pkg;
                } catch (Exception e) {
                    Log.d(TAG, "Activity not found.");
                    e.printStackTrace();
                }
        }
        return "";
    }

    /**
     * 打开本地频道
     */
    public static void openLocalChannel(Context context, Channel channel) {
        // Targets an explicit component in another package. The channel extras are added only when
        // channel is non-null.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.wellatro.local",
                    "com.wellatro.news.ui.guide.UserGuideActivity");
            intent.setComponent(cn);
            if (channel != null) {
                intent.putExtra("local_daoliu_channel_name", channel.name);
                intent.putExtra("local_daoliu_channel_from_id", channel.fromId);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "Activity not found.");
            e.printStackTrace();
        }
        // The report is submitted after the attempt whether or not the start succeeded.
        new Report.Builder(801).page(17)
                .extraParams("widget_from", "local_channel")
                .extraParams("widget_name", "local_diversion")
                .submit();
    }

    /**
     * 本地文章详情页
     */
    public static void openLocalDoc(Context context, String docId) {
        // Builds
        // {"deep_message":{"action_method":"CLICK_DOC","docid":...},"distribution_channel":...}.
        // Each put block catches its own JSONException, so a failure in one still leaves the
        // other's fields.
        JSONObject jsonObjData = new JSONObject();
        JSONObject jsonObjMessage = new JSONObject();
        try {
            jsonObjMessage.put("action_method", "CLICK_DOC");
            jsonObjMessage.put("docid", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObjData.put("deep_message", jsonObjMessage);
            jsonObjData.put("distribution_channel", ReportVersionUtil.getApkMetaChannelName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is concatenated into the query as is, while openLocalTalk first passes it
        // through Uri.encode.
        String url = "ydlocal://deeplink?deep_data=" + jsonObjData.toString();

        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "Activity not found.");
            e.printStackTrace();
        }
        new Report.Builder(801).page(17)
                .extraParams("widget_from", "local_doc")
                .extraParams("widget_name", "local_diversion")
                .submit();
    }

    /**
     * 打开本地话题
     */
    public static void openLocalTalk(Context context, TalkInfo talkInfo) {
        // talkInfo must be non-null, since its id and name are read directly. Unlike the channel
        // and doc methods, no report event is submitted here.
        JSONObject jsonObjData = new JSONObject();
        JSONObject jsonObjMessage = new JSONObject();
        try {
            jsonObjMessage.put("action_method", "CLICK_TALK");
            jsonObjMessage.put("talk_id", talkInfo.talkId);
            jsonObjMessage.put("talk_name", talkInfo.name);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        try {
            jsonObjData.put("deep_message", jsonObjMessage);
            jsonObjData.put("distribution_channel", ReportVersionUtil.getApkMetaChannelName());
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        // Uri.encode keeps the JSON braces, quotes and commas inside one query value.
        String url = "ydlocal://deeplink?deep_data=" + Uri.encode(jsonObjData.toString());

        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "Activity not found.");
            LogUtils.printStackTrace(e);
        }
    }

    private static String inWhiteHapList(String url) {
        if (!hapApps.isEmpty()) {
            for(String pkg:hapApps){
                if (url.startsWith("hap://app/"+pkg)) {
                    return pkg;
                }
            }
        }
        return "";
    }

    /**
     * 生成淘宝的deepLinkUrl
     */
    public static String generateTaoBaoDeepLinkUrl(String originUrl, String pkgId) {
        // Returns null for an empty originUrl or pkgId. Here only one pkgId substring switches the
        // return scheme away from ydnormal.
        String deepLinkUrl = null;
        if (!TextUtils.isEmpty(originUrl)) {
            if (TextUtils.isEmpty(pkgId)) {
                return deepLinkUrl;
            }

            String recallScheme = "ydnormal";
            if (pkgId.contains("xiaomi")) {
                recallScheme = "ydxiaomi";
            }
            String backUrl = recallScheme + "://deeplink?return=true&src=taobao";
            // originUrl and the back URL are each encoded with the one-argument URLEncoder.encode,
            // which uses the platform default charset. Each then sits as a single parameter value
            // in the fixed link.
            String h5Url = URLEncoder.encode(originUrl);//H5Url的urlencode
            deepLinkUrl = "tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&bootImage=0&source=alimama&appkey=YOUR_TAOBAO_APP_KEY"
                                + "&backURL=" + URLEncoder.encode(backUrl)
                                + "&h5Url="+ h5Url
                                + "&bc_fl_src=tunion_wl_tk_content";
        }
        return deepLinkUrl;
    }
}
