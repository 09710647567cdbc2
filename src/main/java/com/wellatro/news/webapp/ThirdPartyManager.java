package com.wellatro.news.webapp;

import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.ui.content.web.WebViewContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the web app's config says about other sites: the app's own sites ("internal_sites", host
 * suffixes, whose pages may call every JS method), the JS methods each third-party host may call
 * ("third_party": {host: [methods]}, "*" for all), the urls that open inside the app
 * ("white_list", url prefixes) and the script put into third-party pages ("inject_script"). The
 * routes of each config go to the WebAppManager. Ad configs add to the lists.
 */
public class ThirdPartyManager {

    private final List<String> mInternalSites = new ArrayList<>();
    private final Map<String, Set<String>> mMethodRights = new HashMap<>();
    private final List<String> mWhiteList = new ArrayList<>();
    private String mInjectScript;

    public synchronized void loadConfigurations(WebAppManager manager, JSONObject config, boolean isAd) {
        if (config == null) {
            return;
        }
        if (!isAd) {
            mInternalSites.clear();
            mMethodRights.clear();
            mWhiteList.clear();
            mInjectScript = null;
        }
        manager.parseLocationProperties(config);
        addAll(mInternalSites, config.optJSONArray("internal_sites"));
        addAll(mWhiteList, config.optJSONArray("white_list"));
        JSONObject thirdParty = config.optJSONObject("third_party");
        if (thirdParty != null) {
            JSONArray hosts = thirdParty.names();
            for (int i = 0; hosts != null && i < hosts.length(); i++) {
                String host = hosts.optString(i);
                Set<String> methods = mMethodRights.get(host);
                if (methods == null) {
                    methods = new HashSet<>();
                    mMethodRights.put(host, methods);
                }
                List<String> list = new ArrayList<>();
                addAll(list, thirdParty.optJSONArray(host));
                methods.addAll(list);
            }
        }
        String script = config.optString("inject_script");
        if (!TextUtils.isEmpty(script)) {
            mInjectScript = script;
        }
    }

    private static void addAll(List<String> list, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            String value = array.optString(i);
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }
    }

    public synchronized boolean isInternalSite(WebViewContext context) {
        String host = context == null || context.getWebView() == null ? null : context.getWebView().getHost();
        return isInternalHost(host);
    }

    private boolean isInternalHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String site : mInternalSites) {
            if (host.equals(site) || host.endsWith("." + site)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether url is a web address (http or https) of one of the app's own sites.
     */
    public synchronized boolean isInternalUrl(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && isInternalHost(uri.getHost());
    }

    public synchronized boolean hasMethodAccessRight(WebViewContext context, String methodName) {
        String host = context == null || context.getWebView() == null ? null : context.getWebView().getHost();
        Set<String> methods = host == null ? null : mMethodRights.get(host);
        return methods != null && (methods.contains("*") || methods.contains(methodName));
    }

    public synchronized boolean matchWhiteListURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String prefix : mWhiteList) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The script as a javascript: url; null when the config has none.
     */
    public synchronized String getInjectScript() {
        if (TextUtils.isEmpty(mInjectScript)) {
            return null;
        }
        return mInjectScript.startsWith("javascript:") ? mInjectScript : "javascript:" + mInjectScript;
    }
}
