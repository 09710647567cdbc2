/*
 * Produces the signature query value for outgoing requests. The input is the appid, cv, platform,
 * reqid and version values joined together. It is signed only when the URL contains one of the
 * listed news-list paths; every other URL gets the constant placeholder.
 */
package com.wellatro.news.api.network;

import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.sign.SignUtil;

import java.util.Map;

public class ApiSignatureCreater {
    /**
     * Paths are matched as substrings of the full URL, query string included, and not by path
     * equality.
     */
    private static final String[] apiSignLists = {"/Website/channel/news-list-for-best-channel",
            "/Website/channel/news-list-for-theme", "/Website/channel/news-list-for-keyword",
            "/Website/channel/news-list-for-hot-channel", "/Website/channel/news-list-for-vertical",
            "/Website/channel/news-list-for-widget", "/Website/channel/news-list-for-entity",
            "/Website/channel/news-list-for-fallback", "/Website/channel/news-list-for-channel",
            "/Website/channel/news-list-for-topic", "/Website/channel/news-list-for-discover",
            "/Website/channel/news-list-for-topic", "/Website/channel/news-list-for-discover-list",
            "/Website/channel/news-list-for-profile"};

    public static String createSignature(String originalUrl, Map<String, String> queryParamsMap) {
        String signature = "fake_signature";
        StringBuilder originData = new StringBuilder();

        // A missing or null entry appends the text null, so callers must put these five keys
        // before calling.
        originData.append(queryParamsMap.get("appid"));
        originData.append(queryParamsMap.get("cv"));
        originData.append(queryParamsMap.get("platform"));
        originData.append(queryParamsMap.get("reqid"));
        originData.append(queryParamsMap.get("version"));

        for(String signApi: apiSignLists) {
            // The first matching path stops the loop. If signing throws, the error is logged and
            // the placeholder is returned.
            if(originalUrl.contains(signApi)) {
                try {
                    signature = SignUtil.sign(ContextUtil.getApplicationContext(), originData.toString());
                } catch (Throwable e) {
                    LogUtils.printStackTrace(e);
                }
                break;
            }
        }

        return signature;
    }
}
