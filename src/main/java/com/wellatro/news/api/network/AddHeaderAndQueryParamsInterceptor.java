/*
 * Rewrites each request that passes through: it sets the User-Agent from the system property and
 * appends a set of common query parameters to the URL. intercept gathers the parameters in one
 * map, signs the appid, cv, platform, reqid and version values through ApiSignatureCreater, then
 * adds device, channel and network details. For a device with no account it also adds guest
 * credentials through addUserNameAndPasswordIfNeeded. Map entries whose value is null are dropped
 * when the URL is rebuilt, and the rebuilt request goes on down the chain.
 */
package com.wellatro.news.api.network;

import android.os.Build;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.intercepter.NormalInterceptor;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.ReportVersionUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderAndQueryParamsInterceptor implements NormalInterceptor {
    @Inject
    AddHeaderAndQueryParamsInterceptor(){}

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        // add user agent
        String defaultUA = System.getProperty("http.agent");
        // The header is replaced only when the system reports a non-empty agent; otherwise the
        // request keeps the User-Agent it already had.
        if (!TextUtils.isEmpty(defaultUA)) {
            builder.header("User-Agent", defaultUA);
        }

        final HttpUrl originalHttpUrl = originalRequest.url();
        // HashMap keeps no order, so the appended parameters can appear in any order in the final
        // URL. The signature does not depend on that order because it reads its entries by key.
        Map<String, String> queryParamsMap = new HashMap<>();

        // appid is added to the URL only when the URL has none. addQueryParameter appends, so adding
        // it again would send two appid values. The URL's own appid is still used for the signature.
        final String urlAppId = originalHttpUrl.queryParameter("appid");
        // optString turns a null OEM id into an empty string, so the signature input never
        // contains the text null for this key.
        queryParamsMap.put("appid", urlAppId != null ? urlAppId : optString(CommonBusinessModule.getInstance().getOEMAppId()));
        queryParamsMap.put("androidId", DeviceInfoUtil.getMD5AndroidId());
        queryParamsMap.put("cv", optString(ReportVersionUtil.getAppVersion()));
        queryParamsMap.put("platform", optString(String.valueOf(1)));
        queryParamsMap.put("reqid", optString(getRequestId()));
        queryParamsMap.put("version", optString("026400"));
        // Must run after the five signed keys are put and before any later ones. createSignature
        // reads only appid, cv, platform, reqid and version, so any of these put after this line
        // would not be signed.
        queryParamsMap.put("signature", ApiSignatureCreater.createSignature(originalHttpUrl.url().toString(), queryParamsMap));
        if (urlAppId != null) queryParamsMap.remove("appid");
        queryParamsMap.put("distribution", getChannelName());
        queryParamsMap.put("apk_meta_channel", ReportVersionUtil.getApkMetaChannelName());
        queryParamsMap.put("os", String.valueOf(Build.VERSION.SDK_INT));
        queryParamsMap.put("brand", String.valueOf(Build.BRAND));
        queryParamsMap.put("net", NewNetworkUtil.getNetworkConnectionType());
        queryParamsMap.put("origin", CommonBusinessModule.getInstance().getOrigin());
        queryParamsMap.put("personalRec", String.valueOf(GlobalConfig.getInstance().getPersonalRecommendationAllowedOrNot()));

        // Runs after the fixed parameters so the guest fields go into the same map and are
        // appended in the same loop.
        addUserNameAndPasswordIfNeeded(originalHttpUrl, queryParamsMap);

        HttpUrl.Builder httpUrlBuilder = originalHttpUrl.newBuilder();
        for (Map.Entry<String, String> entry : queryParamsMap.entrySet()) {
            // Null values, such as a null androidId or origin, are skipped rather than sent.
            // Values passed through optString are empty strings and are still sent.
            if (entry.getValue() != null) httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        Request proceedRequest = builder
                .url(httpUrlBuilder.build())
                .build();

        return chain.proceed(proceedRequest);
    }

    /**
     * Maps null to the empty string, so the parameter is still sent and signed as empty text.
     */
    private String optString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Falls back to newsapp when the reported channel is null or empty.
     */
    private String getChannelName() {
        String channelName = ReportVersionUtil.getChannelName();

        if (TextUtils.isEmpty(channelName)) {
            channelName = "newsapp";
        }

        return channelName;
    }

    /**
     * The id is the account utk (when present and non-empty), the current time in milliseconds and
     * the calling thread's id, joined by underscores. For example, with no account, thread 12 and
     * time 5000 it is 5000_12. Two requests on the same thread in the same millisecond get the
     * same id.
     */
    private String getRequestId() {
        StringBuilder builder = new StringBuilder();
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();

        if (account != null && !TextUtils.isEmpty(account.utk)) {
            builder.append(account.utk);
            builder.append('_');
        }
        builder.append(System.currentTimeMillis());
        builder.append('_');
        builder.append(Thread.currentThread().getId());

        return builder.toString();
    }

    /**
     * Guest fields are added only when there is no account and the URL's username and password are
     * both empty. The password is derived from the lowercased guest name and the name, the secret
     * from the lowercased name and the OEM app id, and tok is signed from the secret. Any
     * exception, including a null guest name, is logged, and the request goes out with whatever
     * entries were put before it.
     */
    private void addUserNameAndPasswordIfNeeded(HttpUrl url, Map<String, String> queryParamsMap) {
        if (!GlobalDataCache.getInstance().hasAccount() && TextUtils.isEmpty(url.queryParameter("username"))
                && TextUtils.isEmpty(url.queryParameter("password"))) {
            try {
                AccountApiService accountApi = ApiServiceManager.get(AccountApiService.class);
                String guestName = accountApi.getGuestName();
                String pwd = EncryptUtil.encryptCredits(guestName.toLowerCase(), guestName);
                String secret = EncryptUtil.encryptCredits(guestName.toLowerCase(), CommonBusinessModule.getInstance().getOEMAppId());
                queryParamsMap.put("username", guestName);
                queryParamsMap.put("password", pwd);
                queryParamsMap.put("secret", secret);
                queryParamsMap.put("tok", EncryptUtil.loginSign(secret));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }
}
