/*
 * Builds the query URL for one news API request. The server addresses are static and shared by
 * every instance, while each request keeps its own parameter map. getFullUrl picks a base server,
 * then adds channel, device and consent parameters, guest credentials when no account exists, and
 * the common signed parameters. It then writes every non-empty parameter as key=value&, and
 * appends network type, origin and the proxy-only device ids. Only URLs that contain a path from
 * apiSignLists get a signature. A URL given through setFullPath skips all of this and is signed
 * once by appendFullPathSign.
 */
package com.wellatro.news.api;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.sign.SignUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class APIRequest {
    private static final String TAG = APIRequest.class.getSimpleName();

    /**
     * Current API server for all requests; when it is empty, getRequestUrl falls back to
     * sDefaultApiServer.
     */
    private static String sApiServer;
    private static String sHostName = "";
    private static String sDefaultApiServer;
    private static String sAdAPIVersion;
    private static String sAdApiServer;

    /**
     * getFullUrl writes into this map and never clears it, so each call replaces the common values
     * (new reqid, new signature) instead of starting from an empty map.
     */
    private ContentValues mParams = new ContentValues();
    private final boolean mUseAdServer;
    private String mRequestPath;

    /**
     * When non-empty, getFullUrl returns this as is: no server choice, no parameters and no
     * trailing '?'.
     */
    private String mFullRequestPath;
    private String mMethod = "GET";
    private int mRetryCount = 1;
    private boolean mContentZipped;
    /**
     * Set by the first appendSign when empty and kept on later calls; setRid replaces it.
     */
    private String mRid;
    private boolean mNeedAdVersion;//是否需要广告相关的版本号
    private String mAccontToken; //直接设置accountToken

    public boolean mUsingHttpsServer;
    /**
     * When true, appendSign leaves appid out of both the parameters and the signed string, so an
     * appid the caller added stays in the URL.
     */
    public boolean mCustomizedAppId; // whether a customized appid is used

    public static String getApiServer() {
        return sApiServer;
    }

    /**
     * The server is stored even when it cannot be parsed; sHostName then keeps its previous value,
     * which starts as "".
     */
    public static void setApiServer(String apiServer) {
        sApiServer = apiServer;
        try {
            URL url = new URL(apiServer);
            sHostName = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static String getDefaultApiServer() {
        return sDefaultApiServer;
    }

    public static String getApiHostName() {
        return sHostName;
    }

    /**
     * Also makes the default the current server, so getApiServer returns it until setApiServer is
     * called again.
     */
    public static void setDefaultApiServer(String apiServer) {
        sDefaultApiServer = apiServer;
        setApiServer(apiServer);
    }

    public static void setAdApiServer(String adApiServer) {
        sAdApiServer = adApiServer;
    }

    public static void setAdApiVersion(String version) {
        sAdAPIVersion = version;
    }

    /**
     * Creates a request that uses the regular API server.
     *
     * @param requestPath
     * @see APIRequest(String, boolean)
     */
    public APIRequest(String requestPath) {
        mRequestPath = requestPath;
        mUseAdServer = false;
    }

    /**
     * Creates a request that may use the ad server.
     *
     * @param requestPath
     * @param useAdServerIfHasOne Use the ad server for this request if one is set.
     */
    public APIRequest(String requestPath, boolean useAdServerIfHasOne) {
        mRequestPath = requestPath;
        mUseAdServer = useAdServerIfHasOne;
    }


    /**
     * Set the retry times of a task, default is 1
     */
    public void setRetryTimes(int count) {
        mRetryCount = count;
        // Negative counts are clamped, so the stored count is never below 0.
        if (mRetryCount < 0) {
            mRetryCount = 0;
        }
    }

    public String getRequestPath() {
        return mRequestPath;
    }

    public void setRequestPath(String mRequestPath) {
        this.mRequestPath = mRequestPath;
    }

    public void setFullPath(String fullPath) {
        // The URL is stored already signed when it contains a listed path, which is why getFullUrl
        // can return it unchanged.
        this.mFullRequestPath = appendFullPathSign(fullPath);
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public void setAccountToken(String token) {
        this.mAccontToken = token;
    }

    public String getAccountCredits() {
        return mAccontToken;
    }

    public void addparams(ContentValues values) {
        // putAll replaces any existing values under the same keys.
        mParams.putAll(values);
    }

    public void addPara(String name, String value) {
        mParams.put(name, value);
    }

    public void addPara(String name, int value) {
        mParams.put(name, String.valueOf(value));
    }

    public void addPara(String name, float value) {
        mParams.put(name, String.valueOf(value));
    }

    public void addPara(String name, long value) {
        mParams.put(name, String.valueOf(value));
    }

    public void addPara(String name, boolean value) {
        // Booleans are stored as the literal strings "true" and "false".
        if (value) {
            mParams.put(name, "true");
        } else {
            mParams.put(name, "false");
        }
    }

    public String getPara(String name) {
        return mParams.getAsString(name);
    }

    /**
     * Base URL choice in order: the full path, then the ad server if this request asked for it and
     * one is set, then the default server if no current server is set, else the current server;
     * each branch ends with '?'.
     */
    private String getRequestUrl() {
        String requestUrl;

        if (!TextUtils.isEmpty(mFullRequestPath)) {
            requestUrl = mFullRequestPath + '?';
        } else {
            if (mUseAdServer && !TextUtils.isEmpty(sAdApiServer)) {
                requestUrl = append(sAdApiServer, mRequestPath) + '?';
            } else if (TextUtils.isEmpty(sApiServer)) {
                requestUrl = append(sDefaultApiServer, mRequestPath) + "?";
            } else {
                requestUrl = append(sApiServer, mRequestPath) + '?';
            }
        }

        if (this.mUsingHttpsServer
                || "a1.newsapi.example".equalsIgnoreCase(Uri.parse(requestUrl)
                .getHost())
                ) {
            requestUrl = requestUrl.replaceFirst("http://", "https://");
        }
        return requestUrl;
    }

    private String append(String server, String suffix) {
        if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(suffix)) {
            if (server.endsWith("/") && suffix.startsWith("/")) {
                return server + suffix.substring(1);
            }
        }
        return server + suffix;
    }


    /**
     * Result has the form base?k1=v1&k2=v2&...&net=type followed by optional origin, androidid and
     * macid.
     */
    public String getFullUrl() {
        if (!TextUtils.isEmpty(mFullRequestPath)) {
            return mFullRequestPath;
        }
        String requestUrl = getRequestUrl();
        StringBuilder sb = new StringBuilder();
        sb.append(requestUrl);
        if (mParams == null) {
            mParams = new ContentValues();
        }

        // An empty channel name is reported as "newsapp".
        String apkChannel = ReportVersionUtil.getChannelName();
        if (TextUtils.isEmpty(apkChannel)) {
            apkChannel = "newsapp";
        }

        mParams.put("distribution", apkChannel);
        mParams.put("apk_meta_channel", ReportVersionUtil.getApkMetaChannelName());
        mParams.put("os", String.valueOf(Build.VERSION.SDK_INT));
        mParams.put("brand", String.valueOf(Build.BRAND));
        mParams.put("personalRec", String.valueOf(GlobalConfig.getInstance().getPersonalRecommendationAllowedOrNot()));
        if (mNeedAdVersion) {
            mParams.put("ad_version", sAdAPIVersion);
        }
        // An androidId the caller set is kept; otherwise the MD5 form from DeviceInfoUtil is used.
        if (!mParams.containsKey("androidId")) {
            mParams.put("androidId", DeviceInfoUtil.getMD5AndroidId());
        }

        // Guest credentials are added only when no account is cached and the caller set neither
        // username nor password. The password and secret are derived from the lower-cased guest
        // name, and tok is signed from the secret.
        if (!GlobalDataCache.getInstance().hasAccount()) {
            if (!mParams.containsKey("username")
                    && !mParams.containsKey("password")) {
                try {
                    AccountApiService service = ApiServiceManager.get(AccountApiService.class);
                    String userName = service.getGuestName();
                    String password = EncryptUtil.encryptCredits(userName.toLowerCase(),
                            userName);
                    String secret = EncryptUtil.encryptCredits(userName.toLowerCase(),
                            CommonBusinessModule.getInstance().getOEMAppId());
                    mParams.put("username", userName);
                    mParams.put("password", password);
                    mParams.put("secret", secret);
                    mParams.put("tok", EncryptUtil.loginSign(secret));
                } catch (Exception e) {
                    // Any of the four values put before the failure stay in the map, and the URL
                    // is still built.
                    e.printStackTrace();
                }
                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "api request before create account = " + requestUrl);
                }

            }
        }


        // Has to run before serialization so that appid, cv, platform, reqid, version and any
        // signature are already in mParams. The URL it checks is the base plus path plus '?',
        // without parameters.
        appendSign(requestUrl);

        if (mParams != null) {
            Set<Map.Entry<String, Object>> paramValues = mParams.valueSet();
            for (Map.Entry<String, Object> value : paramValues) {
                CharSequence valueChar = (String) value.getValue();
                // Null or empty values are left out. Every written pair ends with '&', so the net
                // parameter below needs no separator of its own.
                if (valueChar != null && valueChar.length() >= 1) {
                    String paramValue = value.getValue().toString();
                    sb.append(value.getKey());
                    sb.append('=');
                    sb.append(paramValue);
                    sb.append('&');
                }

            }
        }
        // Add network type
        String netType = NetworkUtil.getNetworkConnectionType();
        // net directly follows the last '&', or the '?' when no parameter was written.
        sb.append("net=");
        sb.append(netType);

        String origin = CommonBusinessModule.getInstance().getOrigin();
        if(!TextUtils.isEmpty(origin)) {
            sb.append("&origin=");
            sb.append(origin);
        }

        // Paths containing "proxy/" also get the MD5 android id and MAC id when they are
        // non-empty.
        if (!TextUtils.isEmpty(mRequestPath) && mRequestPath.contains("proxy/")) {
            String mdAndroidId = CommonBusinessModule.getInstance().getMd5AndroidId();
            if (!TextUtils.isEmpty(mdAndroidId)) {
                sb.append("&androidid=");
                sb.append(mdAndroidId);
            }

            String mdMacId = CommonBusinessModule.getInstance().getMd5MacId();
            if (!TextUtils.isEmpty(mdMacId)) {
                sb.append("&macid=");
                sb.append(mdMacId);
            }
        }

        String url = sb.toString();
        Log.v(TAG, "Url: \n" + url);
        return url;
    }

    /**
     * Paths whose requests are signed. A URL matches when it contains any entry as a substring,
     * anywhere in the string.
     */
    private static final String[] apiSignLists = {"/Website/channel/news-list-for-best-channel" ,
                                                "/Website/channel/news-list-for-theme",
                                                "/Website/channel/news-list-for-keyword",
                                                "/Website/channel/news-list-for-hot-channel",
                                                "/Website/channel/news-list-for-vertical",
                                                "/Website/channel/news-list-for-widget",
                                                "/Website/channel/news-list-for-entity",
                                                "/Website/channel/news-list-for-fallback",
                                                "/Website/channel/news-list-for-channel",
                                                "/Website/channel/news-list-for-topic",
                                                "/Website/channel/news-list-for-discover",
                                                "/Website/channel/news-list-for-topic",
                                                "/Website/channel/news-list-for-discover-list",
                                                "/Website/channel/news-list-for-profile"};

    /**
     * Adds the common parameters and a signature to a complete URL that contains a listed path.
     * Values already in its query are kept and signed; missing ones get defaults and are appended.
     */
    public static String appendFullPathSign(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An already signed URL is returned unchanged, so signing twice adds no second
            // signature.
            if (url.contains("&signature=")) {
                return url;
            }
            boolean contains = false;
            for (String urlPath: apiSignLists) {
                if (url.contains(urlPath)) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                return url;
            }

            String fullPath = url;
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // TreeMap sorts keys as appid, cv, platform, reqid, version, and that order
                    // fixes how the values are concatenated for signing.
                    Map<String, String> paramMap = new TreeMap<>();
                    paramMap.put("appid", getParameterValue(uri.getQueryParameter("appid"),
                            CommonBusinessModule.getInstance().getOEMAppId()));

                    paramMap.put("cv", getParameterValue(uri.getQueryParameter("cv"), ReportVersionUtil.getAppVersion()));

                    paramMap.put("platform", getParameterValue(uri.getQueryParameter("platform"),
                            String.valueOf(1)));

                    StringBuilder reqIdStr = new StringBuilder();

                    HipuAccount mAccount = GlobalDataCache.getInstance().getActiveAccount();
                    if (mAccount != null && !TextUtils.isEmpty(mAccount.utk)) {
                        reqIdStr.append(mAccount.utk).append('_');
                    }

                    long time = System.currentTimeMillis();
                    // reqid looks like "<utk>_<millis>_<threadId>", e.g. "u9_1700000000000_12", or
                    // "1700000000000_12" without an account utk.
                    reqIdStr.append(time).append('_').append(Thread.currentThread().getId());
                    paramMap.put("reqid", getParameterValue(uri.getQueryParameter("reqid"),
                            reqIdStr.toString()));

                    paramMap.put("version", getParameterValue(uri.getQueryParameter("version"), "026400"));

                    StringBuilder sb = new StringBuilder();
                    Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        sb.append(entry.getValue());
                        // Only parameters missing or empty in the URL are appended, so existing
                        // values are signed but not written twice.
                        if (TextUtils.isEmpty(uri.getQueryParameter(entry.getKey()))) {
                            fullPath += "&" + entry.getKey() + "=" + entry.getValue();
                        }
                    }

                    try {
                        fullPath +=  "&signature=" + SignUtil.sign(ContextUtil.getContext(), sb.toString());
                    } catch (Throwable e) {
                        // When signing throws, the placeholder "fake_signature" is used and the
                        // URL is still returned.
                        fullPath += "&signature=fake_signature";
                    }
                }
            } catch (Exception e) {
                // On a parse error the URL is returned with whatever had been appended to fullPath
                // before the exception.
                e.printStackTrace();
            }

            return fullPath;
        }
        return url;
    }

    /**
     * Null and empty both fall back to the default.
     */
    private static String getParameterValue(String param, String defaultV) {
        if (TextUtils.isEmpty(param)) {
            return defaultV;
        }
        return param;
    }

    /**
     * Builds appid, cv, platform, reqid and version, copies them into mParams and signs their
     * values concatenated in key order. For example, appid "A", cv "5" and reqid "7_1" sign
     * "A517_1026400".
     */
    private void appendSign(String requestUrl) {
        Map<String, String> paramMap = new TreeMap<>();
        if (!this.mCustomizedAppId) {
            paramMap.put("appid", CommonBusinessModule.getInstance().getOEMAppId());
        }
        paramMap.put("cv", ReportVersionUtil.getAppVersion());
        paramMap.put("platform", String.valueOf(1));

        StringBuilder reqIdStr = new StringBuilder();

        HipuAccount mAccount = GlobalDataCache.getInstance().getActiveAccount();
        if (mAccount != null && !TextUtils.isEmpty(mAccount.utk)) {
            reqIdStr.append(mAccount.utk).append('_');
        }

        long time = System.currentTimeMillis();
        reqIdStr.append(time);
        reqIdStr.append('_');
        reqIdStr.append(Thread.currentThread().getId());
        String reqId = reqIdStr.toString();
        paramMap.put("reqid", reqId);
        if (TextUtils.isEmpty(mRid)) {
            mRid = reqId;
        }

        paramMap.put("version", "026400");
        StringBuilder commonParam = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // These overwrite any caller values under the same keys, except appid when a
            // customized one is used.
            mParams.put(entry.getKey(), entry.getValue());
            commonParam.append(entry.getValue());
        }

        appendSign(requestUrl, commonParam.toString());
    }

    /**
     * Adds a signature only when the URL contains a listed path; other requests carry no signature
     * parameter.
     */
    private void appendSign(String requestUrl, String commonParam) {
        boolean contains = false;
        for (String urlPath: apiSignLists) {
            if (requestUrl.contains(urlPath)) {
                contains = true;
                break;
            }
        }
        if (contains) { //设置签名
            try {
                mParams.put("signature", SignUtil.sign(ContextUtil.getContext(), commonParam));
            } catch (Throwable e) {
                // A signing failure still sends the request, with "fake_signature" as the value.
                mParams.put("signature", "fake_signature");
                e.printStackTrace();
            }
        }
    }

    public boolean isContentZipped() {
        return mContentZipped;
    }

    public void setContentZipped(boolean contentZipped) {
        mContentZipped = contentZipped;
    }

    public void setNeedAdVersion(boolean needAdVersion) {
        mNeedAdVersion = needAdVersion;
    }

    public void setRid(String rid) {
        this.mRid = rid;
    }

    public String getRid() {
        // Callers always get a non-empty id; "unknown_rid" stands in when none was set or
        // generated.
        return TextUtils.isEmpty(mRid) ? "unknown_rid" : mRid;
    }
}
