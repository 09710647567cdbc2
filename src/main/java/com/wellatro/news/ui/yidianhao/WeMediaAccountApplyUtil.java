/*
 * Opens the web page for applying for a self-media account, making a guest log in first.
 * applyWemediaAccount either starts login with a listener that opens the page after success, or
 * opens the page at once. handleWemediaPushAccount instead returns the intent for a push-supplied
 * URL, or null after a toast for guests. Both build the intent through generateWemediaIntent,
 * which appends the session id and the H5 theme as query parameters.
 */
package com.wellatro.news.ui.yidianhao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.content.WmPublishWebActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;

public class WeMediaAccountApplyUtil {
    private static final String TAG = "WeMediaAccountApplyUtil";
    private final Context context;

    /**
     * Only a successful login opens the page; cancelling leaves the user where they were.
     */
    private final OnLoginStateListener onLoginStateListener = new OnLoginStateListener() {
        @Override
        public void onLoginSuccess(Intent data) {
            launchWemedia(context);
        }

        public void onLoginCancel() {
        }
    };

    public WeMediaAccountApplyUtil(Context context) {
        this.context = context;
    }

    public void applyWemediaAccount(NormalLoginPosition requestPosition) {
        if (context == null) {
            return;
        }
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        // Guests go through login first, and the page then opens only from onLoginSuccess.
        if (account.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(context, onLoginStateListener, -1, requestPosition);
        } else {
            launchWemedia(context);
        }
    }

    public Intent handleWemediaPushAccount(final String targetUrl) {
        if (context == null) {
            return null;
        }
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account.isGuestAccount()) {
            // The toast is posted to the UI thread rather than shown directly, and the null result
            // tells the caller there is nothing to launch.
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    CustomizedToastUtil.showPrompt(context.getResources().getString(R.string.accout_not_login_wedia), false);
                }
            });
            return null;
        } else {
            return generateWemediaIntent(context, targetUrl, true);
        }
    }

    private static void launchWemedia(Context context) {
        context.startActivity(generateWemediaIntent(context, null, false));
    }

    /**
     * targetUrl, when present, replaces the default URL from UpdateFlagsUtil.
     */
    private static Intent generateWemediaIntent(Context context, String targetUrl, boolean fromPush) {
        String sid = null;
        String cookie = GlobalDataCache.getInstance().getCookie();
        if (cookie != null) {
            // A leading JSESSIONID= is stripped so only its value is sent; any other cookie string
            // is used as it is.
            if (cookie.startsWith("JSESSIONID=")) {
                sid = cookie.substring("JSESSIONID=".length());
            } else {
                sid = cookie;
            }
        }
        StringBuilder sb = new StringBuilder();
        String defaultUrl = UpdateFlagsUtil.getInstance().getWellaTroHaoUrl();
        String wemediaUrl = defaultUrl;
        boolean attachSid = true;
        if (!TextUtils.isEmpty(targetUrl)) {
            wemediaUrl = targetUrl;
            // The session id goes to a target URL only when it is on the same host as the default
            // URL.
            attachSid = isSameHost(targetUrl, defaultUrl);
        }
        DebugException.assertIt(!TextUtils.isEmpty(wemediaUrl),"自媒体入驻url为空");
        if (attachSid) {
            // Example: cookie "JSESSIONID=abc", a default URL without '?' and theme "t" give the
            // suffix "?sid=abc&theme_type=t"; if the URL already has '?', the suffix starts with
            // "&sid=abc" instead.
            String token = wemediaUrl.contains("?") ? "&sid=" : "?sid=";
            sb.append(token).append(sid);
        }
        String theme = SkinLoaderProvider.getInstance().getSkinThemeTypeForH5();
        if (!TextUtils.isEmpty(theme)) {
            // The separator is '&' when a sid was already added or the URL already has a query,
            // and '?' otherwise.
            sb.append(sb.length() > 0 || wemediaUrl.contains("?") ? "&" : "?").append("theme_type=").append(theme);
        }
        // Logged before the session id is appended
        Log.v(TAG, "WmPublishWebActivity url" + wemediaUrl);
        wemediaUrl += sb;
        return WmPublishWebActivity.generateIntentForWemedia(context, wemediaUrl, fromPush);
    }

    /**
     * Hosts are compared ignoring case; an empty base URL or a URL without a host gives false, so
     * no sid is attached.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }
}
